package com.elrolia.idlecar;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.helper.DoodleAds;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.dialog.SpeedStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.elrolia.idlecar.GameHarness.field;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidAdsTest {

    @Test
    public void watchedVideosRewardOnTheGameThreadAMissingOneIsSaidAndInterstitialClosesAreCounted() {
        // Past both guides and the wheel's tip, player level 3 (the speed offer opens), best car
        // level 9 (shop exits count, the wheel shows).
        AndroidHarness.guideDone()
                .putBoolean("spinGuide", true).putString("exp", "120").putInt("maxCarLevel", 9).commit();
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        MainGame game = android.activity.game;
        play(android, 1000);

        tap(android, field(layer(game, 0), "speedBtn"));
        play(android, 1000);
        SpeedStage speed = (SpeedStage) layer(game, 1);
        Actor watchVideo = field(speed, "adBtn");

        DoodleAds.videoAdsReady = false;
        tap(android, watchVideo);
        assertEquals("VIDEO IS PREPARING", ((MyLabel) field((LogicStage) layer(game, 4), "describe")).getText().toString());
        assertEquals(0, game.data.getSpeedBuffTime(), 0);
        play(android, 500);

        DoodleAds.videoAdsReady = true;
        tap(android, watchVideo);
        // The ad service reports the video closed at once; the game takes the reward on its own
        // thread, with the next frame.
        assertEquals(0, game.data.getSpeedBuffTime(), 0);
        android.frames(1);
        assertEquals(150, game.data.getSpeedBuffTime(), 1);

        tap(android, field(speed, "closeImg"));
        play(android, 1000);
        // Every third exit from the car shop shows an interstitial, whose close the game counts.
        for (int i = 0; i < 3; i++) {
            tap(android, field(layer(game, 0), "shopBtn"));
            play(android, 1000);
            tap(android, field(layer(game, 1), "closeImg"));
            play(android, 1000);
        }
        assertEquals(1, game.data.getCloseInterstitialAd());

        // The wheel's video spin: it starts, using one of the three free spins, once the video has
        // closed.
        tap(android, field(layer(game, 0), "spinBtn"));
        play(android, 1000);
        tap(android, field(layer(game, 1), "adBtn"));
        assertEquals(3, game.data.getSpinAdFreeTimes());
        android.frames(1);
        assertEquals(2, game.data.getSpinAdFreeTimes());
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
