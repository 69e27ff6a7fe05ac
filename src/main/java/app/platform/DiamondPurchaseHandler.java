/*
 * Credits purchased diamonds to a balance stored as a decimal string in the idle_dmc preferences.
 * It then shows the arena with the amount on the main screen.
 */
package app.platform;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.elrolia.idlecar.AndroidLauncher;

import java.math.BigDecimal;

import app.screen2.MainScreen;

public class DiamondPurchaseHandler extends app.billing.BillingProduct {

    private AndroidLauncher launcher;
    private int diamonds;
    private boolean isBonus;
    private boolean isRestored;

    public DiamondPurchaseHandler(AndroidLauncher launcher, String sku, int diamonds, boolean isBonus, boolean isRestored) {
        super(sku);
        this.launcher = launcher;
        this.diamonds = diamonds;
        this.isBonus = isBonus;
        this.isRestored = isRestored;
    }

    @Override
    public final void onPurchaseSucceeded(Purchase purchase) {
        // BigDecimal keeps the total free of int overflow, e.g. "120" plus 50 stores "170"; a
        // non-numeric stored value throws before anything is written.
        Preferences pref2 = Gdx.app.getPreferences("idle_dmc");
        String str = pref2.getString("diamonds", "0");
        BigDecimal d1 = new BigDecimal(str);
        BigDecimal d2 = new BigDecimal(diamonds);
        d1 = d1.add(d2);
        pref2.putString("diamonds", d1.toString());
        pref2.flush();
        // postRunnable defers the screen update to the libGDX render thread, after the new balance
        // is flushed to storage.
        Gdx.app.postRunnable(() -> notifyDiamondsChanged());
    }

    private void notifyDiamondsChanged() {
        MainScreen mainScreen = launcher.adManager.mainScreen;
        // With no main screen nothing is shown, but the balance is already saved.
        if (mainScreen != null) {
            mainScreen.showArena(diamonds);
        }
    }

}
