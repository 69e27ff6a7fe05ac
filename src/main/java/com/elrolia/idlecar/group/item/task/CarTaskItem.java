/*
 * Fills the shared task row with a collect-cars goal and pays its diamond reward. Parent type 2
 * makes TaskItem create a diamond button. init then sets the "GET n Lv.m CAR" text, the count from
 * game.data over the target, the progress fill and the reward for childType. A click claims
 * through gainReward and then refreshes, and refresh rereads all of these.
 */
package com.elrolia.idlecar.group.item.task;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.stage.function.TaskStage;

import java.math.BigDecimal;
import java.util.Locale;

public class CarTaskItem extends TaskItem {

    public CarTaskItem(MainGame game, TaskStage stage, int childType) {
        super(game, stage, 2, childType);
        init();
    }

    private void init() {
        // Locale.US keeps the %d numbers formatted the same whatever the device locale is.
        describe.setText(String.format(Locale.US, "GET %d Lv.%d CAR",
                game.data.gainAchievementGainCarCountByLevel(childType),
                Constants.TASK.TASK_CAR_TYPE_LEVEL[childType]));
        progressBar.setProcess(game.data.gainAchievementGainCarProgressById(childType));
        count.setText(game.data.gainGainCarCountById(childType) + "/" +
                game.data.gainAchievementGainCarCountByLevel(childType));
        rewardCount = new BigDecimal(game.data.gainAchievementGainCarRewardById(childType));
        rewardBtn.updateCountLab(rewardCount);
    }

    @Override
    public void refresh() {
        updateDescribe();
        updateBtnState();
        updateProcessBar();
        updateBtnCount();
    }

    @Override
    public void gainReward() {
        // state 1: reward is ready to be collected
        if (game.data.gainTaskCarState(childType) == 1) {
            // Only childTypes 0 to 7 log the analytics event. The logged value is 3 × childType +
            // 1 plus the car level from game.data, so childType 2 with a level of 1 logs "8".
            for (int i = 0; i < 8; i++) {
                if (childType == i) {
                    game.utilHelper.flurry("Achievement" + game.FlurryB, "car_get",
                            (3 * i + 1 + game.data.gainNowGainCarLevel(Constants.TASK.TASK_CAR_TYPE_LEVEL[childType])) + "");
                }
            }
            game.data.addDiamonds(new BigDecimal(game.data.gainAchievementGainCarRewardById(childType)));
            game.data.setAchievementGainCarRewardById(childType);
            parentStage.playDiamondAddEffect();
        }
    }

    @Override
    public void updateBtnCount() {
        rewardCount = new BigDecimal(game.data.gainAchievementGainCarRewardById(childType));
        rewardBtn.updateCountLab(rewardCount);
    }

    @Override
    public void updateDescribe() {
        // After the first refresh, the level in the text comes from game.data rather than from the
        // TASK_CAR_TYPE_LEVEL table used in init.
        describe.setText(String.format(Locale.US, "GET %d Lv.%d CAR",
                game.data.gainAchievementGainCarCountByLevel(childType),
                game.data.gainAchievementGainCarLevel(childType)));
    }

    @Override
    public void updateProcessBar() {
        count.setText(game.data.gainGainCarCountById(childType) + "/" +
                game.data.gainAchievementGainCarCountByLevel(childType));
        progressBar.setProcess(game.data.gainAchievementGainCarProgressById(childType));
    }

    @Override
    public void updateBtnState() {
        rewardBtn.setState(game.data.gainTaskCarState(childType));
        updateInterface(game.data.gainTaskCarState(childType));
    }
}
