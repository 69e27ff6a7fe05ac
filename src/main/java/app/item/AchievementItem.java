/*
 * Shows one achievement row in the daily reward screen. It fills the card that ItemBase builds
 * with a title, progress and reward, all read from the profile for this index. A click runs claim,
 * which pays the reward and marks the entry claimed only while its claim state is 1. Refresh then
 * rereads every displayed value from the profile.
 */
package app.item;

import app.config.MissionData;
import app.core2.MainGame;
import app.screen.DailyRewardScreen;

import java.math.BigDecimal;

public class AchievementItem extends ItemBase {
    public AchievementItem(MainGame game, DailyRewardScreen screen, int index) {
        super(game, screen, 1, index);
        buildLayout();

    }

    /**
     * Runs after ItemBase has built the widgets, so it only fills their text, progress and price.
     * Being private, it does not replace the base layout method of the same name.
     */
    private void buildLayout() {
        titleLabel.setText(String.format(MissionData.contestTitles[index], context.profile.getTitleValue(index)));
        progressBar.setProgress(context.profile.getProgressRatio(index));
        progressLabel.setText(context.profile.getProgressCount(index) + "/" + context.profile.getProgressGoal(index));
        price = new BigDecimal(context.profile.getPrice(index));
        actionButton.setPrice(price);
    }

    @Override
    public void claim() {
        // Indices 0 to 2 log the profile's count plus one, index 3 logs the wheel count as stored,
        // and any other index logs nothing before the payout.
        if (context.profile.getClaimState(index) == 1) {
            if (index == 0) {
                context.reporter.logEvent("Achievement" + context.adSuffix, "glory_get",
                        "" + (context.profile.getGloryCount() + 1));

            }
            if (index == 1) {
                context.reporter.logEvent("Achievement" + context.adSuffix, "money_get",
                        "" + (context.profile.getMoneyCount() + 1));

            }
            if (index == 2) {
                context.reporter.logEvent("Achievement" + context.adSuffix, "plane_get",
                        "" + (context.profile.getPlaneCount() + 1));

            }
            if (index == 3) {
                context.reporter.logEvent("Achievement" + context.adSuffix, "wheel_get",
                        "" + (context.profile.getWheelCount()));

            }
            // The payout is read from the profile again here rather than taken from the cached
            // price field.
            context.profile.addMoney(new BigDecimal(context.profile.getPrice(index)));
            context.profile.markAchievementClaimed(index);
            screen.stopCoinAnimation();
        }

    }

    @Override
    public void refresh() {
        updateTitle();
        refreshState();
        updateProgress();
        updatePrice();
    }

    public void updatePrice() {
        price = new BigDecimal(context.profile.getPrice(index));
        actionButton.setPrice(price);
    }

    public void refreshState() {
        actionButton.setState(context.profile.getClaimState(index));

        updateButtons(context.profile.getClaimState(index));

    }

    public void updateTitle() {

        titleLabel.setText(String.format(MissionData.contestTitles[index], context.profile.getTitleValue(index)));

    }

    public void updateProgress() {
        progressLabel.setText(context.profile.getProgressCount(index) + "/" + context.profile.getProgressGoal(index));
        progressBar.setProgress(context.profile.getProgressRatio(index));

    }
}
