/*
 * Base for full-screen scene2d stages that show a page in a centered group over a shaded
 * background and share pop-in and slide animations. Each stage draws into a stretched 720x1200
 * world through the game's shared batch. Escape, Back or a CloseImgClickListener all lead to the
 * subclass's close(). act() advances actions on every frame but calls the subclass's update() only
 * while not paused, so animations keep running after pause(). The dialog and banner effect
 * builders read pageGroup's position and size when they are called, so they must be built after a
 * subclass lays out pageGroup.
 */
package com.elrolia.idlecar.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.background.ShelterBackground;
import com.elrolia.idlecar.group.button.icon_btn.CloseButton;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.my2d.actions.AccelerateAction;

public abstract class BaseStage extends Stage implements IAdHandle {
    protected MainGame game;
    /**
     * backEnable controls the Escape/Back handler. pause controls only update() in act(), not
     * action playback.
     */
    private boolean backEnable, pause = false;

    protected ShelterBackground shelterBackground;
    protected MyImage background, titleImg;
    protected CloseButton closeImg;
    protected TopBarComponent topItem;
    protected Group pageGroup;

    public BaseStage(MainGame game) {
        // Stretch scaling maps any screen onto a fixed 720x1200 world, so every coordinate in the
        // effects below is in those units.
        super(new ScalingViewport(Scaling.stretch, 720, 1200, new OrthographicCamera()), game.polygonSpriteBatch);
        this.game = game;
        backEnable = true;
        init();
    }

