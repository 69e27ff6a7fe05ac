/*
 * Shows the final daily task as a card with its own layout and pays coins or diamonds for it.
 * TaskItem's constructor builds the standard row first. This constructor then removes all of that
 * row's actors, and init rebuilds a card from the finish background, a flag image, a finish reward
 * button and a narrower progress bar, reassigning the shared fields to the new widgets. Progress
 * is the finished count for childType over the target in TASK_DAILY_COUNT_LIST. A click runs
 * gainReward and then refresh.
 */
package com.elrolia.idlecar.group.item.task;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.button.icon_btn.reward_icon.FinishRewardButton;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;
import com.elrolia.idlecar.stage.function.TaskStage;

import java.math.BigDecimal;

public class DailyFinalTaskItem extends TaskItem {

    private MyImage itemBackground;

    public DailyFinalTaskItem(MainGame game, TaskStage stage, int childType) {
        super(game, stage, 0, childType);
        // replace the default layout built by TaskItem
        clearChildren();
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getTaskFinishBg());
        background.setPosition(0, 0);

        itemBackground = new MyImage(game.imageAssets.getTaskFinishFlag());
        // The flag is inset 10 pixels from the card's right edge and sits flush with its top. The
        // text, button, bar and count are all centred on it horizontally.
        itemBackground.setPosition(background.getRight() - itemBackground.getWidth() - 10,
                background.getTop() - itemBackground.getHeight());

        describe = new MyLabel(Constants.TASK.TASK_DAILY_DESCRIBE_LIST[childType],
                game.fontAssets.getLhf22Style());
        describe.setAlignment(Align.center);
        describe.setPosition(itemBackground.getX() + itemBackground.getWidth() / 2 -
                describe.getWidth() / 2, itemBackground.getTop() - describe.getHeight() - 5);

        rewardBtn = new FinishRewardButton(game, "3");
        // The widgets stack downward: the button sits 15 pixels below the description, the claimed
        // icon is centred on the button, and the bar sits 15 pixels below that icon.
        rewardBtn.setPosition(itemBackground.getX() + itemBackground.getWidth() / 2 -
                rewardBtn.getWidth() / 2, describe.getY() - rewardBtn.getHeight() - 15);
        rewardBtn.addListener(new RewardButtonClickListener());

        rewardIcon = new MyImage(game.imageAssets.getTaskRewardIcon());
        rewardIcon.setPosition(rewardBtn.getX() + rewardBtn.getWidth() / 2 -
                rewardIcon.getWidth() / 2, rewardBtn.getY() + rewardBtn.getHeight() / 2 -
                rewardIcon.getHeight() / 2);

        progressBar = new ProgressBar(game, game.imageAssets.getTaskBarBg(),
                159, 23, game.imageAssets.getTaskBarKnob(),
                156, 21, 1.5f, 1f);
        // The float casts keep the fill fractional, so 3 finished of 5 gives 0.6 instead of the 0
        // that int division would give. A target of 0 would give Infinity or NaN, not an
        // exception.
        progressBar.setProcess((float) game.data.gainTaskFinishCountById(childType)
                / (float) Constants.TASK.TASK_DAILY_COUNT_LIST[childType]);
        progressBar.setPosition(itemBackground.getX() + itemBackground.getWidth() / 2 -
                progressBar.getWidth() / 2, rewardIcon.getY() - progressBar.getHeight() - 15);

        count = new MyLabel(game.data.gainTaskFinishCountById(childType) + "/" +
                Constants.TASK.TASK_DAILY_COUNT_LIST[childType],
                game.fontAssets.getLhf19Style());
        count.setAlignment(Align.center);
        count.setPosition(progressBar.getX() + progressBar.getWidth() / 2 - count.getWidth() / 2,
                progressBar.getY() + progressBar.getHeight() / 2 - count.getHeight() / 2);
        // reward type 0: coins scaled by current max coin income
        if (Constants.TASK.TASK_DAILY_REWARD_TYPE_LIST[childType] == 0) {
            // Example: a max of 50 coins per second and a table value of 600 give a reward of
            // 30000 coins.
            rewardCount = game.data.calculateMaxSecondCoin()
                    .multiply(new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]));
            rewardBtn.updateCountLab(rewardCount);
        } else {
            rewardCount = new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]);
            rewardBtn.updateCountLab(rewardCount);
        }
        addActor(background);
        addActor(itemBackground);
        addActor(progressBar);
        addActor(rewardBtn);

        addActor(rewardIcon);
        // Stays hidden until updateInterface sees state 2.
        rewardIcon.setVisible(false);

        addActor(describe);
        addActor(count);
        // Sized to the finish background image, not to TaskItem's fixed 609 by 115 row.
        setSize(background.getWidth(), background.getHeight());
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
                // Pays the coin amount last computed by init or updateBtnCount, so the payout
                // matches the label as last drawn even if the coin rate has changed since.
                game.data.addCoin(rewardCount);
                game.utilHelper.flurry("Mission" + game.FlurryB, "get", "" + childType);
                parentStage.playCoinAddEffect();
            } else {
                // Diamonds are paid straight from the table, which equals rewardCount for this
                // reward type.
                game.data.addDiamonds(new BigDecimal(Constants.TASK.TASK_DAILY_REWARD_COUNT_LIST[childType]));
                game.utilHelper.flurry("Mission" + game.FlurryB, "get", "" + childType);
                parentStage.playDiamondAddEffect();
            }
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

    /**
     * The description is fixed text from TASK_DAILY_DESCRIBE_LIST, set in init, so this method has
     * nothing to update.
     */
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

    /**
     * Same mapping as TaskItem's version, applied to this card's button and icon: state 2 shows
     * the icon, and any other state shows the button.
     */
    @Override
    protected void updateInterface(int state) {
        if (state == 2) {
            rewardBtn.setVisible(false);
            rewardIcon.setVisible(true);
        } else if (state == 1) {
            rewardBtn.setVisible(true);
            rewardIcon.setVisible(false);
        } else {
            rewardBtn.setVisible(true);
            rewardIcon.setVisible(false);
        }
    }
}
