package com.elrolia.idlecar;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

    private AndroidHarness android;

    @Test
    public void soundAndMusicSwitchesTakeEffectAtOnceAndAreKeptAfterARestart() {
        AndroidHarness.guideDone()
                .putInt("maxCarLevel", 3).putInt("carLevel0", 3).commit();
        start();
        assertTrue(backgroundMusic().isPlaying());

        // Music off stops the music at once (the tap still clicks); sound off silences the next
        // click.
        BaseStage settings = openSettings();
        int sounds = soundsPlayed();
        tap(GameHarness.field(settings, "musicBtn"));
        assertFalse(backgroundMusic().isPlaying());
        assertTrue(soundsPlayed() > sounds);
        tap(GameHarness.field(settings, "soundBtn"));
        sounds = soundsPlayed();
        tap(GameHarness.field(settings, "closeImg"));
        assertEquals(sounds, soundsPlayed());

        // Quit and started again: both stay off, and music comes back as soon as it is on.
        android.controller.pause().stop().destroy();
        start();
        assertFalse(android.activity.game.data.isMusic());
        assertFalse(android.activity.game.data.isSound());
        assertFalse(backgroundMusic().isPlaying());
        tap(GameHarness.field(openSettings(), "musicBtn"));
        assertTrue(backgroundMusic().isPlaying());
    }

    private void start() {
        android = new AndroidHarness();
        android.untilGameScreen();
        android.frames(60);
    }

    private BaseStage layer(int index) {
        return ((BaseStage[]) GameHarness.field(android.activity.game.gameScreen, "stageList"))[index];
    }

    private BaseStage openSettings() {
        tap(GameHarness.field(GameHarness.field(android.activity.game.gameScreen.gameStage, "topItem"), "playerItem"));
        android.until(() -> layer(1) instanceof PlayerStage);
        android.frames(60);
        tap(GameHarness.field(layer(1), "settingBtn"));
        android.until(() -> layer(2) instanceof SettingStage);
        android.frames(60);
        return layer(2);
    }

    private void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
        android.frames(1);
        Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
        android.frames(1);
    }

    private static Music backgroundMusic() {
        return GameHarness.field(MusicAssets.getMusicAssets(), "background");
    }

    private static int soundsPlayed() {
        SoundPool pool = GameHarness.field(Gdx.audio, "soundPool");
        return ((List<?>) GameHarness.field(Shadows.shadowOf(pool), "playedSounds")).size();
    }
}