    private void init() {
        // Added first, so it draws beneath pageGroup and anything added to the stage later.
        addActor(shelterBackground = new ShelterBackground(game, 0.85f));
        pageGroup = new Group();
        // The group fills the stage and has a centered origin, so scale effects grow from the
        // middle. While it is stage-sized, the centering below puts it at (0,0).
        pageGroup.setSize(getWidth(), getHeight());
        pageGroup.setOrigin(pageGroup.getWidth() / 2, pageGroup.getHeight() / 2);
        pageGroup.setPosition(getWidth() / 2 - pageGroup.getWidth() / 2, getHeight() / 2 - pageGroup.getHeight() / 2);
        addActor(pageGroup);
        // Created here, but this class neither adds it to the stage nor gives it a listener.
        closeImg = new CloseButton(game);
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Escape or the back key closes the stage
                if ((keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) && backEnable) {
                    close();
                }
                // Returning false leaves the key event unhandled, so other listeners still receive
                // it.
                return false;
            }
        });
    }

    public void pause() {
        pause = true;
    }

    public void resume() {
        pause = false;
    }

    @Override
    public void act() {
        // Runs first and unconditionally, so actions advance on every frame even while paused.
        super.act();
        if (!pause) {
            update();
        }
    }

    /**
     * Full drop-in: snap pageGroup below the screen at the adaptive scale, rise to 20 above
     * center, dip to 30 below center, then settle at center. Durations are distances times
     * originT/time, the seconds per unit. With a 1200-high group, time is 1200, so the rise takes
     * 1280*0.2/1200 ≈ 0.213s, the dip 250*0.2/1200 ≈ 0.042s and the settle 120*0.2/1200 = 0.02s.
     */
    protected Action dialogEjectEffect2() {
        float originT, time;
        MoveToAction moveToAction = Actions.moveTo(pageGroup.getX(), -pageGroup.getHeight());
        // moveTo and scaleTo with no duration apply instantly on their first act.
        ScaleToAction scaleToAction = Actions.scaleTo(game.adaptiveVector.x * 1f, game.adaptiveVector.y * 1f);
        AccelerateAction floatAction1, parallelAction2;
        Action floatAction2, parallelAction1;

        originT = 0.2f;
        // time is the travel from y = -height to the centered y. It serves only as a divisor that
        // turns distances into durations.
        time = getHeight() / 2 - pageGroup.getHeight() / 2 + pageGroup.getHeight();
        floatAction1 = new AccelerateAction();
        floatAction1.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 + 20);
        floatAction1.setDuration((getHeight() / 2 - pageGroup.getHeight() / 2 + 80 + pageGroup.getHeight()) * (originT / time));

        floatAction2 = Actions.moveTo(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 - 30, 50 * (originT / time) * 5);
        parallelAction1 = Actions.parallel(moveToAction, scaleToAction);

        parallelAction2 = new AccelerateAction();
        parallelAction2.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2);
        parallelAction2.setDuration((originT / time) * 30 * 4);
        return Actions.sequence(parallelAction1, floatAction1, floatAction2, parallelAction2);
    }


    /**
     * postRunnable makes the callback run on the render thread at the start of a later frame,
     * outside the current action pass. The sequence moves on without waiting for it.
     */
    protected Action runnableAction(Runnable runnable) {
        return Actions.run(() -> Gdx.app.postRunnable(runnable));
    }

    /**
     * Pop-in: show, fade to opaque over 0.096s, grow to 1.25 over 0.24s, post the callback, then
     * ease back to 1 over 0.08s. Alpha and scale start from the actor's current values, so the
     * effect shows only if the actor begins transparent or small.
     */
    protected Action elementEjectEffect(Runnable runnable) {
        VisibleAction visibleAction = Actions.visible(true);
        AlphaAction alphaAction = Actions.alpha(1, 0.024f * 4);
        ScaleToAction scaleToAction1 = Actions.scaleTo(1.25f, 1.25f, 0.24000001f, Interpolation.sine);
        ScaleToAction scaleToAction2 = Actions.scaleTo(1f, 1f, 0.080000006f, Interpolation.sine);
        if (runnable != null)
            return Actions.sequence(visibleAction, alphaAction, scaleToAction1, runnableAction(runnable), scaleToAction2);
        return Actions.sequence(visibleAction, alphaAction, scaleToAction1, scaleToAction2);
    }

    /**
     * Bounce to scale 1 over 0.16s. With a runnable, every part runs in parallel and the callback
     * is posted at 0.144s, mid-bounce. Without one, the steps run one after another: alpha, then
     * scale, then a 0.096s delay, about 0.352s in total.
     */
    protected Action elementEjectEffectNew(Runnable runnable) {
        VisibleAction visibleAction = Actions.visible(true);
        AlphaAction alphaAction = Actions.alpha(1, 0.024f * 4);
        ScaleToAction scaleToAction = Actions.scaleTo(1, 1, 0.04f * 4, Interpolation.bounce);
        if (runnable != null)
            return Actions.parallel(visibleAction, alphaAction, Actions.sequence(scaleToAction),
                    Actions.sequence(Actions.delay(0.036f * 4), runnableAction(runnable)));
        return Actions.sequence(visibleAction, alphaAction, Actions.sequence(scaleToAction), Actions.delay(0.024f * 4));
    }

    /**
     * Same timing as elementEjectEffectNew, but the bounce settles at scale 0.4.
     */
    protected Action elementEjectEffectNew2(Runnable runnable) {
        VisibleAction visibleAction = Actions.visible(true);
        AlphaAction alphaAction = Actions.alpha(1, 0.024f * 4);
        ScaleToAction scaleToAction = Actions.scaleTo(0.4f, 0.4f, 0.04f * 4, Interpolation.bounce);
        if (runnable != null)
            return Actions.parallel(visibleAction, alphaAction, Actions.sequence(scaleToAction),
                    Actions.sequence(Actions.delay(0.036f * 4), runnableAction(runnable)));
        return Actions.sequence(visibleAction, alphaAction, Actions.sequence(scaleToAction), Actions.delay(0.024f * 4));
    }

    /**
     * Same timing as elementEjectEffectNew, but the bounce settles at scale 0.85.
     */
    protected Action elementEjectEffectNew3(Runnable runnable) {
        VisibleAction visibleAction = Actions.visible(true);
        AlphaAction alphaAction = Actions.alpha(1, 0.024f * 4);
        ScaleToAction scaleToAction = Actions.scaleTo(0.85f, 0.85f, 0.04f * 4, Interpolation.bounce);
        if (runnable != null)
            return Actions.parallel(visibleAction, alphaAction, Actions.sequence(scaleToAction),
                    Actions.sequence(Actions.delay(0.036f * 4), runnableAction(runnable)));
        return Actions.sequence(visibleAction, alphaAction, Actions.sequence(scaleToAction), Actions.delay(0.024f * 4));
    }

    /**
     * Like elementEjectEffect, but it overshoots to 0.85 and settles at 0.7.
     */
    protected Action elementEjectEffect3(Runnable runnable) {
        VisibleAction visibleAction = Actions.visible(true);
        AlphaAction alphaAction = Actions.alpha(1, 0.024f * 4);
        ScaleToAction scaleToAction1 = Actions.scaleTo(0.85f, 0.85f, 0.24000001f, Interpolation.sine);
        ScaleToAction scaleToAction2 = Actions.scaleTo(0.7f, 0.7f, 0.080000006f, Interpolation.sine);
        if (runnable != null)
            return Actions.sequence(visibleAction, alphaAction, scaleToAction1, runnableAction(runnable), scaleToAction2);
        return Actions.sequence(visibleAction, alphaAction, scaleToAction1, scaleToAction2);
    }

    /**
     * Instant setup for dialogEjectEffectEnd: pageGroup sits just below the screen at the adaptive
     * scale.
     */
    protected Action dialogEjectEffectStart1() {
        MoveToAction moveToAction = Actions.moveTo(pageGroup.getX(), -pageGroup.getHeight());
        ScaleToAction scaleToAction = Actions.scaleTo(game.adaptiveVector.x * 1f, game.adaptiveVector.y * 1f);
        return Actions.parallel(moveToAction, scaleToAction);
    }

    /**
     * Like dialogEjectEffectStart1, except that when adaptiveVector.x is at least 1 it scales to
     * enlargeAdaptiveVector instead.
     */
    protected Action dialogEjectEffectStart3() {
        MoveToAction moveToAction = Actions.moveTo(pageGroup.getX(), -pageGroup.getHeight());
        ScaleToAction scaleToAction;
        if (game.adaptiveVector.x < 1f)
            scaleToAction = Actions.scaleTo(game.adaptiveVector.x, game.adaptiveVector.y);
        else
            scaleToAction = Actions.scaleTo(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        return Actions.parallel(moveToAction, scaleToAction);
    }

    /**
     * The animated part of dialogEjectEffect2, with the same targets and durations, meant to
     * follow a Start action.
     */
    protected Action dialogEjectEffectEnd() {
        float originT, time;
        AccelerateAction floatAction1, parallelAction1;
        Action floatAction2;

        originT = 0.2f;
        time = getHeight() / 2 - pageGroup.getHeight() / 2 + pageGroup.getHeight();
        floatAction1 = new AccelerateAction();
        floatAction1.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 + 20);
        floatAction1.setDuration((getHeight() / 2 - pageGroup.getHeight() / 2 + 80 + pageGroup.getHeight()) * (originT / time));

        floatAction2 = Actions.moveTo(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 - 30, 50 * (originT / time) * 5);
        parallelAction1 = new AccelerateAction();
        parallelAction1.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2);
        parallelAction1.setDuration((originT / time) * 30 * 4);
        return Actions.sequence(floatAction1, floatAction2, parallelAction1);
    }

    /**
     * Same as dialogEjectEffectEnd, but the callback is posted once the rise reaches 20 above
     * center, before the dip.
     */
    protected Action dialogEjectEffectEndNew(Runnable runnable) {
        float originT, time;
        AccelerateAction floatAction1, parallelAction1;
        Action floatAction2;
        originT = 0.2f;
        time = getHeight() / 2 - pageGroup.getHeight() / 2 + pageGroup.getHeight();
        floatAction1 = new AccelerateAction();
        floatAction1.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 + 20);
        floatAction1.setDuration((getHeight() / 2 - pageGroup.getHeight() / 2 + 80 + pageGroup.getHeight()) * (originT / time));

        floatAction2 = Actions.moveTo(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2 - 30, 50 * (originT / time) * 5);
        parallelAction1 = new AccelerateAction();
        parallelAction1.setPosition(pageGroup.getX(), getHeight() / 2 - pageGroup.getHeight() / 2);
        parallelAction1.setDuration((originT / time) * 30 * 4);
        return Actions.sequence(floatAction1, runnableAction(runnable), floatAction2, parallelAction1);
    }

    /**
     * Slides pageGroup to below the screen. The distance numerator is the same expression as time,
     * so the duration works out to originT, 0.2s.
     */
    protected Action dialogCloseEffect2() {
        float originT, time;
        AccelerateAction action1;
        originT = 0.2f;
        time = getHeight() / 2 - pageGroup.getHeight() / 2 + pageGroup.getHeight();
        action1 = new AccelerateAction();
        action1.setPosition(pageGroup.getX(), -pageGroup.getHeight());
        action1.setDuration((getHeight() / 2 - pageGroup.getHeight() / 2 + pageGroup.getHeight()) * (originT / time));
        return Actions.sequence(action1);
    }

    /**
     * Fades to transparent over 0.064s.
     */
    protected Action dialogCloseEffectMiddle() {
        return Actions.alpha(0, 0.016f * 4);
    }


    /**
     * Instant setup off the left edge. The y scale is adaptiveVector.y/x against an x scale of 1,
     * which keeps that aspect ratio.
     */
    protected Action bannerEjectEffectStart() {
        MoveToAction moveToAction = Actions.moveTo(-getWidth(), pageGroup.getY());
        ScaleToAction scaleToAction = Actions.scaleTo(1f, game.adaptiveVector.y * 1f / game.adaptiveVector.x);
        return Actions.parallel(moveToAction, scaleToAction);
    }

    /**
     * Slides in over 0.2s to a horizontally centered x, keeping the current y.
     */
    protected Action bannerEjectEffectEnd() {
        AccelerateAction action1 = new AccelerateAction();
        action1.setPosition(getWidth() / 2 - pageGroup.getWidth() / 2, pageGroup.getY());
        action1.setDuration(0.2f);
        return action1;
    }

    /**
     * Slides back off the left edge over 0.2s.
     */
    protected Action bannerCloseEffect() {
        AccelerateAction action = new AccelerateAction();
        action.setPosition(-getWidth(), pageGroup.getY());
        action.setDuration(0.2f);
        return action;
    }

    /**
     * Snaps to 0.105 of full size, then grows to full size over 0.2222s, keeping the adaptive y/x
     * ratio at both steps.
     */
    protected Action getEjectEffect2() {
        float ratio = game.adaptiveVector.y / game.adaptiveVector.x;
        return Actions.sequence(Actions.scaleTo(0.105f, ratio * 0.105f),
                Actions.scaleTo(1f, ratio * 1f, 0.2222f));
    }

    protected Action getFadeOutEffect() {
        return Actions.alpha(0, 0.2f);
    }

    public abstract void open();
    public abstract void close();
    /**
     * Called from act() once per frame, only while not paused.
     */
    protected abstract void update();

    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    /**
     * Inner class: clicking the actor it is attached to calls the enclosing stage's close().
     */
    public class CloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            close();
        }
    }

    /**
     * Empty defaults for the ad callbacks, for subclasses to override.
     */
    @Override
    public void videoFinished() {

    }

    @Override
    public void interstitialFinished() {

    }

    @Override
    public void videoNotReady() {
        // The only callback here with a default action: it asks the game screen to show logic
        // stage 3.
        game.gameScreen.showLogicStage(3);
    }

    @Override
    public void interstitialNotReady() {

    }

    public abstract  void refresh();

}
