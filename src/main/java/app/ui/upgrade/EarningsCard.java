/*
 * Upgrade card for the earnings increase. It is built like the discount card but reads earnings
 * level, value and cost and saves through saveEarnings. It also carries an auto-claim flag:
 * enableAutoClaim sets it, and the first enabled click clears it and re-enables the info panel's
 * flick before trying a purchase.
 */
package app.ui.upgrade;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core2.MainGame;
import app.level.RewardFactory;
import app.text.NumberFormatter;
import ui.panels.InfoPanel;

public class EarningsCard extends UpgradeCard {
    private boolean autoClaim;

    public EarningsCard(MainGame game, InfoPanel panel) {
        super(game, panel);
        autoClaim = false;
        buildLayout();
    }

    private void buildLayout() {
        icon.setAtlasRegion(context.settings.getEarningsIcon());
        refresh();
        button.addListener(new EarningsClickListener());
    }

    private void stopAutoClaim() {
        autoClaim = false;
        infoPanel.enableFlick();
    }

    @Override
    protected void updateDescription() {
        valueLabel.setText("[#a6cfff]Earnings Increase [][#ffff70]" + NumberFormatter.formatValue(nextValue) + "[]");
    }

    @Override
    protected void loadLevelData() {
        currentLevel = context.billing.getEarningsLevel();
        // At the cap, nextLevel equals currentLevel (level 10 gives next 10), so purchase does
        // nothing and refreshButton shows the max badge.
        nextLevel = currentLevel < 10 ? currentLevel + 1 : 10;
        currentValue = context.billing.getEarningsValue(currentLevel);
        nextValue = context.billing.getEarningsValue(nextLevel);
        cost = context.billing.getEarningsCost(nextLevel);
    }

    @Override
    protected void updateTitle() {
        title.setText(NumberFormatter.formatLevel("EARNINGS LV.%d", nextLevel));
    }

    protected void purchase() {
        // Rechecks both the level cap and the balance, even though the click listener already
        // compared the balance.
        if (currentLevel < nextLevel) {
            if (context.billing.getBalance().compareTo(cost) >= 0) {
                context.billing.spend(cost);
                context.billing.saveEarnings();
                context.reporter.report("Card_off" + context.adSuffix, "card" + context.billing.getEarningsLevel(), "" + context.billing.getTotalEarned());
                RewardFactory task = RewardFactory.createEarnings();
                task.put("level", context.billing.getEarningsLevel());
                // Leaves exactly one earnings task in context.tasks: older ones of the same type
                // are removed, with i-- making up for the shift after each removal.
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
        // Runs whether or not a purchase happened, so a click always redraws the card and the info
        // panel.
        refresh();
        infoPanel.refresh();
    }

    public Actor getButton() {
        return button;
    }

    public void disable() {
        disabled = true;
    }

    public void enableAutoClaim() {
        autoClaim = true;
    }

    private class EarningsClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (disabled) return;
            // Auto-claim stops even when the balance is too low to buy, but a disabled card
            // returns first and leaves it running.
            if (autoClaim) stopAutoClaim();
            if (context.billing.getBalance().compareTo(cost) >= 0)  {
                purchase();
            }
        }
    }
}
