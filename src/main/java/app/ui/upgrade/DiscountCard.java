/*
 * Upgrade card for the all-cars discount: it reuses the UpgradeCard layout, swaps in the discount
 * icon and overrides the data hooks so refresh reads discount level, value and cost from billing.
 * A purchase spends and saves, reports the event and replaces any queued discount reward task,
 * then refreshes the card and the info panel.
 */
package app.ui.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core2.MainGame;
import app.level.RewardFactory;
import app.text.NumberFormatter;
import ui.panels.InfoPanel;

public class DiscountCard extends UpgradeCard {

    public DiscountCard(MainGame game, InfoPanel panel) {
        super(game, panel);
        buildLayout();
    }

    private void buildLayout() {
        icon.setAtlasRegion(context.settings.getDiscountIcon());
        // The base constructor filled the widgets with earnings data, and this refresh switches
        // them to discount values.
        refresh();
        button.addListener(new DiscountClickListener());
    }

    @Override
    protected void updateDescription() {
        valueLabel.setText("[#a6cfff]All Cars Discount [][#ffff70]" + NumberFormatter.formatValue(nextValue) + "[]");
    }

    @Override
    protected void loadLevelData() {
        currentLevel = context.billing.getDiscountLevel();
        // Levels cap at 10. From level 3 the card offers level 4, while at level 10 nextLevel
        // stays 10, which blocks purchase and shows the max badge.
        nextLevel = currentLevel < 10 ? currentLevel + 1 : 10;
        currentValue = context.billing.getDiscountValue(currentLevel);
        nextValue = context.billing.getDiscountValue(nextLevel);
        cost = context.billing.getDiscountCost(nextLevel);
    }

    @Override
    protected void updateTitle() {
        title.setText(NumberFormatter.formatLevel("DISCOUNT LV.%d", nextLevel));
    }

    protected void purchase() {
        if (currentLevel < nextLevel) {
            if (context.billing.getBalance().compareTo(cost) >= 0) {
                context.billing.spend(cost);
                context.billing.save();
                context.reporter.report("Card_earning" + context.adSuffix, "card" + context.billing.getDiscountLevel(), "" + context.billing.getTotalEarned());
                RewardFactory task = RewardFactory.createDiscount();
                task.put("level", context.billing.getDiscountLevel());
                // Removes every task of the same type before adding the new one, stepping i back
                // after each removal because the list shifts left.
                for (int i = 0; i < context.tasks.size(); i++) {
                    RewardFactory t = context.tasks.get(i);
                    if (t.getType() == task.getType()) {
                        context.tasks.remove(t);
                        i--;
                    }
                }
                context.tasks.add(task);
            }
        }
        refresh();
        infoPanel.refresh();
    }

    public void disable() {
        disabled = true;
    }

    private class DiscountClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (disabled) return;
            if (context.billing.getBalance().compareTo(cost) >= 0)  {
                purchase();
            }
        }
    }
}
