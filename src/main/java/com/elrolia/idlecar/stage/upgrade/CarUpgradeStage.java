/*
 * Plays the reveal shown for a new highest car level. Two copies of the previous car pop in, shake
 * and slide together under a lightning spine. Then the new car fades in behind an explosion spine
 * and a particle burst, and the title, income, next-car preview and OK button pop in one after
 * another. The layout is built once in the constructor from the max car level. open() resets the
 * elements and starts a chain in which each step starts the next from a completion callback (an
 * action run or the spine complete listener). close() fades out and has the game screen close the
 * stage.
 */
package com.elrolia.idlecar.stage.upgrade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendParticleActor;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

public class CarUpgradeStage extends BaseStage {
    private BigGreenTextButton backButton;
    private MyImage nextIcon;
    private MyImage coinIcon;
    private MyLabel secondIncome;
    private MyLabel nextTitle;

    private Group nextItem;
    private Group incomeItem;
    private Group iconGroup;

    private MyImage newCarIcon;
    private MyImage oldCarIcon1;
    private MyImage oldCarIcon2;
    private MyImage showBackground;
    private MyExtendParticleActor particleActor;
    private MyExtendSpineActor technologySpineActor;
    private MyExtendSpineActor lightningSpineActor;
    /**
     * Max car level read once at construction. It sets the preview icon and income text, and
     * whether the next item is shown (it is skipped at 30).
     */
    private int carLevel;

    /**
     * Divides elapsed seconds into shake phase: sin(2 * t / 0.05) = sin(40t) has a period of about
     * 0.157 s, so shakeDuration of 0.628 s is four full shakes.
     */
    private final float timeRate = 0.05f;
    /**
     * Elapsed time for each old car's shake, summed from delta across calls to its custom action.
     */
    private float shakeTime1 = 0;
    private float shakeTime2 = 0;
    private final float shakeDuration = 0.628f;

    /**
     * Elapsed time for each old car's slide to the centre, compared against moveDuration.
     */
    private float moveTime1 = 0;
    private float moveTime2 = 0;
    private final float moveDuration = 0.2f;

    public CarUpgradeStage(MainGame game) {
        super(game);
        // carLevel must be set before init because the next and income groups read it.
        carLevel = game.data.getMaxCarLevel();
        init();
    }

    private void init(){
        // The background is added straight to the stage, outside pageGroup, so it is not scaled by
        // the adaptive vector.
        background = new MyImage(game.imageAssets.getFullBgCarUpgrade(),720 , 1200);
        background.setPosition(0, 0);
        backButton = new BigGreenTextButton(game,"OK");
        backButton.setPosition(getWidth() / 2 - backButton.getWidth() / 2, getHeight() / 5);

        initNextGroup();

        // The next item sits 25 above the OK button and the income item 25 above that. The -20 and
        // +20 shift them 10 px right and 10 px left of true centre.
        nextItem.setPosition(getWidth() / 2 - (nextItem.getWidth() - 20) / 2, backButton.getTop() + 25);
        initIncomeGroup();
        incomeItem.setPosition(getWidth() / 2 - (incomeItem.getWidth() + 20) / 2, nextItem.getTop() + 25);

        titleImg = new MyImage(game.imageAssets.getCarUpgradeTitle());
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2, 940);

        initCarIconGroup();
        // With the origin at the centre, the 0.9 scale shrinks the icon group around its middle;
        // its position still uses the unscaled size.
        iconGroup.setOrigin(iconGroup.getWidth()/2, iconGroup.getHeight() / 2);
        iconGroup.setPosition(getWidth() / 2 - iconGroup.getWidth() / 2, getHeight() / 2 - iconGroup.getHeight() / 2);
        iconGroup.setScale(0.9f, 0.9f);

        addActor(background);
        // pageGroup is removed and re-added after the background so it is drawn above it.
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(iconGroup);
        pageGroup.addActor(backButton);
        pageGroup.addActor(incomeItem);
        pageGroup.addActor(nextItem);
        addActor(pageGroup);

