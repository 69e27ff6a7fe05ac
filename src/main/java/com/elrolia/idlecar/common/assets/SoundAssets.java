/*
 * Plays short sound effects held in the shared asset manager, through the one instance from
 * getSoundAssets. load queues the five clips without waiting for them. Each play method fetches
 * its clip and plays it only while the static isFocus flag is true.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.audio.Sound;
import com.elrolia.idlecar.MainGame;

public class SoundAssets extends BaseAssets{
    private final static String CLICK = "sound/click.ogg";
    private final static String FINISH = "sound/finish.ogg";
    private final static String START = "sound/start.ogg";
    private final static String MERGE = "sound/merge.ogg";
    private final static String OPEN = "sound/open.ogg";

    /**
     * Starts false, so every play method stays silent until other code sets it; being static, it
     * is shared by all callers.
     */
    public static boolean isFocus;

    public static SoundAssets getSoundAssets() {
        return SoundAssets.SingletonInstance.assets;
    }

    private SoundAssets() {

    }

    @Override
    public void init(MainGame game) {
        super.init(game);
    }

    public void load() {
        manager.load(CLICK, Sound.class);
        manager.load(FINISH, Sound.class);
        manager.load(START, Sound.class);
        manager.load(MERGE, Sound.class);
        manager.load(OPEN, Sound.class);
    }

    /**
     * manager.get throws if the clip is not loaded yet, but that can happen only when isFocus is
     * true, because the flag is checked first.
     */
    public void playClickSound() {
        if (isFocus) {
            manager.get(CLICK, Sound.class).play();
        }
    }

    public void playFinishSound() {
        if (isFocus) {
            manager.get(FINISH, Sound.class).play();
        }
    }

    public void playStartSound() {
        if (isFocus) {
            manager.get(START, Sound.class).play();
        }
    }

    public void playMergeSound() {
        if (isFocus) {
            manager.get(MERGE, Sound.class).play();
        }
    }

    public void playOpenSound() {
        if (isFocus) {
            manager.get(OPEN, Sound.class).play();
        }
    }

    private static class SingletonInstance {
        private static final SoundAssets assets = new SoundAssets();
    }
}
