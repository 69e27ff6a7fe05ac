package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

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
        // Robolectric's media player plays any music file given a length; the sounds are 0.2 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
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
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within a minute");
            }
            frames(1);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
