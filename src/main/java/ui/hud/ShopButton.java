/*
 * Shows a fixed 109 by 125 shop button with a centred icon and a markup-coloured SHOP label; it
 * has no per-frame logic, and the selected flag is only stored.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.widget.PressScaleActor;

/** "Shop" button. */
public class ShopButton extends PressScaleActor {

    private RegionImage icon;
    private ScalableLabel label;
    private boolean selected = false;

    public ShopButton(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        setSize(109f, 125f);

        icon = new RegionImage(game.settings.shopIcon());
        icon.setPosition(
                getWidth() / 2f - icon.getWidth() / 2f,
                getHeight() / 2f - icon.getHeight() / 2f);

        // Markup is enabled on the title font before the label is built, so the colour tag is read
        // as markup.
        game.economy.getTitleFonts().font.getData().markupEnabled = true;
        label = new ScalableLabel("[#2ad4ff]SHOP[]", game.economy.getTitleFonts());
        // The label is centred using its width at construction and sits 16 above the bottom.
        label.setPosition(getWidth() / 2f - label.getWidth() / 2f, 16f);

        addActor(icon);
        addActor(label);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
