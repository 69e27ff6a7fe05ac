package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.helper.DoodleAds;
import com.elrolia.idlecar.actor.MyLabel;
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
        android.play(3000);

        android.tap(field(android.layer(0), "speedBtn"));
        android.play(3000);
        SpeedStage speed = (SpeedStage) android.layer(1);
        Actor watchVideo = field(speed, "adBtn");

        DoodleAds.videoAdsReady = false;
        android.tap(watchVideo);
        assertEquals("VIDEO IS PREPARING", ((MyLabel) field((LogicStage) android.layer(4), "describe")).getText().toString());
        assertEquals(0, game.data.getSpeedBuffTime(), 0);
        android.play(500);

        DoodleAds.videoAdsReady = true;
        android.tap(watchVideo);
        // The ad service reports the video closed at once; the game takes the reward on its own
        // thread, with the next frame.
        assertEquals(0, game.data.getSpeedBuffTime(), 0);
        android.frames(1);
        assertEquals(150, game.data.getSpeedBuffTime(), 1);

        android.tap(field(speed, "closeImg"));
        android.play(3000);
        // Every third exit from the car shop shows an interstitial, whose close the game counts.
        for (int i = 0; i < 3; i++) {
            android.tap(field(android.layer(0), "shopBtn"));
            android.play(3000);
            android.tap(field(android.layer(1), "closeImg"));
            android.play(3000);
        }
        assertEquals(1, game.data.getCloseInterstitialAd());

        // The wheel's video spin: it starts, using one of the three free spins, once the video has
        // closed.
        android.tap(field(android.layer(0), "spinBtn"));
        android.play(3000);
        android.tap(field(android.layer(1), "adBtn"));
        assertEquals(3, game.data.getSpinAdFreeTimes());
        android.frames(1);
        assertEquals(2, game.data.getSpinAdFreeTimes());
    }
}
