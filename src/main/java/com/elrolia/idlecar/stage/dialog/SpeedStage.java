/*
 * Runs the speed-boost dialog: it shows the remaining buff seconds on a circular bar and a label,
 * and adds time through a rewarded video (granted in videoFinished) or a 5-diamond purchase, both
 * ending in speed(). Both paths are refused once the buff plus 150 seconds would pass 1500.
 * Opening plays the dialog effect, then pops in the icon, ad button and diamond button in turn,
 * and only then checks the player guide. Guide 1, stage 2 highlights the diamond button at step 3
 * and the close button at step 4, and the click listeners finish whichever highlight is active.
 */
package com.elrolia.idlecar.stage.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.progress_bar.CircleProgressBar;

import java.math.BigDecimal;

public class SpeedStage extends BaseMiddleDialogStage {
    private CircleGuideBackground guideShelter;

    private GuideHandGroup guideHand;
    private MyImage showBanner;
    private DialogComAdButton adBtn;
    private DialogComDiamondButton diamondBtn;

    private MyLabel timeTitle;
    private CircleProgressBar speedTimeBar;
    private MyLabel describe;

    private MyLabel timeTip;

    private Group iconGroup;
    private MyExtendSpineActor speedIconSpineActor;
    private MyParticleActor speedIconParticleActor;

    /**
     * Set while the diamond-button guide step is showing; the diamond listener uses it to tear
     * that guide down and advance it.
     */
    private boolean diamondClick = false;
    /**
     * Set while the close-button guide step is showing; the close listener finishes that step
     * before closing.
     */
    private boolean closeClick = false;

    /**
     * Price shown on the diamond button; spendDiamond charges the same 5 through its own literal.
     */
    private int price = 5;

    public SpeedStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.setPosition(getWidth() / 2f - topItem.getWidth() / 2f, getHeight() - topItem.getHeight());
        topItem.setOrigin(topItem.getWidth() / 2f, topItem.getHeight());
        // With the origin at the top centre, the bar stays pinned to the top edge while the
        // vertical scale stretches it by the ratio of the adaptive factors. For example, 1.2 / 1.0
        // makes it 20% taller, growing downward.
        topItem.setScale(1F, game.adaptiveVector.y / game.adaptiveVector.x);

        titleLabel.setText("SPEED×2");

        // The base close listener is replaced so that a close tap can also finish the close-button
        // guide step before close runs.
        closeImg.clearListeners();
        closeImg.addListener(new OtherCloseImgClickListener());

        showBanner = new MyImage(game.imageAssets.getSpeedShowBanner());
        showBanner.setPosition(getWidth() / 2f - showBanner.getWidth() / 2f, showBackground.getY() + showBackground.getHeight() / 2f - showBanner.getHeight() / 2f);

        timeTitle = new MyLabel("GET EXTRA EARNING + 100%", game.fontAssets.getLhf30OriginStyleIndigo());
        timeTitle.setPosition(getWidth() / 2f - timeTitle.getWidth() / 2f, (showBackground.getTop() + showBanner.getTop()) / 2f - timeTitle.getHeight() / 2f);