        // Screens with x at or below 1 use the factor as is; larger ones get 7% more, e.g. 1.2
        // becomes 1.284.
        if(game.adaptiveVector.x <= 1){
            pageGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        }else {
            pageGroup.setScale(game.adaptiveVector.x * 1.07f, game.adaptiveVector.y * 1.07f);
        }
    }

    private void initNextGroup(){
        nextItem = new Group();

        nextTitle = new MyLabel("NEXT", game.fontAssets.getLhf30OriginStyleIndigo());
        // Preview of the next level's grey car, capped at 30.
        nextIcon = new MyImage(game.imageAssets.gainMainGrayCar(carLevel < 30 ? carLevel + 1: 30));


        nextTitle.setPosition(0, 0);
        // The icon goes right of the label, centred on its mid-height. The group size is the sum
        // of both widths, so later centring uses both.
        nextIcon.setPosition(nextTitle.getRight(), nextTitle.getY() + nextTitle.getHeight() / 2 - nextIcon.getHeight() / 2);

        nextItem.addActor(nextTitle);
        nextItem.addActor(nextIcon);

        nextItem.setSize(nextTitle.getWidth() + nextIcon.getWidth(), nextTitle.getHeight());
    }

    private void initIncomeGroup(){
        incomeItem = new Group();

        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        // Income per second of the car level read at construction, formatted by FormatUtil with
        // "/S" appended.
        secondIncome = new MyLabel(FormatUtil.BigDecimalTo5BitString(game.data.gainCarOriginIncome(carLevel)) + "/S",
                game.fontAssets.getLhf36Style());

        coinIcon.setPosition(0, 0);
        secondIncome.setPosition(coinIcon.getRight(), coinIcon.getY() + coinIcon.getHeight() / 2 - secondIncome.getHeight() / 2);

        incomeItem.addActor(coinIcon);
        incomeItem.addActor(secondIncome);

        // The group's height comes from the coin icon, with the label centred on it.
        incomeItem.setSize(coinIcon.getWidth() + secondIncome.getWidth(), coinIcon.getHeight());
    }

    private void initCarIconGroup(){
        iconGroup = new Group();

        showBackground = new MyImage(game.imageAssets.getCarUpgradeShowBg());

        // The new car uses the current max level; both old car icons use the level below it.
        newCarIcon = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel()));
        newCarIcon.setOrigin(newCarIcon.getWidth() / 2,  newCarIcon.getHeight() / 2);
        newCarIcon.setScale(1.1f, 1.1f);

        lightningSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCarUpgradeLightningData());
        lightningSpineActor.getAnimationState().addListener(new LightningAnimationState());

        technologySpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCarUpgradeData());
        technologySpineActor.getAnimationState().addListener(new CarUpgradeAnimationState());

        oldCarIcon1 = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel() - 1));
        oldCarIcon1.setOrigin(oldCarIcon1.getWidth() / 2,  oldCarIcon1.getHeight() / 2);
        oldCarIcon1.setScale(0.65f, 0.65f);

        oldCarIcon2 = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel() - 1));
        oldCarIcon2.setOrigin(oldCarIcon1.getWidth() / 2,  oldCarIcon1.getHeight() / 2);
        oldCarIcon2.setScale(0.65f, 0.65f);

        particleActor = new MyExtendParticleActor(game.particleAssets.getCarUpgradeExplodeEffect());

        // The icon group takes the show background's size, and the children below are placed from
        // its centre.
        iconGroup.setSize(showBackground.getWidth(), showBackground.getHeight());
        showBackground.setPosition(iconGroup.getWidth() / 2 - showBackground.getWidth() / 2, iconGroup.getHeight() / 2 - showBackground.getHeight() / 2);
        // iconGroup's x and y are still 0 here, since the group is positioned later in init, so
        // these work as group-local offsets from the centre.
        technologySpineActor.setPosition(iconGroup.getX() + iconGroup.getWidth() / 2 - 6, iconGroup.getY() + iconGroup.getHeight() / 2 + 10);
        lightningSpineActor.setPosition(iconGroup.getX() + iconGroup.getWidth() / 2, iconGroup.getY() + iconGroup.getHeight() / 2 + 55);
        newCarIcon.setPosition(iconGroup.getWidth() / 2 - newCarIcon.getWidth() / 2, iconGroup.getHeight() / 2 - newCarIcon.getHeight() / 2 + 55);
        // The old cars start 200 px left and right of centre, at the same 55 px lift as the new
        // car.
        oldCarIcon1.setPosition(iconGroup.getWidth() / 2 - oldCarIcon1.getWidth() / 2 - 200,  iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55); //-200 +55
        oldCarIcon2.setPosition(iconGroup.getWidth() / 2 - oldCarIcon2.getWidth() / 2 + 200,  iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55);
        particleActor.setPosition(iconGroup.getX() + iconGroup.getWidth() / 2 + 15 , iconGroup.getY() + iconGroup.getHeight() / 2);
        // Add order sets draw order: background, old cars, lightning, explosion spine, new car,
        // then particles on top. Every element except the old cars starts hidden.
        iconGroup.addActor(showBackground);
        showBackground.setVisible(false);
        iconGroup.addActor(oldCarIcon1);
        iconGroup.addActor(oldCarIcon2);
        iconGroup.addActor(lightningSpineActor);
        lightningSpineActor.setVisible(false);
        iconGroup.addActor(technologySpineActor);
        technologySpineActor.setVisible(false);
        iconGroup.addActor(newCarIcon);
        newCarIcon.setVisible(false);
        iconGroup.addActor(particleActor);
        particleActor.setVisible(false);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void open() {
        // The banner is shown only from level 3, and close hides it under the same test.
        if(game.data.getMaxCarLevel() >= 3){
            game.doodleHelper.showBanner(true);
        }

        startAction();

        // After a 0.064 s delay the old cars pop in; the single inner sequence inside the outer
        // one changes nothing.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                        Actions.delay(0.064f),
                        runnableAction(this::oldCarEject))
        ));
    }

    private void startAction(){
        // Each element is made invisible, transparent and scaled to 0.2 around its centre so the
        // eject effects can pop it in. Title, income, next and button stay hidden until the "bao"
        // spine animation completes.
        oldCarIcon1.setOrigin(oldCarIcon1.getWidth() / 2, oldCarIcon1.getHeight() / 2);
        oldCarIcon1.setVisible(false);
        oldCarIcon1.setScale(0.2f, 0.2f);
        oldCarIcon1.setColor(1, 1, 1, 0);

        oldCarIcon2.setOrigin(oldCarIcon2.getWidth() / 2, oldCarIcon2.getHeight() / 2);
        oldCarIcon2.setVisible(false);
        oldCarIcon2.setScale(0.2f, 0.2f);
        oldCarIcon2.setColor(1, 1, 1, 0);

        titleImg.setOrigin(titleImg.getWidth() / 2, titleImg.getHeight() / 2);
        titleImg.setVisible(false);
        titleImg.setScale(0.2f, 0.2f);
        titleImg.setColor(1, 1, 1, 0);

        incomeItem.setOrigin(incomeItem.getWidth() / 2, incomeItem.getHeight() / 2);
        incomeItem.setVisible(false);
        incomeItem.setScale(0.2f, 0.2f);
        incomeItem.setColor(1, 1, 1, 0);

        nextItem.setOrigin(nextItem.getWidth() / 2, nextItem.getHeight() / 2);
        nextItem.setVisible(false);
        nextItem.setScale(0.2f, 0.2f);
        nextItem.setColor(1, 1, 1, 0);

        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        backButton.setVisible(false);
        backButton.setScale(0.2f, 0.2f);
        backButton.setColor(1, 1, 1, 0);
    }

    private void oldCarEject(){
        oldCarIcon1.clearActions();
        // Only the first car's eject carries a callback, so the lightning starts once, after that
        // car has appeared.
        oldCarIcon1.addAction(elementEjectEffect3(this::playLightningAnimation));
        oldCarIcon2.clearActions();
        oldCarIcon2.addAction(elementEjectEffect3(null));
    }

    private void playLightningAnimation(){
        lightningSpineActor.setVisible(true);
        lightningSpineActor.setAnimation("shandian", false);

        oldCarIcon1.clearActions();
        // Each old car shakes, slides to centre, then hides. The angle is sin(40t) * 2.5 degrees,
        // mirrored by the sign for the second car. The slide eases in with fallT = progress², so
        // at 0.1 s a car has covered 25% of its 200 px, or 50 px.
        oldCarIcon1.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        shakeTime1 += delta;
                        float progress = shakeTime1 / timeRate;
                        float shakeAngle = (float) (Math.sin(progress * 2) * 2.5);
                        target.setRotation(shakeAngle);
                        return shakeTime1 >= shakeDuration;
                    }
                },
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        moveTime1 += delta;
                        float progress = moveTime1 / moveDuration;
                        float fallT = progress * progress * 1;
                        // Start and end are recomputed each frame from current sizes; y is the
                        // same at both ends, so only x moves.
                        float startX = iconGroup.getWidth() / 2 - oldCarIcon1.getWidth() / 2 -200;
                        float startY = iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55;
                        float endX = iconGroup.getWidth() / 2 - oldCarIcon1.getWidth() / 2;
                        float endY = iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55;
                        target.setPosition(startX + (endX - startX) * fallT, startY + (endY - startY) * fallT);
                        return moveTime1 >= moveDuration;
                    }
                },
                Actions.visible(false))
        );

        oldCarIcon2.clearActions();
        oldCarIcon2.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        shakeTime2 += delta;
                        float progress = shakeTime2 / timeRate;
                        float shakeAngle = (float) (-Math.sin(progress * 2) * 2.5);
                        target.setRotation(shakeAngle);
                        return shakeTime2 >= shakeDuration;
                    }
                },
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        moveTime2 += delta;
                        float progress = moveTime2 / moveDuration;
                        float fallT = progress * progress * 1;
                        float startX = iconGroup.getWidth() / 2 - oldCarIcon2.getWidth() / 2 + 200;
                        float startY = iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55;
                        float endX = iconGroup.getWidth() / 2 - oldCarIcon2.getWidth() / 2;
                        float endY = iconGroup.getHeight() / 2 - oldCarIcon1.getHeight() / 2 + 55;
                        target.setPosition(startX + (endX - startX) * fallT, startY + (endY - startY) * fallT);
                        return moveTime2 >= moveDuration;
                    }
                },
                Actions.visible(false),
                Actions.run(() -> {
                    Gdx.app.postRunnable(this::playAnimation);
                    newCarIcon.setPosition(iconGroup.getWidth() / 2 - newCarIcon.getWidth() / 2, iconGroup.getHeight() / 2 - newCarIcon.getHeight() / 2 + 40);
                }))
        );
    }

    private void playAnimation(){
        lightningSpineActor.setVisible(false);
        technologySpineActor.setVisible(true);
        // The explosion spine is drawn above the new car while "bao" plays, and is moved back
        // below it when "bao" completes.
        technologySpineActor.setZIndex(newCarIcon.getZIndex() + 1);
        technologySpineActor.setAnimation("bao", false);
        // A looping "idle" is queued to follow "bao" with no delay.
        technologySpineActor.addAnimation("idle", true, 0);
        newCarIconAppear();
    }

    private void newCarIconAppear(){
        VisibleAction visibleAction = Actions.visible(true);
        // The new car and show background both become visible and fade to full alpha over 0.1 s.
        AlphaAction fadeInAction = Actions.alpha(1, 0.1f);
        newCarIcon.clearActions();
        newCarIcon.addAction(Actions.sequence(visibleAction, fadeInAction));

        VisibleAction visibleAction2 = Actions.visible(true);
        AlphaAction fadeInAction2 = Actions.alpha(1, 0.1f);
        showBackground.clearActions();
        showBackground.addAction(Actions.sequence(visibleAction2, fadeInAction2));
    }

    /**
     * The title's effect starts the income item, which starts the next item, which starts the
     * button.
     */
    private void titleEject(){
        titleImg.clearActions();
        titleImg.addAction(elementEjectEffectNew(this::incomeItemEject));
    }

    private void incomeItemEject(){
        incomeItem.clearActions();
        incomeItem.addAction(elementEjectEffectNew(this::nextItemEject));
    }

    private void nextItemEject(){
        // At level 30 the next-car preview is skipped and the button follows the income item
        // directly.
        if(carLevel != 30 ){
            nextItem.clearActions();
            nextItem.addAction(elementEjectEffectNew(this::backButtonEject));
        }else {
            backButtonEject();
        }
    }

    private void backButtonEject(){
        backButton.clearActions();
        // The close listener is attached only once the button has finished popping in, so it
        // cannot be pressed during the animation.
        backButton.addAction(elementEjectEffectNew(() -> backButton.addListener(new BaseStage.CloseImgClickListener())));
    }

    @Override
    public void update() {
    }

    @Override
    public void close() {
        if(game.data.getMaxCarLevel() >= 3){
            game.doodleHelper.showBanner(false);
        }

        // Closing the stage is posted as a runnable so the stage is not removed during its own
        // action update.
        RunnableAction action = Actions.run(() -> Gdx.app.postRunnable(() -> {
            game.gameScreen.closeCarUpgradeStage();
        }));

        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), action));
    }

    /**
     * Of all animation completions, only "bao" is acted on. It starts the particle burst, drops
     * the spine behind the new car and begins the title chain, so the looping "idle" completions
     * are ignored.
     */
    private class CarUpgradeAnimationState extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            if(entry.getAnimation().getName().equals("bao")){
                particleActor.setVisible(true);
                particleActor.start();
                technologySpineActor.setZIndex(newCarIcon.getZIndex() - 1);
                titleEject();
            }
        }
    }

    private class LightningAnimationState extends AnimationState.AnimationStateAdapter {
    }
}
