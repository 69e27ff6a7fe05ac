/*
 * Runs the real Android start under Robolectric to check the settings switches. Music off stops
 * the background music at once, and sound off silences the next click. Both switches stay off
 * after the activity is destroyed and started again. Playback is read from the music asset, and
 * clicks are counted from the sound pool's record of played sounds.
 */
package com.elrolia.idlecar;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.elrolia.idlecar.common.assets.MusicAssets;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.function.PlayerStage;
import com.elrolia.idlecar.stage.function.SettingStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the phone's start, where music and sounds really play (Robolectric's media player and sound
 * pool); the desktop test backend has only silent stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class PlayerSettingTest {

    /**
     * Replaced by each start(), so after the restart it refers to the new activity.
     */
    private AndroidHarness android;

    @Test
    public void soundAndMusicSwitchesTakeEffectAtOnceAndAreKeptAfterARestart() {
        // Committed before the first start(), so the activity reads these values when it launches.
        AndroidHarness.guideDone()
                .putInt("maxCarLevel", 3).putInt("carLevel0", 3).commit();
        start();
        assertTrue(backgroundMusic().isPlaying());

        // Music off stops the music at once (the tap still clicks); sound off silences the next
        // click.
        BaseStage settings = openSettings();
        int sounds = soundsPlayed();
        android.tap(GameHarness.field(settings, "musicBtn"));
        assertFalse(backgroundMusic().isPlaying());
        // The music tap itself still plays a click while sound is on.
        assertTrue(soundsPlayed() > sounds);
        android.tap(GameHarness.field(settings, "soundBtn"));
        // Counted after the sound tap, so only the close tap is measured.
        sounds = soundsPlayed();
        android.tap(GameHarness.field(settings, "closeImg"));
        assertEquals(sounds, soundsPlayed());

        // Quit and started again: both stay off, and music comes back as soon as it is on.
        android.controller.pause().stop().destroy();
        start();
        // Read from the new activity's data, so they must have been saved before the destroy.
        assertFalse(android.activity.game.data.isMusic());
        assertFalse(android.activity.game.data.isSound());
        assertFalse(backgroundMusic().isPlaying());
        android.tap(GameHarness.field(openSettings(), "musicBtn"));
        // Music alone is switched back on, and it plays even with sound still off.
        assertTrue(backgroundMusic().isPlaying());
    }

    private void start() {
        android = new AndroidHarness();
        android.untilGameScreen();
        android.frames(60);
    }

    private BaseStage openSettings() {
        android.tap(GameHarness.field(GameHarness.field(android.activity.game.gameScreen.gameStage, "topItem"), "playerItem"));
        android.until(() -> android.layer(1) instanceof PlayerStage);
        android.frames(60);
        android.tap(GameHarness.field(android.layer(1), "settingBtn"));
        android.until(() -> android.layer(2) instanceof SettingStage);
        android.frames(60);
        return android.layer(2);
    }

    private static Music backgroundMusic() {
        // Read from whatever the music asset singleton holds when called, so after the restart it
        // reflects the new start.
        return GameHarness.field(MusicAssets.getMusicAssets(), "background");
    }

    private static int soundsPlayed() {
        SoundPool pool = GameHarness.field(Gdx.audio, "soundPool");
        // Robolectric's shadow keeps a list of the sounds played on this pool, so its size rises
        // with each click.
        return ((List<?>) GameHarness.field(Shadows.shadowOf(pool), "playedSounds")).size();
    }
}
