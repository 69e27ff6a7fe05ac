package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.BooleanSupplier;

/**
 * Test helper: builds AndroidLauncher as Android does under Robolectric and, since Robolectric
 * never creates the GL surface, acts as the GL thread and drives the renderer by hand. Tests
 * that use it name {@link GL20Check} in their @Config shadows.
 */
public class AndroidHarness {

    public final ActivityController<AndroidLauncher> controller;

    public final AndroidLauncher activity;

    private final AndroidGraphics graphics;

    public AndroidHarness() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GameHarness.standInGL20());
        graphics.onSurfaceChanged(null, 720, 1200);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(null);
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
