/*
 * Shows one shop item that trades premium currency for coins, with every value picked from
 * DurationTable by index. The index selects the title from durationLabels, the premium price from
 * durationCounts and the seconds of income paid out from durationSeconds. refresh() computes the
 * coin reward from the current income rate and lays out the reward row. A click checks the
 * balance, then tryPurchase spends the price, credits the reward, tells the shop screen to refresh
 * and logs and shows a notice per index.
 */
package ui.garage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.base.GameWidget;
import app.config.DurationTable;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.purchase.ItemBuyButton;
import app.screen.ShopScreen;
import app.text.NumberFormatter;

import java.math.BigDecimal;

public class ItemPurchasePanel extends GameWidget {

    private RegionImage frame, cardBackdrop, iconImage;
    private ScalableLabel titleLabel;

    private RegionImage coinIcon;
    private ScalableLabel valueLabel;
    private ItemBuyButton buyButton;

    /**
     * Coin reward for one purchase; it stays null until refresh has run at least once.
     */
    private BigDecimal rewardAmount;
    private int index;

    private ShopScreen callback;

    public ItemPurchasePanel(MainGame context, ShopScreen callback, int index) {
        super(context);
        this.callback = callback;
        this.index = index;
        buildLayout();
    }

    private class PurchaseClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The click checks the balance first, and tryPurchase checks it again before spending;
            // with too little balance, nothing happens.
            if (context.billing.getPremiumBalance().compareTo(new BigDecimal(DurationTable.durationCounts[index])) >= 0) {
                tryPurchase();
            }
        }
    }

    private void tryPurchase() {
        if (context.billing.getPremiumBalance().compareTo(new BigDecimal(DurationTable.durationCounts[index])) >= 0) {
            // The price is deducted before the coins are added, and the buy button and shop screen
            // are refreshed between the two steps.
            context.billing.spendPremium(new BigDecimal(DurationTable.durationCounts[index]));
            buyButton.update();
            callback.refresh();
            // Credits the reward from the last updateValues call, not one worked out at click
            // time.
            context.billing.addCoins(rewardAmount);
            // Only indices 0 to 2 log an event (with the third tier limit as the value) and show a
            // notice (8, 9, 10); any other index just completes the trade.
            switch (index) {
                case 0:
                    context.reporter.logEvent("Item" + context.adSuffix, "item1", context.billing.getThirdTierLimit() + "");
                    context.gameScreen.showNotice(8);
                    break;
                case 1:
                    context.reporter.logEvent("Item" + context.adSuffix, "item2", context.billing.getThirdTierLimit() + "");
                    context.gameScreen.showNotice(9);
                    break;
                case 2:
                    context.reporter.logEvent("Item" + context.adSuffix, "item3", context.billing.getThirdTierLimit() + "");
                    context.gameScreen.showNotice(10);
                    break;
            }
        }
    }

    private void buildLayout() {
        frame = new RegionImage(context.settings.panelBackground(), 202, 323);
        frame.setPosition(0, 0);
        cardBackdrop = new RegionImage(context.settings.panelFrame(), 190, 310, true);
        cardBackdrop.setPosition(
                frame.getX() + frame.getWidth() / 2 - cardBackdrop.getWidth() / 2,
                frame.getY() + frame.getHeight() / 2 - cardBackdrop.getHeight() / 2
        );
        titleLabel = new ScalableLabel(DurationTable.durationLabels[index], context.economy.titleStyle());
        titleLabel.setPosition(
                frame.getX() + frame.getWidth() / 2 - titleLabel.getWidth() / 2,
                frame.getTop() - titleLabel.getHeight() - 10
        );
        titleLabel.setAlignment(Align.center);
        iconImage = new RegionImage(context.settings.itemIcon(index + 1));
        // The icon sits 15 px left of center and 35 px above center to leave room for the reward
        // row and button below.
        iconImage.setPosition(
                frame.getX() + frame.getWidth() / 2 - iconImage.getWidth() / 2 - 15,
                frame.getY() + frame.getHeight() / 2 - iconImage.getHeight() / 2 + 35
        );
        buyButton = new ItemBuyButton(context, DurationTable.durationCounts[index]);
        buyButton.setPosition(
                frame.getWidth() / 2 - buyButton.getWidth() / 2,
                10
        );
        buyButton.addListener(new PurchaseClickListener());
        coinIcon = new RegionImage(context.settings.rewardIcon());
        valueLabel = new ScalableLabel("233,421m", context.economy.valueStyle());
        // Centers the icon and value as one row above the buy button, using an 8 px gap in the
        // width sum while the label is placed 4 px after the icon.
        coinIcon.setPosition(
                buyButton.getX() + buyButton.getWidth() / 2 - (coinIcon.getWidth() + valueLabel.getWidth() + 8) / 2,
                buyButton.getTop() + 15
        );
        valueLabel.setPosition(
                coinIcon.getRight() + 4,
                coinIcon.getY() + coinIcon.getHeight() / 2 - valueLabel.getHeight() / 2
        );
        addActor(frame);
        addActor(cardBackdrop);
        addActor(iconImage);
        addActor(coinIcon);
        addActor(buyButton);
        addActor(titleLabel);
        addActor(valueLabel);
        setSize(
                frame.getWidth(),
                frame.getHeight()
        );
    }

    private void updateValues() {
        // Reward is income rate times the item's duration in seconds; for example 12.5 per second
        // times 3600 gives 45000 coins.
        rewardAmount = context.billing.getIncomeRate().multiply(new BigDecimal(DurationTable.durationSeconds[index]));
        valueLabel.setText(NumberFormatter.formatAmount(rewardAmount));
        // The label is resized to its preferred size before re-centering, so the row stays
        // centered as the formatted amount gets longer or shorter.
        valueLabel.setSize(
                valueLabel.getPrefWidth(),
                valueLabel.getPrefHeight()
        );
        coinIcon.setPosition(
                buyButton.getX() + buyButton.getWidth() / 2 - (coinIcon.getWidth() + valueLabel.getWidth() + 8) / 2,
                buyButton.getTop() + 15
        );
        valueLabel.setPosition(
                coinIcon.getRight() + 4,
                coinIcon.getY() + coinIcon.getHeight() / 2 - valueLabel.getHeight() / 2
        );
    }

    /**
     * Must run before the first purchase so that rewardAmount is set; it also refreshes the buy
     * button's state.
     */
    public void refresh() {
        updateValues();
        buyButton.update();
    }
}
