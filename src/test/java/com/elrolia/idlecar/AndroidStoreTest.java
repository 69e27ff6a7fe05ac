package com.elrolia.idlecar;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.stage.BaseStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static com.elrolia.idlecar.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidStoreTest {

    @Test
    public void rateNowOpensTheGamesStorePageAndTheButtonsEventReachesFlurry() {
        AndroidHarness.guideDone().commit();
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        MainGame game = android.activity.game;
        play(android, 1000);
        // Flurry is not started by the game, so it turns events away with a verbose line that its
        // own log level (warnings and up by default) hides; this shows it.
        com.flurry.sdk.cx.a(Log.VERBOSE);
        ShadowLog.clear();

        tap(android, field(field(layer(game, 0), "topItem"), "playerItem"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.msg.equals("Invalid call to logEvent. Flurry is not initialized")));
        play(android, 1000);
        tap(android, field(layer(game, 1), "rateUsBtn"));
        play(android, 1000);
        tap(android, field(layer(game, 2), "button"));

        Intent storePage = shadowOf(android.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("market://details?id=com.elrolia.idlecar", storePage.getDataString());
        assertEquals("com.android.vending", storePage.getPackage());
    }

    private static BaseStage layer(MainGame game, int index) {
        return ((BaseStage[]) field(game.gameScreen, "stageList"))[index];
    }

    /**
     * Taps the centre of an actor with touches sent to the launcher's view, as the phone does.
     */
    private static void tap(AndroidHarness android, Actor actor) {
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        View view = ((AndroidGraphics) android.activity.getGraphics()).getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        android.frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        android.frames(1);
    }

    /**
     * Plays frames for a while: the game's clock is the real one.
     */
    private static void play(AndroidHarness android, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            android.frames(1);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
