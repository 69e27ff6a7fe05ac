/*
 * Runs the spin-wheel screen: two buttons start a spin, one paid for by a rewarded video and one
 * by diamonds, and the wheel then stops on one of eight prize slots. A spin first picks a weighted
 * slot index in calculateResult and records it as a pending reward in game.data. It then scrolls
 * the SlotMachineGroup from the previous stop to the new one. When the scroll ends,
 * SlotMachineStateCall runs showResult, which grants the reward, clears the pending entry and
 * unlocks the controls. Opening the screen plays a chained entrance: the page pops in, then the ad
 * button, then the diamond button, then the title animation, and last a one-time guide overlay.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendParticleActor;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.SlotMachineGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.icon_btn.SpinAdButton;
import com.elrolia.idlecar.group.button.icon_btn.SpinDiamondButton;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.guide.GuideTextUpGroup;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 转盘
 */
public class SpinStage extends BaseStage {

    private Group spin;
    private SlotMachineGroup slotMachine;
    private SpinAdButton adBtn;
    private SpinDiamondButton diamondBtn;
    /**
     * 0 while idle, 1 from the start of a spin until showResult resets it; spin() refuses to start
     * while it is 1.
     */
    private int spinState;
    /**
     * Index 0..7 of the slot chosen by calculateResult, read again by showResult when the scroll
     * finishes.
     */
    private int result;
    /**
     * Slot the wheel last stopped on, so the next scroll starts where the previous one ended; 0
     * before the first spin.
     */
    private int start;
    private MyLabel timeLab;

    private MyExtendSpineActor titleSpineActor;

    /**
     * True only while the guide overlay is shown; GuideTipClickListener ignores clicks otherwise.
     */
    private boolean spinTipGuide = false;
    private CircleGuideBackground circleGuideBackground;
    private GuideTextUpGroup guideTextUpGroup;

    private MyExtendParticleActor spinStarParticleActor;

    public SpinStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        spinState = 0;
        start = 0;

        background = new MyImage(game.imageAssets.getFullBgSpin(), 720, 1200);
        background.setPosition(0, 0);

        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.setPosition(getWidth() / 2.0f - topItem.getWidth() / 2.0f, getHeight() - topItem.getHeight());
        topItem.setOrigin(topItem.getWidth() / 2.0f, topItem.getHeight());
        topItem.setScale(1.0f, game.adaptiveVector.y / game.adaptiveVector.x);

        titleSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getSpinTitleData());
        titleSpineActor.setPosition(getWidth() / 2.0f, 980);
        titleSpineActor.getAnimationState().addListener(new TitleAnimationStateListener());

        closeImg.setOrigin(closeImg.getWidth() / 2.0f, closeImg.getHeight() / 2.0f);
        closeImg.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        closeImg.setPosition(getWidth() - closeImg.getWidth() - 45.0f, topItem.getY() - closeImg.getHeight() - 35.0f);
        closeImg.addListener(new CloseImgClickListener());

        slotMachine = new SlotMachineGroup(game);
        slotMachine.setPosition(0, 400);
        slotMachine.addStateCall(new SlotMachineStateCall());
        slotMachine.keepOriginAspectRatio();

        spin = new Group();
        spin.addActor(slotMachine);
        spin.setSize(720, 1200);
        // Origin y is 800 - 1200 = -400, below the group's own bounds.
        spin.setOrigin(spin.getWidth() / 2.0f, 800 - spin.getHeight());
        spin.setPosition(0, 0);

        // Markup must be on before the label is built so the [#rrggbb] colour tags render as
        // colours rather than text.
        game.fontAssets.getLhf26OriginStyle().font.getData().markupEnabled = true;
        timeLab = new MyLabel("[#a7ceff]FREE NEXT TIME: [][#feff70]" + FormatUtil.SpeedSecondToHour(0.0f) + "[]", game.fontAssets.getLhf26OriginStyle());
        timeLab.setAlignment(Align.center);
        timeLab.setPosition(getWidth() / 2.0f - timeLab.getWidth() / 2.0f, 405 - timeLab.getHeight() - 20.0f);

        spinStarParticleActor = new MyExtendParticleActor(game.particleAssets.getSpinStarEffect());
        spinStarParticleActor.setPosition(getWidth() / 2.0f, spin.getY() + spin.getHeight() / 2.0f);
        spinStarParticleActor.update();
        spinStarParticleActor.scaleTime(0.7f);
        spinStarParticleActor.setVisible(false);

        adBtn = new SpinAdButton(game);
        adBtn.setPosition(getWidth() / 2.0f - adBtn.getWidth() / 2.0f, timeLab.getY() - adBtn.getHeight() - 20.0f);
        adBtn.addListener(new AdButtonClickListener());

        diamondBtn = new SpinDiamondButton(game, Constants.SPIN.SPIN_PRICE);
        diamondBtn.setPosition(getWidth() / 2.0f - diamondBtn.getWidth() / 2.0f, adBtn.getY() - diamondBtn.getHeight() - 20.0f);
        diamondBtn.addListener(new DiamondButtonClickListener());

        addActor(background);
        // pageGroup is removed and re-added after the background so it is drawn above it; topItem
        // and closeImg are added last so they sit on top and are not scaled with pageGroup.
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(titleSpineActor);
        pageGroup.addActor(spinStarParticleActor);
        pageGroup.addActor(spin);
        pageGroup.addActor(timeLab);
        pageGroup.addActor(adBtn);
        pageGroup.addActor(diamondBtn);
        addActor(pageGroup);
        // Screens narrower than the reference (x < 1) shrink the page by adaptiveVector; otherwise
        // enlargeAdaptiveVector is used.
        if (game.adaptiveVector.x < 1.0f) {
            pageGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            pageGroup.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        }
        addActor(topItem);
        topItem.addDiamondClick();
        addActor(closeImg);
    }

    @Override
    public void open() {
        // refresh runs first so button states and the hidden star particle are current before the
        // entrance animation shows them.
        refresh();
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                        dialogEjectEffectStart3(),
                        runnableAction(this::startAction)
                ),
                Actions.delay(0.064f * 1),
                dialogEjectEffectEndNew(this::adBtnEject)
        ));
    }

    /**
     * Runs after the page pop-in: it hides both buttons, makes them fully transparent at 1.2x
     * scale and pivots them on their top centre, which sets their start state before adBtnEject
     * and diamondBtnEject animate them in one after the other.
     */
    private void startAction() {
        spin.setVisible(true);
        adBtn.setOrigin(adBtn.getWidth() / 2.0f, adBtn.getHeight());
        adBtn.setVisible(false);
        adBtn.setScale(1.2f, 1.2f);
        adBtn.setColor(1, 1, 1, 0);
        diamondBtn.setOrigin(diamondBtn.getWidth() / 2.0f, diamondBtn.getHeight());
        diamondBtn.setVisible(false);
        diamondBtn.setScale(1.2f, 1.2f);
        diamondBtn.setColor(1, 1, 1, 0);
    }

    private void adBtnEject() {
        adBtn.clearActions();
        adBtn.addAction(elementEjectEffectNew(this::diamondBtnEject));
    }

    private void diamondBtnEject() {
        diamondBtn.clearActions();
        diamondBtn.addAction(elementEjectEffectNew(this::playTitleSpine));
    }

    /**
     * Last link of the entrance chain started in open(); title animation "2" is queued to play
     * right after "1".
     */
    private void playTitleSpine() {
        checkGuide();
        titleSpineActor.setAnimation("1", false);
        titleSpineActor.addAnimation("2", false, 0.0f);
    }

    private void checkGuide() {
        // The flag is set as finished before the overlay is shown, so the guide appears at most
        // once even if the screen is closed mid-guide.
        if (!game.data.getSpinGuide()) {
            game.data.finishSpinGuide();
            spinTipGuide();
        }
    }

    private void spinTipGuide() {
        if (circleGuideBackground == null) {
            circleGuideBackground = new CircleGuideBackground(game);
        }
        // Focus at (0,0) with size 0.
        circleGuideBackground.focus(new Vector2(0, 0), 0);
        addActor(circleGuideBackground);
        if (guideTextUpGroup == null) {
            guideTextUpGroup = new GuideTextUpGroup(game);
        }
        addActor(guideTextUpGroup);
        guideTextUpGroup.setType("Try your luck here every day.\nWinning without losing!", true);
        guideTextUpGroup.addListener(new GuideTipClickListener());
        spinTipGuide = true;
        // Back navigation stays blocked until spinTipGuideFinish re-enables it after the text
        // group's disappear animation.
        setBackEnable(false);
    }

    private void spinTipGuideFinish() {
        // Overlay removal, flag reset and back re-enable all wait for the disappear callback, so
        // clicks during the fade still see spinTipGuide true.
        guideTextUpGroup.centerDisAppear(() -> {
            if (circleGuideBackground != null) {
                getRoot().removeActor(circleGuideBackground);
            }
            if (guideTextUpGroup != null) {
                getRoot().removeActor(guideTextUpGroup);
            }
            spinTipGuide = false;
            setBackEnable(true);
            game.data.finishThisCarGuide();
        });
    }

    @Override
    public void close() {
        pageGroup.clearActions();
        // The screen is only told to close the stage after the close effect and a short delay
        // finish, so the animation is not cut off.
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f * 1),
                runnableAction(() -> game.gameScreen.closeSpinStage())
        ));
    }

    @Override
    public void refresh() {
        adBtn.refresh();
        // Resets and hides the star particle that playSpinStarEffect made visible during the last
        // spin.
        spinStarParticleActor.reset();
        spinStarParticleActor.setVisible(false);
        topItem.refresh();
        diamondBtn.refresh();
    }

    @Override
    public void update() {
        updateAdRecoverTime();
    }

    private void updateAdRecoverTime() {
        // The countdown to the next free ad spin shows only while fewer than 3 ad spins remain;
        // otherwise the label is hidden.
        if (game.data.getSpinAdFreeTimes() < 3) {
            timeLab.setVisible(true);
            timeLab.setText("[#a7ceff]FREE NEXT TIME: [][#feff70]" + FormatUtil.SpeedSecondToHour(game.data.getSpinAdRecoverTime()) + "[]");
        } else {
            timeLab.setVisible(false);
        }
    }

    /**
     * Chooses which weight table calculateResult reads from.
     */
    private enum Source {
        ad,
        diamond
    }

    /**
     * Grants the prize for result, matching the pending entry calculateResult recorded, then
     * clears that pending entry. Coin prizes are the max per-second coin rate times a number of
     * seconds: 172800 for two days, 86400 for one day and 21600 for six hours. Each case opens its
     * own gain stage.
     */
    private void showResult() {
        switch (result) {
            case 0:
                game.data.addCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(172800)));
                game.data.clearSpinCoin();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "2days");
                game.gameScreen.showGainStage(22);
                break;
            case 1:
                for (int i = 0; i < 4; i++) {
                    // The pending box level is read four times, giving four car gifts of that
                    // level.
                    game.data.addCarGift(game.data.getSpinBox());
                }
                game.data.clearSpinBox();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "4boxes");
                game.gameScreen.showGainStage(18);
                // Tips are added only if not already in the list, so repeat wins do not queue
                // duplicates.
                if (!game.tipList.contains(Tip.getCarPackageTip())) {
                    game.tipList.add(Tip.getCarPackageTip());
                }
                break;
            case 2:
                game.data.addCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(21600)));
                game.data.clearSpinCoin();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "6hours");
                game.gameScreen.showGainStage(20);
                break;
            case 3:
                game.data.addSpeedBuffTime();
                game.data.addGainSpeedCountDaily();
                game.data.clearSpinSpeed();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "speed");
                game.gameScreen.showGainStage(17);
                if (!game.tipList.contains(Tip.speedBuffTip())) {
                    game.tipList.add(Tip.speedBuffTip());
                }
                break;
            case 4:
                game.data.addDiamonds(new BigDecimal(10));
                game.data.clearSpinDiamond();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "10dia");
                game.gameScreen.showGainStage(24);
                // The diamond button is refreshed because the balance it reflects has just grown.
                diamondBtn.refresh();
                break;
            case 5:
                game.data.addCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(86400)));
                game.data.clearSpinCoin();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "1day");
                game.gameScreen.showGainStage(21);
                break;
            case 6:
                game.data.addTempIncomeBuffTime();
                game.data.clearSpinIncome();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "earnings");
                game.gameScreen.showGainStage(19);
                if (!game.tipList.contains(Tip.getTempAirplaneIncomeTip())) {
                    game.tipList.add(Tip.getTempAirplaneIncomeTip());
                }
                break;
            case 7:
                game.data.addDiamonds(new BigDecimal(5));
                game.data.clearSpinDiamond();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "result", "5dia");
                game.gameScreen.showGainStage(23);
                diamondBtn.refresh();
                break;
        }
        // Unlocks spin(); SlotMachineStateCall re-enables input right after this returns.
        spinState = 0;
    }

    private void spin(Source source) {
        // Ignores spin requests while a scroll is running; the ad video or diamond cost has
        // already been spent by the caller at this point.
        if (spinState != 1) {
            calculateResult(source);
            slotMachine.clearScroll();
            // The scroll starts from the previous stop and ends on the new result; start is
            // updated between the two calls so the next spin begins here.
            slotMachine.scrollBegin(start);
            start = result;
            slotMachine.scrollMiddle();
            slotMachine.scrollEnd(result);
            playSpinStarEffect();
            game.data.addPlaySpinCountDaily();
            game.data.addPlaySpinCount();
            spinState = 1;
            // All exits and spin triggers are locked until SlotMachineStateCall.finish, so the
            // stage cannot close or start a second spin mid-scroll.
            closeImg.setTouchable(Touchable.disabled);
            adBtn.setTouchable(Touchable.disabled);
            diamondBtn.setTouchable(Touchable.disabled);
            topItem.setTouchable(Touchable.disabled);
            setBackEnable(false);
        }
    }

    private void playSpinStarEffect() {
        spinStarParticleActor.setVisible(true);
    }

    /**
     * Weighted pick over eight slots: rand is uniform in [0, weightSum-1] and each weight is
     * subtracted until rand falls below one. For example, with weights 5, 3, 2 and rand = 6: 6 >=
     * 5 gives rand 1, then 1 < 3 picks slot 1. A slot with weight 0 can never be picked.
     */
    private void calculateResult(Source source) {
        if (source == Source.ad) { // 广告摇奖
            int weightSum = game.data.calculateSpinAdWeightSum();
            int rand = MathUtils.random(weightSum - 1);
            int weight;
            for (int i = 0; i < 8; i++) {
                weight = game.data.getSpinAdWeight(i);
                if (rand < weight) {
                    result = i;
                    break;
                }
                rand -= weight;
            }
        } else { // 钻石摇奖
            int weightSum = game.data.calculateSpinDiamondWeightSum();
            int rand = MathUtils.random(weightSum - 1);
            int weight;
            for (int i = 0; i < 8; i++) {
                weight = game.data.getSpinDiamondWeight(i);
                if (rand < weight) {
                    result = i;
                    break;
                }
                rand -= weight;
            }
        }
        // Records the prize as pending in game.data before the wheel turns; showResult later
        // grants and clears it. Coin values use the rate at the moment of the spin.
        switch (result) {
            case 0:
                game.data.addSpinCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(172800)));
                break;
            case 1:
                game.data.addSpinBox(game.data.gainGiftLevel());
                break;
            case 2:
                game.data.addSpinCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(21600)));
                break;
            case 3:
                game.data.addSpinSpeed();
                break;
            case 4:
                game.data.addSpinDiamond(new BigDecimal("10"));
                break;
            case 5:
                game.data.addSpinCoin(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(86400)));
                break;
            case 6:
                game.data.addSpinIncome();
                break;
            case 7:
                game.data.addSpinDiamond(new BigDecimal("5"));
                break;
        }
    }

    /********************* video **************************/

    @Override
    public void videoFinished() {
        super.videoFinished();
        game.utilHelper.flurry("Ad" + game.FlurryB, "ad_wheel", "2");
        game.utilHelper.flurry("Wheel" + game.FlurryB, "ad", "2");
        // A free ad spin is used up only once the video has finished, and the remaining count is
        // logged after the decrement.
        game.data.reduceSpinAdFreeTimes();
        adBtn.refresh();
        game.utilHelper.flurry("Wheel" + game.FlurryB, "left", game.data.getSpinAdFreeTimes() + "");
        spin(Source.ad);
    }

    /********************* listener **************************/

    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // With no ad spins left the click does nothing; otherwise the video plays and the spin
            // starts later from videoFinished.
            if (game.data.getSpinAdFreeTimes() <= 0) {
                return;
            }
            game.utilHelper.flurry("Ad" + game.FlurryB, "ad_wheel", "1");
            game.utilHelper.flurry("Wheel" + game.FlurryB, "ad", "1");
            game.playVideoAd(SpinStage.this);
        }
    }

    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Diamonds are deducted before the spin starts; a short balance opens the bank stage
            // instead of spinning.
            if (game.data.getDiamonds().compareTo(new BigDecimal(Constants.SPIN.SPIN_PRICE)) >= 0) {
                game.data.reduceDiamonds(new BigDecimal(Constants.SPIN.SPIN_PRICE));
                diamondBtn.refresh();
                game.utilHelper.flurry("Wheel" + game.FlurryB, "buy", "1");
                spin(Source.diamond);
            } else {
                game.gameScreen.showBankStage();
            }
        }
    }

    /**
     * Called by the slot machine when the scroll stops; it grants the reward first, then undoes
     * the input locks set in spin().
     */
    private class SlotMachineStateCall implements SlotMachineGroup.ScrollState {
        @Override
        public void finish() {
            showResult();
            closeImg.setTouchable(Touchable.enabled);
            adBtn.setTouchable(Touchable.enabled);
            diamondBtn.setTouchable(Touchable.enabled);
            topItem.setTouchable(Touchable.enabled);
            setBackEnable(true);
        }
    }

    private class TitleAnimationStateListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            if (entry.getAnimation().getName().equals("2")) {
            }
        }
    }

    /**
     * Registered on the guide text group in spinTipGuide; a click there starts the guide's
     * fade-out.
     */
    private class GuideTipClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (spinTipGuide) {
                spinTipGuideFinish();
            }
        }
    }
}
