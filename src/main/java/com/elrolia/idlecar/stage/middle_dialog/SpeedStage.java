/*
 * Drives the dialog titled "SPEED ×2". A bar and a label show the current speed-buff time against
 * a 1500 cap. An ad button and a diamond button can each add another buff period through speed().
 * open() refreshes the buttons, plays the eject animation and, during step 3 or 4 of guide 1 stage
 * 2, masks the screen around the diamond or close button and shows a hand pointer. The
 * diamondClick and closeClick flags tell the click listeners which guide step is waiting for them.
 * Back stays disabled from step 3 until the close step finishes, and close() fades out before
 * asking the game screen to remove the stage.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.icon_btn.DialogComAdButton;
import com.elrolia.idlecar.group.button.icon_btn.DialogComDiamondButton;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class SpeedStage extends BaseMiddleDialogStage {

    /**
     * 加速时间进度条
     */
    private ProgressBar speedTimeBar;

    /**
     * 图标
     */
    private MyImage speedIcon;

    /**
     * 动态粒子
     */
    private MyParticleActor speedIconParticleActor;

    /**
     * spine动作
     */
    private MyExtendSpineActor speedIconSpineActor;

    /**
     * 广告按钮
     */
    private DialogComAdButton adBtn;

    /**
     * 钻石按钮
     */
    private DialogComDiamondButton diamondBtn;

    /**
     * 引导背景遮罩
     */
    private CircleGuideBackground guideShelter;

    /**
     * 引导手势
     */
    private GuideHandGroup guideHand;

    /**
     * 按钮说明文字
     */
    private MyLabel describe;

    /**
     * 时间标题
     */
    private MyLabel timeTitle;

    /**
     * 钻石按钮是否可点击(引导)
     */
    private boolean diamondClick = false;

    /**
     * 关闭按钮可点击(引导)
     */
    private boolean closeClick = false;

    /**
     * 钻石按钮价格
     */
    private int price = 5;

    /**
     * 时间说明文字
     */
    private MyLabel timeTip;

    public SpeedStage(MainGame game) {
        super(game);

        init();
    }

    /**
     * Lays the widgets out top to bottom, each offset from the one above it: title 15 below the
     * background top, bar 5 below the title, icon 12 below the bar, text 15 below the icon. The
     * buttons sit 30 apart below the background.
     */
    private void init() {
        titleLabel.setText("SPEED ×2");

        // The base close listener is removed so that clicks can finish the close guide step before
        // the dialog closes.
        closeImg.clearListeners();
        closeImg.addListener(new OtherCloseImgClickListener());

        timeTitle = new MyLabel("Length Of Time", game.fontAssets.getLhf36BoldStyle());
        timeTitle.setPosition(getWidth() / 2 - timeTitle.getWidth() / 2, showBackground.getTop() - timeTitle.getHeight() - 15);

        speedTimeBar = new ProgressBar(
                game,
                game.imageAssets.getSpeedTimeBarBg(), 482, 33,
                game.imageAssets.getSpeedTimeBarKnob(), 478, 29,
                2, 2
        );
        speedTimeBar.setProcess(0f);
        speedTimeBar.setPosition(getWidth() / 2 - speedTimeBar.getWidth() / 2, timeTitle.getY() - speedTimeBar.getHeight() - 5);

        timeTip = new MyLabel(FormatUtil.SpeedSecondToHour(game.data.getSpeedBuffTime()), game.fontAssets.getLhf22Style());
        // Centred vertically on the bar, so the time text overlays it.
        timeTip.setPosition(getWidth() / 2 - timeTip.getWidth() / 2, speedTimeBar.getY() + speedTimeBar.getHeight() / 2 - timeTip.getHeight() / 2);

        speedIcon = new MyImage(game.imageAssets.getSpeedIconPlate());
        speedIcon.setPosition(getWidth() / 2 - speedIcon.getWidth() / 2, speedTimeBar.getY() - speedIcon.getHeight() - 12);

        speedIconSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getSpeedIconData());
        // Spine and particle actors are placed by their centre x, unlike the images, which are
        // placed by their lower-left corner.
        speedIconSpineActor.setPosition(getWidth() / 2, speedIcon.getY() + speedIcon.getHeight() / 2);
        speedIconSpineActor.setAnimation("animation", true);

        speedIconParticleActor = new MyParticleActor(game.particleAssets.getSpeedIconEffect());
        speedIconParticleActor.setPosition(getWidth() / 2, speedIcon.getY());

        describe = new MyLabel("Add Another 150 Seconds", game.fontAssets.getLhf40StyleCyan());
        describe.setAlignment(Align.center);
        describe.setPosition(getWidth() / 2 - describe.getWidth() / 2, speedIcon.getY() - describe.getHeight() - 15);

        adBtn = new DialogComAdButton(game);
        adBtn.setPosition(getWidth() / 2 - adBtn.getWidth() / 2, showBackground.getY() - adBtn.getHeight() - 30);
        adBtn.addListener(new AdButtonClickListener());

        diamondBtn = new DialogComDiamondButton(game, price);
        diamondBtn.setPosition(getWidth() / 2 - diamondBtn.getWidth() / 2, adBtn.getY() - diamondBtn.getHeight() - 30);
        diamondBtn.addListener(new DiamondButtonClickListener());

        // Actors added later draw on top, so the time text sits over the bar and the spine and
        // particle effects sit over the icon plate and behind everything else.
        pageGroup.addActor(speedIcon);
        pageGroup.addActor(speedIconSpineActor);
        pageGroup.addActor(speedIconParticleActor);
        pageGroup.addActor(speedTimeBar);
        pageGroup.addActor(adBtn);
        pageGroup.addActor(diamondBtn);
        pageGroup.addActor(timeTitle);
        pageGroup.addActor(timeTip);
        pageGroup.addActor(describe);
    }

    @Override
    public void open() {
        refresh();

        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());

        checkGuide();

        // The banner is shown only once the top car level reaches 5; close() hides it under the
        // same test.
        if (game.data.getMaxCarLevel() >= 5) game.doodleHelper.showBanner(true);
    }

    private void checkGuide() {
        // The guide runs only in guide 1, stage 2, and only while that guide is unfinished; other
        // steps of that stage do nothing here.
        if (game.data.getPlayerGuideId() == 1 && game.data.getPlayerGuideStageId() == 2 && !game.data.getPlayerFinishState()) {
            speedGuide(game.data.getPlayerGuideStepId());
        }
    }

    private void speedGuide(int stepId) {
        //点击钻石按钮
        if (stepId == 3) clickDiamondBtnGuide();
        //点击关闭
        if (stepId == 4) closeClickGuide();
    }

    private void clickDiamondBtnGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            guideShelter.setPosition(getWidth() / 2 - guideShelter.getWidth() / 2, getHeight() / 2 - guideShelter.getHeight() / 2);
            guideShelter.setOrigin(guideShelter.getWidth() / 2, guideShelter.getHeight() / 2);
            guideShelter.setScale(
                    1 / game.adaptiveVector.x,
                    1 / game.adaptiveVector.y
            );
        }

        // Added again on every run, which moves the mask above the page's other actors before the
        // button is lifted over it.
        pageGroup.addActor(guideShelter);
        //矫正焦点
        Vector2 vector = new Vector2();
        // Scales the button centre's offset from (360, 600) by the adaptive vector to match the
        // counter-scaled mask. For example, centre x 460 with an adaptive x of 1.2 gives 100 × 1.2
        // + 360 = 480.
        vector.x = (diamondBtn.getX() + diamondBtn.getWidth() / 2 - 360) * game.adaptiveVector.x + 360;
        vector.y = (diamondBtn.getY() + diamondBtn.getHeight() / 2 - 600) * game.adaptiveVector.y + 600;
        guideShelter.focus(vector, diamondBtn.getWidth() / 2 + 30, 1000, 0.4f);
        // Lifts the button above the mask so that it stays visible and clickable inside the focus
        // circle.
        diamondBtn.setZIndex(guideShelter.getZIndex() + 1);

        //手势提示
        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        guideHand.setPosition(diamondBtn.getX() + diamondBtn.getWidth() / 2, diamondBtn.getY() + diamondBtn.getHeight() / 2);
        guideHand.use(GuideHandGroup.Type.animation);
        pageGroup.addActor(guideHand);


        diamondClick = true;
        // Back stays disabled after this step finishes and is re-enabled only in
        // closeClickGuideFinish.
        setBackEnable(false);
    }

    private void diamondClickGuideFinish() {
        if (guideShelter != null) pageGroup.removeActor(guideShelter);
        if (guideHand != null) pageGroup.removeActor(guideHand);
        diamondClick = false;
        game.data.finishThisPlayerGuide();
        // Rechecks the guide, so if the data now reports step 4, the close-button guide appears
        // straight away.
        checkGuide();
    }

    private void closeClickGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            guideShelter.setPosition(getWidth() / 2 - guideShelter.getWidth() / 2, getHeight() / 2 - guideShelter.getHeight() / 2);
            guideShelter.setOrigin(guideShelter.getWidth() / 2, guideShelter.getHeight() / 2);
            guideShelter.setScale(
                    1 / game.adaptiveVector.x,
                    1 / game.adaptiveVector.y
            );
        }

        //矫正焦点
        Vector2 vector = new Vector2();
        vector.x = (closeImg.getX() + closeImg.getWidth() / 2 - 360) * game.adaptiveVector.x + 360;
        vector.y = (closeImg.getY() + closeImg.getHeight() / 2 - 600) * game.adaptiveVector.y + 600;
        guideShelter.focus(vector, closeImg.getWidth() / 2 + 30, 1000, 0.4f);
        pageGroup.addActor(guideShelter);
        // Done after the mask is added, so the close image ends up above it.
        closeImg.setZIndex(guideShelter.getZIndex() + 1);

        //手势提示
        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        guideHand.setPosition(closeImg.getX() + closeImg.getWidth() / 2, closeImg.getY() + closeImg.getHeight() / 2);
        guideHand.use(GuideHandGroup.Type.animation);
        pageGroup.addActor(guideHand);

        closeClick = true;
    }

    private void closeClickGuideFinish() {
        if (guideShelter != null) pageGroup.removeActor(guideShelter);
        if (guideHand != null) pageGroup.removeActor(guideHand);
        closeClick = false;
        game.data.finishThisPlayerGuide();
        setBackEnable(true);
    }

    @Override
    public void close() {
        if (game.data.getMaxCarLevel() >= 5) game.doodleHelper.showBanner(false);
        // The removal is posted to run before the next frame instead of running inside the action
        // update.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeSpeedStage()));
        // Clearing both action queues stops any eject animation still running so that it cannot
        // overlap the fade-out.
        this.getRoot().clearActions();
        this.pageGroup.clearActions();
        this.addAction(Actions.sequence(getFadeOutEffect(), runnableAction));
    }

    @Override
    public void refresh() {
        diamondBtn.refresh();
        updateBtnState();
    }

    @Override
    public void update() {
        updateTimeBar();
        updateTimeTip();
        updateBtnState();
    }

    private void updateBtnState() {
        // Both buttons are disabled once another 150 would pass 1500: at 1350 they stay enabled
        // (1350 + 150 = 1500), and at 1351 they are disabled.
        if (game.data.getSpeedBuffTime() + 150 > 1500) {
            adBtn.adInvalid();
            diamondBtn.btnInvalid();
        } else {
            adBtn.adValid();
            diamondBtn.btnValid();
        }
    }

    private void updateTimeBar() {
        // Float division; for example, 750 gives 0.5.
        speedTimeBar.setProcess(game.data.getSpeedBuffTime() / 1500f);
    }

    private void updateTimeTip() {
        timeTip.setText(FormatUtil.SpeedSecondToHour(game.data.getSpeedBuffTime()));
    }

    @Override
    public void videoFinished() {
        // Called after a rewarded video; it logs the ad, grants the buff and logs how many periods
        // the total now holds.
        super.videoFinished();
        game.utilHelper.flurry("Ad" + game.FlurryB, "ad_speed", "2");
        game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad", "2");
        speed();
        // The cast applies to the buff time before dividing, so 450.7 becomes 450, then 3, and "4"
        // is reported.
        int times = (int) game.data.getSpeedBuffTime() / 150;
        game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad_times", "" + (times + 1));
    }

    /**
     * 按钮是否可点击
     *
     * @return 按钮状态
     */
    private boolean isButtonEnable() {
        return !(game.data.getSpeedBuffTime() + 150 > 1500);
    }

    /**
     * 消费钻石
     */
    private boolean spendDiamond() {
        // With fewer than 5 diamonds it opens the bank and returns false without deducting; with
        // exactly 5 it deducts them all and returns true.
        if (game.data.getDiamonds().compareTo(new BigDecimal("5")) < 0) game.gameScreen.showBankStage();
        else {
            game.data.reduceDiamonds(new BigDecimal("5"));
            return true;
        }

        return false;
    }

    /**
     * 加速动作
     */
    private void speed() {
        game.data.addSpeedBuffTime();
        game.data.addGainSpeedCountDaily();
        // The contains check keeps a single speed-buff tip in the list however often this runs.
        if (!game.tipList.contains(Tip.speedBuffTip())) game.tipList.add(Tip.speedBuffTip());
        // Re-evaluated at once, so hitting the cap disables both buttons without waiting for
        // update().
        updateBtnState();
    }

    private class OtherCloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.sound.playClickSound();
            // Finishing the guide step first re-enables back and records the step before the
            // fade-out starts.
            if (closeClick) closeClickGuideFinish();
            close();
        }
    }

    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (isButtonEnable()) {
                game.utilHelper.flurry("Ad" + game.FlurryB, "ad_speed", "1");
                game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad", "1");
                game.playVideoAd(SpeedStage.this);
            }
        }
    }

    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Clicks are ignored entirely while the cap would be passed, including during the
            // guide.
            if (isButtonEnable()) {
                boolean result = spendDiamond();

                // The guide step finishes whether or not the diamonds were spent, so a player sent
                // to the bank still moves on to the close step.
                if (diamondClick) diamondClickGuideFinish();

                if (result) {
                    // Refreshed after spending so the button reflects the new diamond count.
                    diamondBtn.refresh();
                    game.utilHelper.flurry("SpeedUp" + game.FlurryB, "buy", "");
                    speed();
                    int times = (int) game.data.getSpeedBuffTime() / 150;
                    game.utilHelper.flurry("SpeedUp" + game.FlurryB, "buy_times", "" + (times + 1));
                }
            }
        }
    }
}
