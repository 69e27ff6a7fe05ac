/*
 * Shows a fixed 109 by 125 button with a car icon, a markup-coloured CAR label and a badge that
 * starts hidden and is rechecked about once per second from act. The badge shows only when the
 * money level is non-zero, the wallet rate is exactly zero and the platform reports support.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.widget.PressScaleActor;

/** Car button with a conditional badge. */
public class CarBadge extends PressScaleActor {

    private RegionImage icon;
    private ScalableLabel label;
    private RegionImage badge;
    private float elapsed = 0f;
    private boolean unlocked = false;

    public CarBadge(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        setSize(109f, 125f);

        icon = new RegionImage(game.settings.carIcon());
        icon.setPosition(
                getWidth() / 2f - icon.getWidth() / 2f,
                getHeight() / 2f - icon.getHeight() / 2f);

        // Markup is switched on for the font object returned by getTitleFonts, so every label
        // using it parses colour tags such as the one below.
        game.economy.getTitleFonts().font.getData().markupEnabled = true;
        label = new ScalableLabel("[#2ad4ff]CAR[]", game.economy.getTitleFonts());
        label.setPosition(getWidth() / 2f - label.getWidth() / 2f, 16f);

        badge = new RegionImage(game.settings.badgeIcon());
        // The badge's centre sits on the icon's right edge and it overlaps the icon top by two
        // thirds of its height; a 30-high badge rises 10 above the icon.
        badge.setPosition(
                icon.getRight() - badge.getWidth() / 2f,
                icon.getTop() - (badge.getHeight() / 3f * 2f));

        addActor(icon);
        addActor(label);
        addActor(badge);
        badge.setVisible(false);
    }

    private void updateBadge() {
        if (game.billing.getMoneyLevel() != 0
                && game.billing.getWalletRate() == 0f
                && MainGame.platform.isSupported()) {
            badge.setVisible(true);
        } else {
            badge.setVisible(false);
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        // The test is strictly over one second and the leftover time is dropped, so the badge
        // stays hidden until the first check.
        if (elapsed > 1f) {
            elapsed = 0f;
            updateBadge();
        }
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
