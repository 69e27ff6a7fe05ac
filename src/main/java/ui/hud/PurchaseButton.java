/*
 * Shows a 243 by 124 purchase button with the item icon and price for the current glory rank, and
 * a currency icon and price centred together as one row. Each frame, act compares the player's
 * money with that price; when the money is short it dims the button to 70% alpha and disables it.
 * The icon and price are set only at construction or by refresh, so refresh must be called after
 * the rank changes.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.widget.PressScaleActor;

import com.badlogic.gdx.utils.Align;

import java.math.BigDecimal;

import format.NumberFormatter;

/** Purchase action button with icon + price. */
public class PurchaseButton extends PressScaleActor {

    private RegionImage frame;
    private RegionImage itemIcon;
    private RegionImage currencyIcon;
    private ScalableLabel priceLabel;

    public PurchaseButton(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        frame = new RegionImage(game.settings.purchaseFrame(), 243, 124);
        frame.setPosition(0, 0);

        itemIcon = new RegionImage(game.settings.itemIcon(game.billing.getGloryRank()));
        itemIcon.setOrigin(itemIcon.getWidth() / 2f, itemIcon.getHeight() / 2f);
        // The icon is scaled around its own centre, so it stays centred on the frame.
        itemIcon.setScale(1.2f, 1.2f);
        itemIcon.setPosition(
                frame.getWidth() / 2f - itemIcon.getWidth() / 2f,
                frame.getTop() - (itemIcon.getHeight() / 5f * 4f) + 20f);

        currencyIcon = new RegionImage(game.settings.currencyIcon());
        priceLabel = new ScalableLabel(
                NumberFormatter.format(game.billing.getStatMoneyRate(game.billing.getGloryRank())),
                game.economy.getPriceFont());
        priceLabel.setAlignment(Align.center);

        float gap = 5f;
        // The row width counts the 10 between icon and label plus a further 5; with a 40-wide icon
        // and an 80-wide label the row is 135, so the icon starts at 121.5 − 67.5 = 54.
        float row = currencyIcon.getWidth() + priceLabel.getWidth() + 10f + gap;
        currencyIcon.setPosition(frame.getWidth() / 2f - row / 2f, 25f);
        // The label is centred vertically on the icon and then lowered by 3.
        priceLabel.setPosition(currencyIcon.getRight() + 10f,
                currencyIcon.getY() + currencyIcon.getHeight() / 2f - priceLabel.getHeight() / 2f - 3f);

        addActor(frame);
        addActor(itemIcon);
        addActor(currencyIcon);
        addActor(priceLabel);

        setSize(frame.getWidth(), frame.getHeight());
    }

    private void refreshAffordability() {
        BigDecimal money = game.billing.getPlayerMoney();
        // BigDecimal compareTo ignores scale, so 10 and 10.00 are equal, and equal money counts as
        // affordable.
        boolean canAfford = money.compareTo(game.billing.getStatMoneyRate(game.billing.getGloryRank())) >= 0;
        if (canAfford) {
            setColor(1f, 1f, 1f, 1f);
            setState(EnableState.enable);
        } else {
            setColor(1f, 1f, 1f, 0.7f);
            setState(EnableState.disable);
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        // This runs every frame, so the enabled state follows money changes without a call to
        // refresh.
        refreshAffordability();
    }

    public void refresh() {
        updateItemIcon();
        updatePrice();
        refreshAffordability();
    }

    public void updateItemIcon() {
        itemIcon.setAtlasRegion(game.settings.itemIcon(game.billing.getGloryRank()));
    }

    public void updatePrice() {
        priceLabel.setText(NumberFormatter.format(
                game.billing.getStatMoneyRate(game.billing.getGloryRank())));
        // The label is resized to its preferred size so the new text width feeds the row centring,
        // which repeats the layout from buildLayout.
        priceLabel.setSize(priceLabel.getPrefWidth(), priceLabel.getPrefHeight());

        float gap = 5f;
        float row = currencyIcon.getWidth() + priceLabel.getWidth() + 10f + gap;
        currencyIcon.setPosition(frame.getWidth() / 2f - row / 2f, 25f);
        priceLabel.setPosition(currencyIcon.getRight() + 10f,
                currencyIcon.getY() + currencyIcon.getHeight() / 2f - priceLabel.getHeight() / 2f - 3f);
    }
}
