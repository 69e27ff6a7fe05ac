/*
 * Fills the standard task row with one daily task and pays its coin or diamond reward. Parent type
 * 0 lets TaskItem pick a coin button when TASK_DAILY_REWARD_TYPE_LIST marks the task as type 0,
 * and a diamond button otherwise, which matches the two reward branches here. init sets the
 * description from the target count, the progress and "done/target" text from the finished count,
 * and the reward amount. A click claims and then refreshes.
 */
package com.elrolia.idlecar.group.item.task;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.stage.function.TaskStage;

import java.math.BigDecimal;

public class DailyTaskItem extends TaskItem {

    public DailyTaskItem(MainGame game, TaskStage stage, int childType) {
        super(game, stage, 0, childType);
        init();
    }

    private void init() {

        // The target count fills the template's format slot. Because updateDescribe is empty, this
        // text is set only once.
        describe.setText(String.format(Constants.TASK.TASK_DAILY_DESCRIBE_LIST[childType],
                Constants.TASK.TASK_DAILY_COUNT_LIST[childType]));
        // Float division: 3 finished of 5 gives 0.6, where int division would give 0.
        progressBar.setProcess((float) game.data.gainTaskFinishCountById(childType)
                / (float) Constants.TASK.TASK_DAILY_COUNT_LIST[childType]);
        count.setText(game.data.gainTaskFinishCountById(childType) + "/" +
                Constants.TASK.TASK_DAILY_COUNT_LIST[childType]);
        // reward type 0: coins scaled by current max coin income
        if (Constants.TASK.TASK_DAILY_REWARD_TYPE_LIST[childType] == 0) {
            rewardCount = game.data.calculateMaxSecondCoin()
                    .multiply(new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]));
            rewardBtn.updateCountLab(rewardCount);
        } else {
            rewardCount = new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]);
            rewardBtn.updateCountLab(rewardCount);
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
    public void gainReward() {
        if (game.data.gainTaskDailyState(childType) == 1) {
            if (Constants.TASK.TASK_DAILY_REWARD_TYPE_LIST[childType] == 0) {
                // Adds the coin amount computed at the last init or updateBtnCount rather than
                // recomputing it, so the payout equals the label as last shown.
                game.data.addCoin(rewardCount);
                game.utilHelper.flurry("Mission" + game.FlurryB, "get", "" + childType);
                parentStage.playCoinAddEffect();
            } else {
                game.data.addDiamonds(new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]));
                game.utilHelper.flurry("Mission" + game.FlurryB, "get", "" + childType);
                parentStage.playDiamondAddEffect();
            }
            // Reached for either reward type, and only when the daily state was 1.
            game.data.setTaskRewardById(childType, true);
        }
    }

    @Override
    public void updateBtnCount() {
        if (Constants.TASK.TASK_DAILY_REWARD_TYPE_LIST[childType] == 0) {
            rewardCount = game.data.calculateMaxSecondCoin()
                    .multiply(new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]));
            rewardBtn.updateCountLab(rewardCount);
        } else {
            rewardCount = new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]);
            rewardBtn.updateCountLab(rewardCount);
        }
    }

    @Override
    public void updateDescribe() {
    }

    @Override
    public void updateProcessBar() {
        count.setText(game.data.gainTaskFinishCountById(childType) + "/" +
                Constants.TASK.TASK_DAILY_COUNT_LIST[childType]);
        progressBar.setProcess((float) game.data.gainTaskFinishCountById(childType)
                / (float) Constants.TASK.TASK_DAILY_COUNT_LIST[childType]);
    }

    @Override
    public void updateBtnState() {
        rewardBtn.setState(game.data.gainTaskDailyState(childType));
        updateInterface(game.data.gainTaskDailyState(childType));
    }

}
