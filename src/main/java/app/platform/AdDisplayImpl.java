/*
 * Implements the ad hook by passing each placement number unchanged to the launcher's
 * requestPlacement.
 */
package app.platform;

import com.elrolia.idlecar.AndroidLauncher;

public class AdDisplayImpl extends AdDisplay {

    private AndroidLauncher launcher;

    public AdDisplayImpl(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void showAd(int placement) {
        launcher.requestPlacement(placement);
    }
}
