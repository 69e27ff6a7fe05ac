/*
 * A dialog stage that shows daily tasks and achievements in one panel, switched by a pair of tab
 * buttons. init lays out the background, coin top bar, tab row, close button and a clipped show
 * group, then adds them to pageGroup. The task page is built at once; the achievement page is
 * built on the first achievement tab click, and the two tab listeners slide the pages sideways
 * past each other over 0.3 s. open refreshes and plays the eject effect, then shows a one-time
 * guide tip that blocks back until tapped. close plays the close effect and then asks gameScreen
 * to close the stage.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.swith_btn.SwitchButtonAchievement;
import com.elrolia.idlecar.group.button.swith_btn.SwitchButtonTask;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.guide.GuideTextUpGroup;
import com.elrolia.idlecar.group.page.AchievementPage;
import com.elrolia.idlecar.group.page.TaskPage;
import com.elrolia.idlecar.stage.BaseStage;

public class TaskStage extends BaseStage {
    /**
     * True only while the guide tip is on screen; GuideTipClickListener dismisses the tip only
     * when this is set.
     */
    private boolean taskTipGuide = false;

    private Group showGroup;
    private MyImage showBackground;

    private SwitchButtonTask taskButton;
    private SwitchButtonAchievement achievementButton;

    private Group switchItem;

    private TaskPage taskPage;
    private AchievementPage achievementPage;

    private CircleGuideBackground circleGuideBackground;
    private GuideTextUpGroup guideTextUpGroup;

    public TaskStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 1003);
        // Centered horizontally and set 20 units below the vertical center.
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2 - 20);

        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.setPosition(getWidth() / 2 - topItem.getWidth() / 2, getHeight() - topItem.getHeight());
        topItem.setOrigin(topItem.getWidth() / 2, topItem.getHeight());
        // Scales only height by the adaptive ratio; with the origin at top-center the bar stays
        // pinned to the top edge.
        topItem.setScale(1.0F, game.adaptiveVector.y / game.adaptiveVector.x);

        initSwitchBtn();

        // Needs initSwitchBtn to have run first, since the row's size comes from its two buttons;
        // the row sits 5.5 units below the background's top.
        switchItem.setPosition(getWidth() / 2 - switchItem.getWidth() / 2, background.getTop() - switchItem.getHeight() - 5.5f);

        // Places the close image at the tab row's top-right corner, sticking out 28 units to the
        // right and 16 above.
        closeImg.setPosition(switchItem.getRight() - closeImg.getWidth() + 28, switchItem.getTop()
                - closeImg.getHeight() + 16);
        closeImg.addListener(new BaseStage.CloseImgClickListener());

        initShowGroup();

        // Needs initShowGroup to have set the size; centers the panel vertically between the
        // background's bottom and the tab row's bottom.
        showGroup.setPosition(getWidth() / 2 - showGroup.getWidth() / 2,
                (switchItem.getY() + background.getY()) / 2 - showGroup.getHeight() / 2);

        // Adding order is drawing order: background at the back, close image on top.
        pageGroup.addActor(background);
        pageGroup.addActor(showGroup);
        pageGroup.addActor(switchItem);
        pageGroup.addActor(closeImg);

        // Added to the stage, not to pageGroup, so the eject and close actions on pageGroup do not
        // move it.
        addActor(topItem);

        topItem.addDiamondClick();
    }

    private void initShowGroup() {
        showBackground = new MyImage(game.imageAssets.getTaskShowBg(), 620, 907);
        showBackground.setPosition(0, 0);

        // The page is 4 units shorter than the show background and centered inside it.
        taskPage = new TaskPage(game, this, (int) showBackground.getWidth(), (int) (showBackground.getHeight() - 4));
        taskPage.setPosition(showBackground.getX() + showBackground.getWidth() / 2 - taskPage.getWidth() / 2,
                showBackground.getY() + showBackground.getHeight() / 2 - taskPage.getHeight() / 2);

        // Clips the pages to the group's bounds so sliding pages stay hidden outside it
        showGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushes first so sprites batched earlier are not clipped, and again before
                // clipEnd so the children are drawn while the clip holds; when clipBegin returns
                // false nothing is drawn.
                batch.flush();
                if (clipBegin(showGroup.getX(), showGroup.getY(), showGroup.getWidth(), showGroup.getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };

        showGroup.addActor(showBackground);
        showGroup.addActor(taskPage);
        taskPage.setFocus();

        // Sized after the children are added so the clip rectangle matches the 620 by 907 show
        // background.
        showGroup.setSize(showBackground.getWidth(), showBackground.getHeight());
    }

    private void initSwitchBtn() {
        switchItem = new Group();

        taskButton = new SwitchButtonTask(game, "DAILY");
        taskButton.setPosition(0, 0);
        taskButton.setSelected(true);
        taskButton.addListener(new TaskButtonClickListener());

        achievementButton = new SwitchButtonAchievement(game, "ACHIEVEMENTS");
        // Sits just right of the task button, so the row's width is the sum of both widths.
        achievementButton.setPosition(taskButton.getRight(), 0);
        achievementButton.setSelected(false);
        achievementButton.addListener(new AchievementButtonClickListener());

        switchItem.addActor(taskButton);
        switchItem.addActor(achievementButton);

        switchItem.setSize(taskButton.getWidth() + achievementButton.getWidth(), taskButton.getHeight());
    }

    @Override
    public void open() {
        // Refreshes data before the dialog animates in.
        refresh();

        pageGroup.clearActions();
        // checkGuide is the last step, so the tip can only appear after the eject effect ends.
        pageGroup.addAction(Actions.sequence(
                dialogEjectEffectStart1(),
                Actions.delay(0.064F),
                dialogEjectEffectEnd(),
                runnableAction(this::checkGuide)
        ));

        // Recomputed on every open from whether any achievement reward is still uncollected.
        achievementButton.showDot(game.data.hasUncollectedAchievementReward());
    }

    private void checkGuide() {
        // The guide is marked finished before it is shown, so it appears at most once even if it
        // is never tapped.
        if (!game.data.getTaskGuide()) {
            game.data.finishTaskGuide();
            taskTipGuide();
        }
    }

    private void taskTipGuide() {
        if (circleGuideBackground == null) {
            circleGuideBackground = new CircleGuideBackground(game);
        }
        circleGuideBackground.focus(new Vector2(0, 0), 0);
        addActor(circleGuideBackground);

        if (guideTextUpGroup == null) {
            guideTextUpGroup = new GuideTextUpGroup(game);
        }
        guideTextUpGroup.keepOriginAspectRatio();
        addActor(guideTextUpGroup);
        guideTextUpGroup.setType("All hard work will get paid.\nKeep racing!", true);
        guideTextUpGroup.addListener(new GuideTipClickListener());


        taskTipGuide = true;
        // Back stays disabled until the tip is tapped and its disappear animation ends.
        setBackEnable(false);
    }

    private void taskTipGuideFinish() {
        // Removing the overlays, clearing the flag and re-enabling back all wait for the disappear
        // animation's callback.
        guideTextUpGroup.centerDisAppear(() -> {
            if (circleGuideBackground != null) {
                getRoot().removeActor(circleGuideBackground);
            }
            if (guideTextUpGroup != null) {
                getRoot().removeActor(guideTextUpGroup);
            }
            taskTipGuide = false;
            setBackEnable(true);
        });
    }

    @Override
    public void close() {
        // Clears any running open animation so the close effect starts at once.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064F),
                runnableAction(() -> game.gameScreen.closeTaskStage())
        ));
    }

    @Override
    public void refresh() {
        topItem.refresh();
        taskPage.refresh();
    }

    @Override
    public void update() {
    }

    public void playCoinAddEffect() {
        topItem.playCoinAddEffect();
    }

    public void playDiamondAddEffect() {
        topItem.playDiamondAddEffect();
    }

    private class TaskButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Clicks on the tab already selected do nothing. achievementPage is never null here:
            // the task tab starts selected, so this branch runs only after an achievement click
            // has built that page.
            if (!taskButton.isSelected()) {
                taskButton.setSelected(true);
                achievementButton.setSelected(false);
                taskPage.setFocus();
                taskPage.clearActions();
                achievementPage.clearActions();

                // With the background at x 0 and 620 wide, the task page returns to x 0 while the
                // achievement page slides to x 620, just outside the clip, and is then hidden.
                taskPage.addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.moveTo(showBackground.getX() + showBackground.getWidth() / 2 - taskPage.getWidth() / 2, taskPage.getY(), 0.3F)
                ));
                achievementPage.addAction(Actions.sequence(
                        Actions.moveTo(showBackground.getX() + showBackground.getWidth() / 2 + taskPage.getWidth() / 2, achievementPage.getY(), 0.3F),
                        Actions.visible(false)
                ));

            }
        }
    }

    private class AchievementButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (!achievementButton.isSelected()) {
                // Built on first use and placed at the right edge of the show background, outside
                // the clipped area, so the slide below brings it in from the right.
                if (achievementPage == null) {
                    achievementPage = new AchievementPage(game, TaskStage.this, (int) showBackground.getWidth(), (int) (showBackground.getHeight() - 4));
                    achievementPage.setPosition(showBackground.getX() + showBackground.getWidth() / 2 + taskPage.getWidth() / 2,
                            showBackground.getY() + showBackground.getHeight() / 2 - achievementPage.getHeight() / 2);

                    showGroup.addActor(achievementPage);
                }

                // Opening the tab clears the reward dot.
                achievementButton.showDot(false);
                achievementButton.setSelected(true);
                taskButton.setSelected(false);
                // Refreshed every time the tab is chosen, not only when first built.
                achievementPage.refresh();
                achievementPage.setFocus();
                achievementPage.clearActions();
                taskPage.clearActions();

                achievementPage.addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.moveTo(showBackground.getX() + showBackground.getWidth() / 2 - achievementPage.getWidth() / 2, achievementPage.getY(), 0.3F)
                ));
                // Slides the task page one page width left of center, for example to x -620, then
                // hides it.
                taskPage.addAction(Actions.sequence(
                        Actions.moveTo(showBackground.getX() + showBackground.getWidth() / 2 - taskPage.getWidth() / 2 - taskPage.getWidth(),
                                taskPage.getY(), 0.3F),
                        Actions.visible(false)
                ));
            }
        }
    }

    private class GuideTipClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Ignores taps unless the tip is active.
            if (taskTipGuide) {
                taskTipGuideFinish();
            }
        }
    }
}
