/*
 * Fills the shared task row with one achievement's data and pays its diamond reward. The
 * constructor passes parent type 1, so TaskItem builds a diamond reward button. The local init
 * then writes the description, the progress fill, the "count/needed" text and the reward amount
 * from game.data for the achievement at childType. A click runs gainReward and then refresh, and
 * refresh rereads each of these values so the row shows the achievement's current state.
 */
package com.elrolia.idlecar.group.item.task;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.stage.function.TaskStage;

import java.math.BigDecimal;

public class AchievementTaskItem extends TaskItem {

    public AchievementTaskItem(MainGame game, TaskStage stage, int childType) {
        super(game, stage, 1, childType);
        // Runs after TaskItem's constructor, so the widgets it writes into already exist;
        // TaskItem's own init is private and is not replaced by this one.
        init();
    }

    private void init() {
        describe.setText(String.format(Constants.TASK.TASK_ACHIEVEMENT_DESCRIBE_LIST[childType],
                game.data.gainAchievementCountById(childType)));
        progressBar.setProcess(game.data.gainAchievementProgressById(childType));
        count.setText(game.data.gainAchievementProgressCountById(childType) + "/" +
                game.data.gainAchievementProgressNeedById(childType));
        rewardCount = new BigDecimal(game.data.gainAchievementRewardById(childType));
        rewardBtn.updateCountLab(rewardCount);
    }


    @Override
    public void gainReward() {
        // state 1: reward is ready to be collected
        if (game.data.gainTaskAchievementState(childType) == 1) {
            // Each of childTypes 0 to 3 logs its own analytics event with a level from game.data.
            // Types 0 to 2 log the level plus one, while type 3 logs it unchanged, so a level of 4
            // logs "5" for type 0 but "4" for type 3. Any other childType logs nothing.
            if (childType == 0) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "glory_get",
                        (game.data.getNowRankingLevel() + 1) + "");
            }
            if (childType == 1) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "money_get",
                        (game.data.getNowCoinLevel() + 1) + "");
            }
            if (childType == 2) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "plane_get",
                        (game.data.getNowAirplaneLevel() + 1) + "");
            }
            if (childType == 3) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "wheel_get",
                        game.data.getNowSpinLevel() + "");
            }
            // The amount is read from game.data at click time, not from rewardCount. It is read
            // before setAchievementRewardById is called for the same childType.
            game.data.addDiamonds(new BigDecimal(game.data.gainAchievementRewardById(childType)));
            game.data.setAchievementRewardById(childType);
            parentStage.playDiamondAddEffect();
        }
    }

    @Override
    public void refresh() {
        updateDescribe();
        updateBtnState();
        updateProcessBar();
        updateBtnCount();
    }

    @Override
    public void updateBtnCount() {
        rewardCount = new BigDecimal(game.data.gainAchievementRewardById(childType));
        rewardBtn.updateCountLab(rewardCount);
    }

    @Override
    public void updateDescribe() {
        describe.setText(String.format(Constants.TASK.TASK_ACHIEVEMENT_DESCRIBE_LIST[childType],
                game.data.gainAchievementCountById(childType)));
    }

    @Override
    public void updateProcessBar() {
        count.setText(game.data.gainAchievementProgressCountById(childType) + "/" +
                game.data.gainAchievementProgressNeedById(childType));
        progressBar.setProcess(game.data.gainAchievementProgressById(childType));
    }

    @Override
    public void updateBtnState() {
        rewardBtn.setState(game.data.gainTaskAchievementState(childType));
        updateInterface(game.data.gainTaskAchievementState(childType));
    }
}