        iconGroup = new Group();
        speedIconSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getSpeedIconData());
        speedIconSpineActor.setPosition(0f, 0f);
        speedIconSpineActor.setAnimation("animation", true);
        speedIconParticleActor = new MyParticleActor(game.particleAssets.getSpeedIconEffect());
        speedIconParticleActor.setPosition(0f, 0f);
        iconGroup.addActor(speedIconSpineActor);
        iconGroup.addActor(speedIconParticleActor);
        // A zero size puts the group's origin at its own position, the banner centre. The spine
        // and particle actors sit there, and the pop-in scale set in startAction grows around that
        // point.
        iconGroup.setSize(0f, 0f);
        iconGroup.setPosition(getWidth() / 2f, showBanner.getY() + showBanner.getHeight() / 2f);

        speedTimeBar = new CircleProgressBar(game, game.imageAssets.getSpeedTimeBarBg(), game.imageAssets.getSpeedTimeBarKnob());
        speedTimeBar.setProcess(0f);
        speedTimeBar.setPosition(showBanner.getRight() - speedTimeBar.getWidth() - 10f, showBanner.getY() + showBanner.getHeight() / 2f - speedTimeBar.getHeight() / 2f);

        // The cast truncates the seconds, so 12.7 shows as 12s; updateTimeTip keeps this text
        // current on each update.
        timeTip = new MyLabel((int) (game.data.getSpeedBuffTime()) + "s", game.fontAssets.getLhf22StyleOrange());
        timeTip.setAlignment(Align.center);
        timeTip.setPosition(speedTimeBar.getX() + speedTimeBar.getWidth() / 2f - timeTip.getWidth() / 2f, speedTimeBar.getY() + speedTimeBar.getHeight() / 2f - timeTip.getHeight() / 2f);

        // Turns on colour markup for the font shared by this style; the next label needs it so its
        // [#ffd63b]...[] tags tint the number.
        game.fontAssets.getLhf36Style().font.getData().markupEnabled =true;
        describe = new MyLabel("+[#ffd63b]" + 150 + "[] SECONDS", game.fontAssets.getLhf36Style());
        describe.setAlignment(Align.center);
        describe.setPosition(getWidth() / 2f - describe.getWidth() / 2f, (showBanner.getY() + showBackground.getY()) / 2f - describe.getHeight() / 2f);

        adBtn = new DialogComAdButton(game);
        adBtn.setPosition(getWidth() / 2f - adBtn.getWidth() / 2f, showBackground.getY() - adBtn.getHeight() - 45f);
        adBtn.addListener(new AdButtonClickListener());

        diamondBtn = new DialogComDiamondButton(game, price);
        diamondBtn.setPosition(getWidth() / 2f - diamondBtn.getWidth() / 2f, adBtn.getY() - diamondBtn.getHeight() - 25f);
        diamondBtn.addListener(new DiamondButtonClickListener());

        pageGroup.addActor(showBanner);
        pageGroup.addActor(iconGroup);
        pageGroup.addActor(speedTimeBar);
        pageGroup.addActor(adBtn);
        pageGroup.addActor(diamondBtn);

        // topItem is added to the stage itself, not to pageGroup, so the dialog's open and close
        // effects do not animate it.
        addActor(topItem);
        topItem.addDiamondClick();

        pageGroup.addActor(timeTitle);
        pageGroup.addActor(timeTip);
        pageGroup.addActor(describe);
    }

    @Override
    public void open() {
        refresh();

        pageGroup.clearActions();
        // startAction runs right after the first eject effect, hiding the three elements before
        // they are shown. iconEject starts the per-element chain once the dialog effect has ended.
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                        dialogEjectEffectStart1(),
                        runnableAction(this::startAction)
                ),
                Actions.delay(0.064F),
                dialogEjectEffectEnd(),
                runnableAction(this::iconEject)
        ));

        // The banner is shown from level 3 on, except when the player is on guide 1, stage 2, step
        // 3 and that guide is unfinished, which is the step that highlights the diamond button.
        if (game.data.getLevel() >= 3) {
            if (game.data.getPlayerGuideId() != 1 || game.data.getPlayerGuideStageId() != 2 || game.data.getPlayerFinishState() || game.data.getPlayerGuideStepId() != 3) {
                game.doodleHelper.showBanner(true);
            }
        }
    }

    /**
     * Each element is hidden, made transparent and scaled to 1.2 about its centre; this is the
     * starting state the eject effect animates from.
     */
    private void startAction() {
        iconGroup.setOrigin(iconGroup.getWidth() / 2f, iconGroup.getHeight() / 2f);
        iconGroup.setVisible(false);
        iconGroup.setScale(1.2f,1.2f );
        iconGroup.setColor(1f, 1f, 1f, 0f);

        adBtn.setOrigin(adBtn.getWidth() / 2f, adBtn.getHeight() / 2f);
        adBtn.setVisible(false);
        adBtn.setScale(1.2f,1.2f );
        adBtn.setColor(1f, 1f, 1f, 0f);

        diamondBtn.setOrigin(diamondBtn.getWidth() / 2f, diamondBtn.getHeight() / 2f);
        diamondBtn.setVisible(false);
        diamondBtn.setScale(1.2f,1.2f );
        diamondBtn.setColor(1f, 1f, 1f, 0f);
    }

    /**
     * iconEject, adBtnEject and diamondBtnEject each hand the next step to elementEjectEffectNew
     * as its callback, so the three elements appear in order and checkGuide comes last.
     */
    private void iconEject() {
        iconGroup.clearActions();
        iconGroup.addAction(elementEjectEffectNew(this::adBtnEject));
    }

    private void adBtnEject() {
        adBtn.clearActions();
        adBtn.addAction(elementEjectEffectNew(this::diamondBtnEject));
    }

    private void diamondBtnEject() {
        diamondBtn.clearActions();
        diamondBtn.addAction(elementEjectEffectNew(this::checkGuide));
    }

    /**
     * Only guide 1, stage 2 while unfinished leads to a highlight; any other guide state leaves
     * the dialog as it is.
     */
    private void checkGuide() {
        if (game.data.getPlayerGuideId() == 1 && game.data.getPlayerGuideStageId() == 2) {
            if (!game.data.getPlayerFinishState()) {
                speedGuide(game.data.getPlayerGuideStepId());
            }
        }
    }

    private void speedGuide(int stepId) {

        if (stepId == 3) {
            clickDiamondBtnGuide();
        }

        if (stepId == 4) {
            closeClickGuide();
        }
    }

    /**
     * The shelter is created once and reused by both guide steps. Its scale of 1 over the adaptive
     * factor is the inverse of the factor applied to the focus point below.
     */
    private void clickDiamondBtnGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            guideShelter.setPosition(getWidth() / 2f - guideShelter.getWidth() / 2f, getHeight() / 2f - guideShelter.getHeight() / 2f);
            guideShelter.setOrigin(guideShelter.getWidth() / 2f, guideShelter.getHeight() / 2f);
            guideShelter.setScale(1F / game.adaptiveVector.x, 1F / game.adaptiveVector.y);
        }
        pageGroup.addActor(guideShelter);
        // scale the button centre around (360, 600) by the adaptive factor
        Vector2 vector = new Vector2();
        // Example with an adaptive x of 1.2: a button centre at x 460 lies 100 right of 360, which
        // becomes 120, giving a focus x of 480.
        vector.x = (diamondBtn.getX() + diamondBtn.getWidth() / 2f - 360f) * game.adaptiveVector.x + 360f;
        vector.y = (diamondBtn.getY() + diamondBtn.getHeight() / 2f - 600f) * game.adaptiveVector.y + 600f;
        guideShelter.focus(vector,diamondBtn.getWidth() / 2 + 30f, 1000f, 0.4f);
        // Raising the button above the shelter draws it on top and lets it receive the touch
        // before the shelter does, since scene2d hit-tests later children first.
        diamondBtn.setZIndex(guideShelter.getZIndex() + 1);

        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        guideHand.setPosition(diamondBtn.getX() + diamondBtn.getWidth() / 2f, diamondBtn.getY() + diamondBtn.getHeight() / 2f);
        guideHand.use(GuideHandGroup.Type.animation);
        pageGroup.addActor(guideHand);

        diamondClick = true;
        // Back stays disabled through steps 3 and 4; only closeClickGuideFinish enables it again.
        setBackEnable(false);
    }

    private void diamondClickGuideFinish() {
        if (guideShelter != null) {
            pageGroup.removeActor(guideShelter);
        }
        if (guideHand != null) {
            pageGroup.removeActor(guideHand);
        }
        diamondClick = false;
        // After finishThisPlayerGuide, checkGuide reads the guide state again, so if the data now
        // reports step 4 the close-button highlight starts at once.
        game.data.finishThisPlayerGuide();
        checkGuide();
    }

    private void closeClickGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            guideShelter.setPosition(getWidth() / 2f - guideShelter.getWidth() / 2f, getHeight() / 2f - guideShelter.getHeight() / 2f);
            guideShelter.setOrigin(guideShelter.getWidth() / 2f, guideShelter.getHeight() / 2f);
            guideShelter.setScale(1F / game.adaptiveVector.x, 1F / game.adaptiveVector.y);
        }
        Vector2 vector = new Vector2();
        vector.x = (closeImg.getX() + closeImg.getWidth() / 2f - 360f) * game.adaptiveVector.x + 360f;
        vector.y = (closeImg.getY() + closeImg.getHeight() / 2f - 600f) * game.adaptiveVector.y + 600f;
        guideShelter.focus(vector,closeImg.getWidth() / 2 + 30f, 1000f, 0.4f);
        pageGroup.addActor(guideShelter);

        closeImg.setZIndex(guideShelter.getZIndex() + 1);

        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        guideHand.setPosition(closeImg.getX() + closeImg.getWidth() / 2f, closeImg.getY() + closeImg.getHeight() / 2f);
        guideHand.use(GuideHandGroup.Type.animation);
        pageGroup.addActor(guideHand);

        closeClick = true;
    }

    private void closeClickGuideFinish() {
        if (guideShelter != null) {
            pageGroup.removeActor(guideShelter);
        }
        if (guideHand != null) {
            pageGroup.removeActor(guideHand);
        }
        closeClick = false;
        game.data.finishThisPlayerGuide();

        setBackEnable(true);
    }

    @Override
    public void close() {
        // Matches the level check in open and hides the banner that open may have shown.
        if (game.data.getLevel() >= 3) game.doodleHelper.showBanner(false);
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064F),
                runnableAction(() -> game.gameScreen.closeSpeedStage())
        ));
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
        // Example: with 1350 seconds left, 1350 + 150 = 1500 is not above the cap, so both buttons
        // stay valid; at 1351 they are marked invalid.
        if (game.data.getSpeedBuffTime() + 150f > 1500f) {
            adBtn.setValid(false);
            diamondBtn.setValid(false);
        } else {
            adBtn.setValid(true);
            diamondBtn.setValid(true);
        }
    }

    private void updateTimeBar() {
        // Fraction of the 1500-second cap; for example, 750 seconds fills half the bar.
        speedTimeBar.setProcess(game.data.getSpeedBuffTime() / 1500f);
    }

    private void updateTimeTip() {
        timeTip.setText((int) game.data.getSpeedBuffTime() + "s");
    }

    @Override
    public void videoFinished() {
        super.videoFinished();
        game.utilHelper.flurry("Ad" + game.FlurryB, "ad_speed", "2");
        game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad", "2");

        speed();
        // times is the buff divided by 150 and truncated, so 300 seconds after the grant gives 2,
        // which is sent as 3.
        int times = (int) (game.data.getSpeedBuffTime()) / 150;
        game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad_times", "" + (times + 1));
    }

    private class OtherCloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.sound.playClickSound();
            // The guide is finished first, which calls finishThisPlayerGuide and re-enables back
            // before the close effect starts.
            if (closeClick ) closeClickGuideFinish();
            close();
        }
    }

    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Checked against live data at click time, whatever state the last updateBtnState left
            // the button in.
            if (!isButtonEnable()) return;

            game.utilHelper.flurry("Ad" + game.FlurryB, "ad_speed", "1");
            game.utilHelper.flurry("SpeedUp" + game.FlurryB, "ad", "1");

            game.playVideoAd(SpeedStage.this);
        }
    }

    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            if (!isButtonEnable()) return;

            // The guide step is finished whether or not the purchase went through, so a player
            // short of diamonds leaves step 3 with the bank stage opened.
            boolean b = spendDiamond();

            if (diamondClick) diamondClickGuideFinish();

            if (b) {
                diamondBtn.refresh();
                game.utilHelper.flurry("SpeedUp" + game.FlurryB, "buy", "1");
                speed();
                int times = (int) (game.data.getSpeedBuffTime()) / 150;
                game.utilHelper.flurry("SpeedUp" + game.FlurryB, "buy_times", "" + (times + 1));
            }
        }
    }

    private boolean isButtonEnable() {
        return game.data.getSpeedBuffTime() + 150f <= 1500f;
    }

    private boolean spendDiamond() {
        // Below 5 diamonds nothing is charged and the bank stage opens instead; at exactly 5 the
        // charge goes through.
        if (game.data.getDiamonds().compareTo(new BigDecimal("5")) < 0) {
            game.gameScreen.showBankStage();
            return false;
        } else {
            game.data.reduceDiamonds(new BigDecimal("5"));
            return true;
        }
    }

    private void speed() {
        game.data.addSpeedBuffTime();
        game.data.addGainSpeedCountDaily();

        // The tip is added only when contains finds no equal tip already in the list.
        if (!game.tipList.contains(Tip.speedBuffTip())) {
            game.tipList.add(Tip.speedBuffTip());
        }

        // Re-evaluates the cap straight after the grant, so the buttons turn invalid without
        // waiting for the next update.
        updateBtnState();
    }
}
