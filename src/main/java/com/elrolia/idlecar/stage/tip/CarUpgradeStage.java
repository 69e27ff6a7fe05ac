/*
 * Plays the car-upgrade reveal: two copies of the previous-level car pop in side by side, shake,
 * slide together and vanish, and the max-level car drops into their place. The steps chain by
 * actions on the icons, each handing off to the next method through Gdx.app.postRunnable:
 * playCarIconEjectEffect, then mergeAnimation, then changeCarAnimation, then otherEject. The text,
 * coin and back-button overrides hide those actors so that otherEject can pop them in at the end.
 * The shared time counters are stage fields that the anonymous per-frame actions advance. A Spine
 * event listener starts the explosion particles during the merge animation.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendParticleActor;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;

public class CarUpgradeStage extends BaseCarDisplayStage {

    private MyImage carIcon1;
    private MyImage carIcon2;
    private MyExtendSpineActor carUpgradeSpineActor;
    private MyExtendParticleActor explodeSpineActor;

    public CarUpgradeStage(MainGame mainGame) {
        // The base stage is built for the highest car level, and the two merging icons show the
        // level one below it.
        super(mainGame, mainGame.data.getMaxCarLevel());
        init();
    }

    @Override
    protected void initCarIconGroup() {
        // 界面
        iconGroup = new Group();

        // The new car starts hidden and at scale 1.3. changeCarAnimation makes it visible only
        // after the two old icons have merged.
        carIcon = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel()));
        carIcon.setOrigin(carIcon.getWidth() / 2, carIcon.getHeight() / 2);
        carIcon.setScale(1.3f, 1.3f);

        carIcon1 = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel() - 1));
        carIcon1.setOrigin(carIcon1.getWidth() / 2, carIcon1.getHeight() / 2);
        carIcon1.setScale(1f, 1f);

        carIcon2 = new MyImage(game.imageAssets.gainCar(game.data.getMaxCarLevel() - 1));
        carIcon2.setOrigin(carIcon2.getWidth() / 2, carIcon2.getHeight() / 2);
        carIcon2.setScale(1f, 1f);

        backLightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBackLightData());
        carUpgradeSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCarUpgradeData());
        explodeSpineActor = new MyExtendParticleActor(game.particleAssets.getCarUpgradeExplodeEffect());

        iconGroup.setSize(carIcon.getWidth(), carIcon.getHeight());
        carIcon.setPosition(iconGroup.getWidth() / 2 - carIcon.getWidth() / 2,
                iconGroup.getHeight() / 2 - carIcon.getHeight() / 2);

        // The old icons sit 200 units left and right of centre. mergeAnimation's move actions
        // recompute these same start points, so a change here must be mirrored there.
        carIcon1.setPosition(iconGroup.getWidth() / 2 - carIcon1.getWidth() / 2 - 200f,
                iconGroup.getHeight() / 2 - carIcon1.getHeight() / 2);
        carIcon2.setPosition(iconGroup.getWidth() / 2 - carIcon2.getWidth() / 2 + 200f,
                iconGroup.getHeight() / 2 - carIcon2.getHeight() / 2);

        backLightSpineActor.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);

        carUpgradeSpineActor.setPosition(iconGroup.getX() + iconGroup.getWidth() / 2, iconGroup.getY() + iconGroup.getHeight() / 2);
        carUpgradeSpineActor.getAnimationState().setTimeScale(1f);
        // The listener is what starts explodeSpineActor when the upgrade animation fires its
        // event.
        carUpgradeSpineActor.getAnimationState().addListener(new CarUpgradeStage.CarUpgradeAnimationState());

        explodeSpineActor.setPosition(iconGroup.getX() + iconGroup.getWidth() / 2, iconGroup.getY() + iconGroup.getHeight() / 2);

        // Child order sets draw order: the back light is behind the cars, and the upgrade
        // animation and particles are in front of them.
        iconGroup.addActor(backLightSpineActor);
        backLightSpineActor.setVisible(false);
        iconGroup.addActor(carIcon1);
        iconGroup.addActor(carIcon2);
        iconGroup.addActor(carIcon);
        carIcon.setVisible(false);
        iconGroup.addActor(carUpgradeSpineActor);
        iconGroup.addActor(explodeSpineActor);
    }

    @Override
    public void open() {
        super.open();
    }

    @Override
    protected void playAnimation() {
        titleSpineActor.getSkeleton().setSkin("unlock");
        titleSpineActor.setAnimation("1", false);
        background.playAnimation();
    }

    @Override
    public void close() {
        // The callback is posted so that the stage is closed on the next frame rather than from
        // inside its own running fade-out action.
        Action runAMethod = Actions.run(() -> Gdx.app.postRunnable(()->game.gameScreen.closeCarUpgradeStage()));
        // Clearing the root's actions cancels any animation still running, so only the fade-out
        // and close remain.
        this.getRoot().clearActions();
        this.addAction(Actions.sequence(this.getFadeOutEffect(), runAMethod));
    }

    @Override
    protected void playCarNameEjectEffect() {
        carName.setVisible(false);
    }

    @Override
    protected void playCarIconEjectEffect() {

        // Only carIcon1's sequence triggers the merge. Posting it defers mergeAnimation, whose
        // clearActions on carIcon1 would otherwise remove the sequence that is still running.
        Action runAMethod = Actions.run(() -> Gdx.app.postRunnable(()->mergeAnimation()));
        carIcon1.clearActions();
        carIcon1.addAction(Actions.sequence(ejectAction2(1f), runAMethod));

        carIcon2.clearActions();
        carIcon2.addAction(Actions.sequence(ejectAction2(1f)));
    }

    private void mergeAnimation() {
        // Animation "3" is played without looping. Its event reaches CarUpgradeAnimationState,
        // which starts the explosion particles.
        carUpgradeSpineActor.setAnimation("3",false);

        shakeTime1 = 0f;
        moveTime1 = 0f;
        carIcon1.clearActions();
        carIcon1.addAction(Actions.sequence(new Action(){
            @Override
            public boolean act(float delta) {
                shakeTime1 = shakeTime1 + delta;

                // The rotation is 2.5·sin(40t). One swing lasts 2π·0.05/2 ≈ 0.157 s, so the 0.628
                // s shake gives about four full swings. carIcon2 uses the opposite sign, so the
                // two icons rock in mirror image.
                target.setRotation((float) (2.5d* Math.sin(shakeTime1/timeRate*2)));

                return shakeTime1 >= shakeDuration;
            }
        },new Action(){

            @Override
            public boolean act(float delta) {
                moveTime1 += delta;
                float ratio = moveTime1 / moveDuration;
                float ratio2 = ratio * ratio;
                float w = 1f;
                float x1 = iconGroup.getWidth() / 2 - carIcon1.getWidth() / 2 - 200f;
                float y1 = iconGroup.getHeight() / 2 - carIcon1.getHeight() / 2;
                float x2 = iconGroup.getWidth() / 2 - carIcon1.getWidth() / 2;
                float y2 = iconGroup.getHeight() / 2 - carIcon1.getHeight() / 2;
                // Quadratic easing moves the icon toward the centre. At 0.1 s of the 0.2 s move,
                // ratio is 0.5 and ratio² is 0.25, so the icon has covered 50 of the 200 units.
                // The w factor is 1 and leaves the path unchanged.
                target.setPosition(x1 + ((x2 - x1) * (ratio2 * w)), y1 + ((y2 - y1) * (ratio2 * w)));


                return moveTime1 >= moveDuration;
            }
        },Actions.visible(false)));

        carIcon2.clearActions();
        // carIcon2's sequence ends last, after its shake, move and hide, so it is the one that
        // starts the new-car step. It lifts carIcon 40 units above centre so the change animation
        // can drop it into place.
        Action runAMethod = Actions.run(() -> {
            Gdx.app.postRunnable(()->changeCarAnimation());
            carIcon.setPosition(iconGroup.getWidth() / 2 - carIcon.getWidth() / 2,
                    iconGroup.getHeight() / 2 - carIcon.getHeight() / 2+ 40f);
        });

        carIcon2.addAction(Actions.sequence(new Action(){
            @Override
            public boolean act(float delta) {
                shakeTime2 = shakeTime2 + delta;

                target.setRotation((float) (-2.5d* Math.sin(shakeTime2/timeRate*2)));

                return shakeTime2 >= shakeDuration;
            }
        },new Action(){

            @Override
            public boolean act(float delta) {
                moveTime2 += delta;
                float ratio = moveTime2 / moveDuration;
                float w = 1f;
                float ratio2 = ratio * ratio;
                float x1 = iconGroup.getWidth() / 2 - carIcon2.getWidth() / 2 + 200f;
                float y1 = iconGroup.getHeight() / 2 - carIcon2.getHeight() / 2;
                float x2 = iconGroup.getWidth() / 2 - carIcon2.getWidth() / 2;
                float y2 = iconGroup.getHeight() / 2 - carIcon2.getHeight() / 2;
                target.setPosition(x1 + ((x2 - x1) * (ratio2  * w)), y1 + ((y2 - y1) * (ratio2 * w)));

                return moveTime2 >= moveDuration;
            }
        },Actions.visible(false), runAMethod));
    }

    /**
     * These counters are advanced by the anonymous actions through delta and are compared against
     * the durations below. timeRate is the base unit: moveDuration = 4·0.05 = 0.2 s and
     * waitDuration = 0.05 s.
     */
    private float shakeTime1 = 0f;
    private float shakeTime2 = 0f;
    private final float timeRate = 0.05f;
    private final float shakeDuration = 0.628f;
    private float moveTime1 = 0f;
    private float moveTime2 = 0f;
    private final float moveDuration = 4f* timeRate;
    private final float waitDuration = 1f* timeRate;
    private final float changeDuration = 0.157f;
    private float shakeTime = 0f;
    private float moveTime = 0f;
    private void changeCarAnimation() {
        carIcon.clearActions();

        Action sounfAction = Actions.run(() -> Gdx.app.postRunnable(()->{
            backLightSpineActor.setVisible(true);backLightSpineActor.setAnimation("4",true);

        }));

        // The sequence shows carIcon, waits 0.05 s, and posts the text and button pop-ins. It then
        // runs the shake and the drop together, and finally turns on the looping back light.
        Action longAction = Actions.sequence(Actions.visible(true),Actions.delay(waitDuration),Actions.run(() -> Gdx.app.postRunnable(()->otherEject())),Actions.parallel(
            new Action(){
                @Override
                public boolean act(float delta) {
                    shakeTime = shakeTime + delta;

                    // The rotation is -5·sin(t/0.05), whose full period is about 0.314 s. Over the
                    // 0.157 s changeDuration it covers half a period, so it tilts out to -5
                    // degrees and returns near 0.
                    target.setRotation((float) (-5d* Math.sin(shakeTime/(timeRate))));

                    return shakeTime >= changeDuration;
                }
            },new Action(){

                @Override
                public boolean act(float delta) {
                    moveTime += delta;
                    float totalTime = changeDuration;
                    float ratio = moveTime / totalTime;
                    float x1 = iconGroup.getWidth() / 2 - carIcon.getWidth() / 2;
                    float y1 = iconGroup.getHeight() / 2 - carIcon.getHeight() / 2 + 40f;
                    float x2 = iconGroup.getWidth() / 2 - carIcon.getWidth() / 2;
                    float y2 = iconGroup.getHeight() / 2 - carIcon.getHeight() / 2;
                    // This is a linear drop from 40 units above centre to the centre over 0.157 s.
                    // Halfway, at about 0.0785 s, the icon is 20 units above centre.
                    target.setPosition(x1 + ((x2 - x1) * ratio), y1 + ((y2 - y1) * ratio));

                    return moveTime >= totalTime;
                }
            }
        )
        ,sounfAction
        );

        carIcon.addAction(longAction);



    }

    /**
     * The car name ejects at once, the earning line and income line follow 0.15 s later, and the
     * back button follows 0.3 s later.
     */
    private void otherEject(){

        carName.setAlignment(Align.center, Align.center);
        carName.clearActions();
        carName.addAction(Actions.sequence(ejectAction2(1f)));

        earningTitle.setAlignment(Align.center, Align.center);
        earningTitle.clearActions();
        earningTitle.addAction(Actions.sequence(Actions.delay(0.15f), ejectAction2(1f)));

        // The coin's origin is set halfway across the coin width plus the income width plus a
        // 5-unit gap, so the coin scales about the centre of that combined row.
        coinIcon.setOrigin((coinIcon.getWidth() + secondIncome.getWidth() + 5)/ 2, coinIcon.getHeight() / 2);
        coinIcon.clearActions();
        coinIcon.addAction(Actions.sequence(Actions.delay(0.15f), ejectAction2(1f)));

        secondIncome.setAlignment(Align.center, Align.center);
        secondIncome.clearActions();
        secondIncome.addAction(Actions.sequence(Actions.delay(0.15f), ejectAction2(1f)));

        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        backButton.clearActions();

        // The click listener is attached only after the back button's pop-in has finished, so taps
        // during the animation have no handler.
        Action runAMethod = Actions.run(() -> Gdx.app.postRunnable(() -> backButton.addListener(new CloseImgClickListener())));
        backButton.addAction(Actions.sequence(Actions.delay(0.3f), ejectAction(1f), runAMethod));

    }

    /**
     * The pop-in snaps the scale to 0.2× and shows the actor. It then grows to 1.11× over 0.24 s,
     * holds for 0.0667 s, and settles to 1× over about 0.1667 s, about 0.47 s in all. Each scale
     * is multiplied by targetScale.
     */
    private Action ejectAction(float targetScale) {
        return Actions.sequence(Actions.parallel(Actions.scaleTo(0.2f * targetScale, 0.2f * targetScale),Actions.visible(true)), Actions.scaleTo(1.11f * targetScale, 1.11f * targetScale, 0.24f), Actions.delay(0.0667f), Actions.scaleTo(1f * targetScale, 1f * targetScale, 0.16659999f));
    }

    @Override
    public void playEarningTitleEjectEffect() {
        earningTitle.setVisible(false);

    }

    /**
     * The coin and the income are hidden here so that otherEject can reveal them later with its
     * own delayed eject.
     */
    @Override
    protected void playSecondIncomeEjectEffect() {
        coinIcon.setVisible(false);
        secondIncome.setVisible(false);
    }

    @Override
    protected void playBackButtonEjectEffect() {
        backButton.setVisible(false);
    }

    @Override
    protected void playBackLightEjectEffect() {

    }

    private void init() {

    }


    @Override
    public void update() {

    }

    @Override
    public void refresh() {

    }

    // Starts the explosion particles when the upgrade animation fires its "lizi" event
    private class CarUpgradeAnimationState extends AnimationState.AnimationStateAdapter {
        @Override
        public void event(AnimationState.TrackEntry trackEntry, Event event) {
            super.event(trackEntry, event);
            // Only the event named "lizi" starts the explosion, which is made visible first
            // because it is added to the group without being hidden.
            if (event.getData().getName().equals("lizi")) {
                explodeSpineActor.setVisible(true);
                explodeSpineActor.start();
            }
        }
    }
}
