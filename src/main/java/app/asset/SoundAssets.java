/*
 * Plays five short sound effects through the asset manager, gated by one static enabled flag that
 * every play method checks. loadAll only queues the files, so they must finish loading before any
 * play call made while enabled.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.audio.Sound;

public class SoundAssets extends BaseDataLoader {
    /**
     * Static, so all callers share it, and it defaults to false: nothing plays until something
     * sets it to true.
     */
    public static boolean enabled;

    public static SoundAssets getInstance() {
        return Holder.instance;
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
    }

    public void loadAll() {
        assetManager.load("sound/click.ogg", Sound.class);
        assetManager.load("sound/finish.ogg", Sound.class);
        assetManager.load("sound/start.ogg", Sound.class);
        assetManager.load("sound/merge.ogg", Sound.class);
        assetManager.load("sound/open.ogg", Sound.class);
    }

    public void playClick() {
        if (enabled) {
            // The sound is looked up on every call, and each play starts a new instance, so quick
            // repeats overlap rather than restart.
            assetManager.get("sound/click.ogg", Sound.class).play();
        }
    }

    public void playFinish() {
        if (enabled) {
            assetManager.get("sound/finish.ogg", Sound.class).play();
        }
    }

    public void playMerge() {
        if (enabled) {
            assetManager.get("sound/merge.ogg", Sound.class).play();
        }
    }

    public void playOpen() {
        if (enabled) {
            assetManager.get("sound/open.ogg", Sound.class).play();
        }
    }

    public void playStart() {
        if (enabled) {
            assetManager.get("sound/start.ogg", Sound.class).play();
        }
    }

    private SoundAssets() {
    }

    private static abstract class Holder {
        private static final SoundAssets instance = new SoundAssets();
    }
}
