/*
 * Shows one multiplier choice as a panel with an icon, a "×" label and a priced button. The
 * multiplier and the button's price come from DiamondPriceTable at the panel's index. A click only
 * reports the index to context.options.choose.
 */
package ui.garage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.base.GameWidget;
import app.config.DiamondPriceTable;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui.button.MultiplierButton;

public class MultiplierPanel extends GameWidget {

    private int index, multiplier;
    private float value;

    public MultiplierPanel(MainGame context, int index) {
        super(context);
        this.index = index;
        // The displayed multiplier comes from diamondPrices and the button cost from
        // purchasePrices, both at the same index.
        this.multiplier = DiamondPriceTable.diamondPrices[index];
        value = DiamondPriceTable.purchasePrices[index];
        buildLayout();
    }

    private RegionImage background, frame, icon;
    private ScalableLabel multiplierLabel;
    private MultiplierButton button;

    private class MultiplierClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            notifyChosen();
        }
    }

    private void notifyChosen() {
        context.options.choose(this.index);
    }

    private void buildLayout() {
        // loading background image
        background = new RegionImage(context.settings.panelBackground(), 202, 257);
        background.setPosition(0, 0);
        // The size is set before placing the children, because the icon, label and button use
        // getWidth and getHeight to center themselves.
        setSize(background.getWidth(), background.getHeight());
        // loading frame
        frame = new RegionImage(context.settings.panelFrame(), 190, 240, true);
        frame.setPosition(
                background.getX() + background.getWidth() / 2 - frame.getWidth() / 2,
                background.getY() + background.getHeight() / 2 - frame.getHeight() / 2
        );
        // loading icon
        icon = new RegionImage(context.settings.multiplierIcon(this.index + 1));
        icon.setPosition(
                getWidth() / 2 - icon.getWidth() / 2,
                getHeight() - icon.getHeight()
        );
        // loading multiplier label
        multiplierLabel = new ScalableLabel("×" + multiplier, context.economy.titleStyle());
        // The label's bottom is aligned with the icon's bottom edge, so it overlaps the lower part
        // of the icon.
        multiplierLabel.setPosition(
                getWidth() / 2 - multiplierLabel.getWidth() / 2,
                icon.getY()
        );
        // loading multiplier button
        button = new MultiplierButton(context);
        // The cost is a float from purchasePrices and is only shown; the click path never reads
        // it.
        button.setCost(value);
        button.setPosition(
                getWidth() / 2 - button.getWidth() / 2,
                10
        );
        button.addListener(new MultiplierClickListener());
        // adding actors
        addActor(background);
        addActor(frame);
        addActor(icon);
        addActor(multiplierLabel);
        addActor(button);

    }
}
