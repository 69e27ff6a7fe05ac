/*
 * Keeps two looping music tracks. loadAll queues both files, and once the asset manager has
 * finished loading, assignTracks fetches them into fields. The play and stop methods use those
 * fields, so assignTracks must run before any of them or they hit a null field.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.audio.Music;

public class MusicAssets extends BaseDataLoader {
    private Music backgroundMusic, speedMusic;

    public static MusicAssets getInstance() {
        return Holder.instance;
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
    }

    public void loadAll() {
        assetManager.load("music/background.ogg", Music.class);
        assetManager.load("music/background_speed.ogg", Music.class);
    }

    public void playBackground() {
        backgroundMusic.setLooping(true);
        backgroundMusic.play();
        // Volume is set after play, and only for the background track; the speed track keeps
        // whatever volume it already had.
        backgroundMusic.setVolume(1f);
    }

    public void playSpeedMusic() {
        speedMusic.setLooping(true);
        speedMusic.play();
    }

    public void assignTracks() {
        backgroundMusic = assetManager.get("music/background.ogg", Music.class);
        speedMusic = assetManager.get("music/background_speed.ogg", Music.class);
    }

    public void stopBackground() {
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        }
    }

    public void stopSpeedMusic() {
        if (speedMusic.isPlaying()) {
            speedMusic.stop();
        }
    }

    private MusicAssets() {
    }

    private static abstract class Holder {
        private static final MusicAssets instance = new MusicAssets();
    }
}
