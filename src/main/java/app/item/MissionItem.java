/*
 * Shows a standard mission row on the base card, with the title template filled from the mission's
 * target, progress against that target, and a reward. A mission with flag 0 gets the free claim
 * button and a price of current coins times the reward, re-cached on each refresh; other missions
 * show the fixed reward. Claim pays and marks the mission claimed only while its state is 1.
 */
package app.item;

import app.config.MissionData;
import app.core2.MainGame;
import app.screen.DailyRewardScreen;

import java.math.BigDecimal;

public class MissionItem extends ItemBase {
    public MissionItem(MainGame game, DailyRewardScreen screen, int index) {
        super(game, screen, 0, index);
        buildLayout();

    }

    private void buildLayout() {
        // The template takes the target count as its only argument, so a target of 20 puts that
        // number into the title.
        titleLabel.setText(String.format(MissionData.missionTitles[index], MissionData.missionTargets[index]));
        // Casting to float before dividing makes 4 of 10 give 0.4 instead of integer 0.
        progressBar.setProgress((float) context.profile.getMissionProgress(index) / MissionData.missionTargets[index]);
        progressLabel
                .setText(context.profile.getMissionProgress(index) + "/" + MissionData.missionTargets[index]);
        if (MissionData.missionFlags[index] == 0) {
            price = context.profile.getCoins().multiply(new BigDecimal(MissionData.missionRewards[index]));
            actionButton.setPrice(price);
        } else {
            price = new BigDecimal(MissionData.missionRewards[index]);
            actionButton.setPrice(price);
        }
    }

    @Override
    public void claim() {
        if (context.profile.getMissionState(index) == 1) {
            if (MissionData.missionFlags[index] == 0) {
                // Adds the price cached at the last refresh to the coins.
                context.profile.spendCoins(price.negate());
                context.reporter.logEvent("Mission" + context.adSuffix, "get", "" + index);
                // The flag 0 path starts the coin animation, while the fixed-reward path stops it.
                screen.startCoinAnimation();
            } else {
                context.profile.addMoney(new BigDecimal(MissionData.missionRewards[index]));
                context.reporter.logEvent("Mission" + context.adSuffix, "get", "" + index);
                screen.stopCoinAnimation();
            }

            context.profile.setMissionClaimed(index, true);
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
        if (MissionData.missionFlags[index] == 0) {
            price = context.profile.getCoins().multiply(new BigDecimal(MissionData.missionRewards[index]));
            actionButton.setPrice(price);
        } else {
            price = new BigDecimal(MissionData.missionRewards[index]);
            actionButton.setPrice(price);
        }
    }

    public void refreshState() {
        actionButton.setState(context.profile.getMissionState(index));

        updateButtons(context.profile.getMissionState(index));

    }

    /**
     * Left empty, so the formatted title set at build is kept through every refresh.
     */
    public void updateTitle() {
    }

    public void updateProgress() {
        progressLabel
                .setText(context.profile.getMissionProgress(index) + "/" + MissionData.missionTargets[index]);
        progressBar.setProgress((float) context.profile.getMissionProgress(index) / MissionData.missionTargets[index]);
    }
}
