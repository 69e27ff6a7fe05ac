/*
 * Builds the shared task row used by the daily, achievement and car task items and routes reward
 * clicks back to them. The constructor lays out a 609 by 115 row with these parts: a striped
 * background, an inset filling, a description, a progress bar with a centred count label, a coin
 * or diamond reward button and a hidden claimed icon. Subclasses then fill these fields with their
 * data and implement the claim and update methods. Each click calls gainReward and then refresh on
 * the concrete item. In the reward-button choice, parentType 0 marks a daily task.
 */
package com.elrolia.idlecar.group.item.task;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.icon_btn.reward_icon.CoinRewardButton;
import com.elrolia.idlecar.group.button.icon_btn.reward_icon.DiamondRewardButton;
import com.elrolia.idlecar.group.button.icon_btn.reward_icon.RewardButton;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;
import com.elrolia.idlecar.stage.function.TaskStage;

import java.math.BigDecimal;

/**
 * 任务项目基类
 * The Task Item base class
 */

public abstract class TaskItem extends BaseGroup {

    private static final int WIDTH = 609;
    private static final int HEIGHT = 115;

    protected MyImage background, rewardIcon;
    private MyImage backgroundFilling;
    protected MyLabel describe, count;
    protected ProgressBar progressBar;
    protected RewardButton rewardBtn;

    protected BigDecimal rewardCount;

    protected TaskStage parentStage;
    protected int parentType, childType;
    /**
     * True when the row was built with a diamond reward button, false when it was built with the
     * coin button.
     */
    protected boolean diamond;

    /**
     * Row position that picks the background stripe; it starts equal to childType.
     */
    private int listId;

    public TaskItem(MainGame game, TaskStage parentStage, int parentType, int childType) {
        super(game);
        this.parentStage = parentStage;
        this.parentType = parentType;
        this.childType = childType;
        this.listId = childType;
        init();
    }

    private void init() {

        // alternate row backgrounds by list position
        if (listId % 2 == 1) {
            background = new MyImage(game.imageAssets.getTaskItemBg(2), WIDTH, HEIGHT);
        } else {
            background = new MyImage(game.imageAssets.getTaskItemBg(1), WIDTH, HEIGHT);
        }
        background.setPosition(0, 0);

        // The filling is 2 pixels smaller than the row on each side and centred on it, leaving a
        // 2-pixel rim of the background showing.
        backgroundFilling = new MyImage(game.imageAssets.getTaskItemBgFilling(),
                WIDTH - 4, HEIGHT - 4, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 -
                backgroundFilling.getWidth() / 2, background.getY() +
                background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

        // These initial text and fill values are overwritten by each subclass's init.
        describe = new MyLabel("Merge 20 cars", game.fontAssets.getLhf24Style());
        describe.setAlignment(Align.left);
        describe.setPosition(12, background.getHeight() - describe.getHeight() - 17);

        progressBar = new ProgressBar(game, game.imageAssets.getTaskBarBg(),
                412, 21, game.imageAssets.getTaskBarKnob(),
                408, 19, 2f, 1f);
        progressBar.setProcess(0.3f);
        progressBar.setPosition(12, 30);

        count = new MyLabel("10/30", game.fontAssets.getLhf19Style());
        count.setAlignment(Align.center);
        count.setPosition(progressBar.getX() + progressBar.getWidth() / 2 -
                count.getWidth() / 2, progressBar.getY() + progressBar.getHeight() / 2 -
                count.getHeight() / 2);

        // daily tasks with reward type 0 pay coins; everything else pays diamonds
        if (parentType == 0
                && Constants.TASK.TASK_DAILY_REWARD_TYPE_LIST[childType] == 0) {
            // Short-circuit evaluation means the daily reward table is indexed only for parent
            // type 0, so achievement and car childTypes never read it.
            diamond = false;
            rewardBtn = new CoinRewardButton(game);
        } else {
            diamond = true;
            rewardBtn = new DiamondRewardButton(game);
        }
        // The button is right-aligned 8 pixels from the row's edge and vertically centred. For
        // example, in the 115-pixel row a 60-pixel-tall button lands at y 27.5.
        rewardBtn.setPosition(background.getWidth() - rewardBtn.getWidth() - 8,
                background.getHeight() / 2 - rewardBtn.getHeight() / 2);
        rewardBtn.addListener(new RewardButtonClickListener());

        rewardIcon = new MyImage(game.imageAssets.getTaskRewardIcon());
        // Centred on the button, then nudged 4 pixels right and 1 pixel up.
        rewardIcon.setPosition(rewardBtn.getX() + rewardBtn.getWidth() / 2 -
                rewardIcon.getWidth() / 2 + 4, background.getHeight() / 2 -
                rewardIcon.getHeight() / 2 + 1);

        // Add order sets drawing order, so the labels added last draw above the bar and the
        // button.
        addActor(background);
        addActor(backgroundFilling);
        addActor(progressBar);
        addActor(rewardBtn);

        addActor(rewardIcon);
        rewardIcon.setVisible(false);

        addActor(describe);
        addActor(count);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
        rewardBtn.keepOriginAspectRatio();
    }

    /**
     * Called when the row's list position changes, so the stripes keep alternating: odd positions
     * use background 2 and even positions use background 1.
     */
    public void setListId(int listId) {
        this.listId = listId;
        if (listId % 2 == 1) {
            background.setDrawable(game.imageAssets.getTaskItemBg(2), WIDTH, HEIGHT);
        } else {
            background.setDrawable(game.imageAssets.getTaskItemBg(1), WIDTH, HEIGHT);
        }
    }

    // state 2: reward already collected, show the icon instead of the button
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

    protected abstract void gainReward();

    /**
     * refresh runs after every claim click, so it must reread all the state the claim may have
     * changed.
     */
    @Override
    abstract public void refresh();

    abstract protected void updateDescribe();

    abstract protected void updateProcessBar();

    abstract protected void updateBtnState();

    abstract protected void updateBtnCount();

    /**
     * Inner class bound to the item, so gainReward and refresh dispatch to the concrete subclass.
     * refresh runs after every claim attempt, even when gainReward paid nothing because the state
     * was not 1.
     */
    protected class RewardButtonClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            gainReward();
            refresh();
        }
    }
}
