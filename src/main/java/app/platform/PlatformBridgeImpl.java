/*
 * Delegates sound, music and pause calls to the static HelperManager, so that state is shared
 * across instances. The rate comes from the launcher.
 */
package app.platform;

import com.doodlemobile.helper.HelperManager;
import com.elrolia.idlecar.AndroidLauncher;

public class PlatformBridgeImpl extends PlatformBridge {

    private final AndroidLauncher launcher;

    public PlatformBridgeImpl(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public float getRate() {
        // The rate is the launcher's top system inset value, returned as is.
        return launcher.getSystemInsetTop();
    }

    @Override
    public boolean isSoundOn() {
        return HelperManager.isSoundOn();
    }

    @Override
    public boolean isMusicOn() {
        return HelperManager.isMusicOn();
    }

    @Override
    public void setSoundOn(boolean isSoundOn) {
        HelperManager.setSoundOn(isSoundOn);
    }

    @Override
    public void pauseGame() {
        HelperManager.pauseGame();
    }

    @Override
    public void resumeGame() {
        HelperManager.resumeGame();
    }
}
