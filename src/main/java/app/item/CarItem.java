/*
 * Shows one car goal row: how many cars of a level to get, progress toward that count, and the
 * reward, all read from the profile by index. Claim pays the car reward and marks it claimed only
 * while the car state is 1. Refresh then updates the title, state, progress and price in that
 * order.
 */
package app.item;

import app.config.MissionData;
import app.core2.MainGame;
import app.screen.DailyRewardScreen;

import java.math.BigDecimal;
import java.util.Locale;

public class CarItem extends ItemBase {
    public CarItem(MainGame game, DailyRewardScreen screen, int index) {
        super(game, screen, 2, index);
        buildLayout();

    }

    private void buildLayout() {
        // Locale.US keeps the digits in Western form on any device. This first title takes its
        // level from MissionData.missionLevels, while updateTitle later takes it from the
        // profile's car level.
        titleLabel.setText(String.format(Locale.US, "GET %d Lv.%d CAR", context.profile.getCarTarget(index), MissionData.missionLevels[index]));
        progressBar.setProgress(context.profile.getCarProgressRatio(index));
        progressLabel.setText(context.profile.getCarProgress(index) + "/" + context.profile.getCarTarget(index));
        price = new BigDecimal(context.profile.getCarPrice(index));
        actionButton.setPrice(price);
    }

    @Override
    public void claim() {
        if (context.profile.getCarState(index) == 1) {
            // Only the pass where i equals index logs, so index 2 with a bonus of 4 reports
            // 2*3+1+4 = 11. An index of 8 or more logs nothing.
            for (int i = 0; i < 8; i++) {
                if (index == i) {
                    context.reporter.logEvent("Achievement" + context.adSuffix, "car_get",
                            "" + ((i * 3) + 1 + context.profile.getCarBonus(MissionData.missionLevels[index])));

                }

            }

            context.profile.addMoney(new BigDecimal(context.profile.getCarPrice(index)));
            context.profile.markCarClaimed(index);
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
        price = new BigDecimal(context.profile.getCarPrice(index));
        actionButton.setPrice(price);
    }

    public void refreshState() {
        actionButton.setState(context.profile.getCarState(index));

        updateButtons(context.profile.getCarState(index));

    }

    public void updateTitle() {
        titleLabel.setText(String.format(Locale.US, "GET %d Lv.%d CAR", context.profile.getCarTarget(index), context.profile.getCarLevel(index)));

    }

    public void updateProgress() {
        progressLabel.setText(context.profile.getCarProgress(index) + "/" + context.profile.getCarTarget(index));
        progressBar.setProgress(context.profile.getCarProgressRatio(index));

    }
}
