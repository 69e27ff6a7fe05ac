/*
 * Store item that, on a successful purchase, credits a fixed number of diamonds to the saved data
 * and then tells the running game screen. The balance is kept as a decimal string in the idle_dmc
 * preferences, so BigDecimal arithmetic lets it grow past long range.
 */
package com.elrolia.idlecar.helper;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dm.doodlestorelibrary.Goods;
import com.elrolia.idlecar.AndroidLauncher;

import java.math.BigDecimal;

public class HintGoods extends Goods {
    private AndroidLauncher activity;
    private int increment;
    private boolean adFree;
    private boolean prop;

    public HintGoods(AndroidLauncher activity, String itemId, int increment, boolean adFree, boolean prop) {
        super(itemId);
        this.activity = activity;
        this.increment = increment;
        this.adFree = adFree;
        this.prop = prop;
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {
        Preferences prefs = Gdx.app.getPreferences("idle_dmc");
        BigDecimal diamonds = new BigDecimal(prefs.getString("diamonds", "0"));
        diamonds = diamonds.add(new BigDecimal(increment));
        prefs.putString("diamonds", diamonds.toString());
        prefs.flush();

        // The screen update is posted to the libGDX render thread because the billing callback may
        // arrive on another thread. A null screen skips the notice, but the diamonds stay saved.
        Gdx.app.postRunnable(() -> {
            if (activity.game.gameScreen != null) {
                activity.game.gameScreen.purchaseItemSuccess(increment);
            }
        });
    }
}
