package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.stage.BaseStage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper: builds AndroidLauncher as Android does under Robolectric and, since Robolectric
 * never creates the GL surface, acts as the GL thread and drives the renderer by hand. Tests
 * that use it name {@link GL20Check} in their @Config shadows.
 */
public class AndroidHarness {

    public final ActivityController<AndroidLauncher> controller;

    public final AndroidLauncher activity;

    private final AndroidGraphics graphics;

    /**
     * The GL10 that the GLSurfaceView renderer is handed; nothing reads from it.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> null);

    public AndroidHarness() {
        // Robolectric's media player plays any music file given a length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GameHarness.standInGL20());
        graphics.onSurfaceChanged(gl10, 720, 1200);
    }

    /**
     * A saved game, in the activity's "idle_dmc" preferences, whose player has finished the
     * new-player guide; the caller may add to it and commits it before the launcher is built.
     */
    public static SharedPreferences.Editor guideDone() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("idle_dmc", Context.MODE_PRIVATE).edit()
                .putInt("playerGuideId", 4).putBoolean("playerGuideFinish", true)
                .putInt("carGuideId", 19).putBoolean("carGuideFinish", true);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl10);
            // Robolectric's clock stands still until advanced: each frame lasts 1/60 s.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public void until(BooleanSupplier condition) {
        GameHarness.until(condition, () -> frames(1));
    }

    /**
     * Plays the frames of a while of game time (each frame lasts 16 ms), pausing a little
     * between them for the game's worker threads.
     */
    public void play(long millis) {
        for (long t = 0; t < millis; t += 16) {
            frames(1);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the centre of an actor with touches sent to the launcher's view, as the phone does.
     */
    public void tap(Actor actor) {
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        frames(1);
    }

    /**
     * The stage shown in a layer of the game screen, as GameHarness.layer.
     */
    public BaseStage layer(int index) {
        return ((BaseStage[]) GameHarness.field(activity.game.gameScreen, "stageList"))[index];
    }

    public void untilGameScreen() {
        until(() -> activity.game.gameScreen != null && activity.game.getScreen() == activity.game.gameScreen);
    }

    /**
     * The EGL check reaches native code that Robolectric does not load; the GL is the stand-in.
     */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class GL20Check {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }
}
