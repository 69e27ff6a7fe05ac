/*
 * Singleton owning the two looping background tracks. After init, load queues both files on the
 * shared AssetManager; readMusicResource then takes the loaded Music objects and must run after
 * loading finishes and before any play or stop call, which use those fields.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.audio.Music;
import com.elrolia.idlecar.MainGame;

public class MusicAssets extends BaseAssets {

    private static final String BACKGROUND = "music/background.ogg";
    private static final String BACKGROUND_SPEED = "music/background_speed.ogg";

    private Music background;
    private Music backgroundSpeed;

    private MusicAssets() {
    }

    public static MusicAssets getMusicAssets() {
        return SingletonInstance.assets;
    }

    @Override
    public void init(MainGame game) {
        super.init(game);
    }

    public void load() {
        manager.load(BACKGROUND, Music.class);
        manager.load(BACKGROUND_SPEED, Music.class);

    }

    public void readMusicResource() {
        background = manager.get(BACKGROUND, Music.class);
        backgroundSpeed = manager.get(BACKGROUND_SPEED, Music.class);
    }


    /**
     * Volume is set to full after play starts; the speed track keeps its own volume.
     */
    public void playBackgroundMusic() {
        background.setLooping(true);
        background.play();
        background.setVolume(1);
    }

    public void playBackgroundSpeedMusic() {
        backgroundSpeed.setLooping(true);
        backgroundSpeed.play();
    }

    /**
     * A paused track is not playing, so it stays paused instead of being stopped.
     */
    public void stopBackground() {
        if (background.isPlaying()) {
            background.stop();
        }
    }

    public void stopSpeedBackground() {
        if (backgroundSpeed.isPlaying()) {
            backgroundSpeed.stop();
        }
    }

    private static class SingletonInstance {
        private static final MusicAssets assets = new MusicAssets();
    }
}
