/*
 * Android billing bridge that hands each purchase request, identified by its integer id, to the
 * launcher activity's billing method unchanged.
 */
package com.elrolia.idlecar.helper;

import com.elrolia.idlecar.AndroidLauncher;

public class PurchaseHelperAndroid extends PurchaseHelper {

    private AndroidLauncher mainActivity;

    public PurchaseHelperAndroid(AndroidLauncher activity) {
        mainActivity = activity;
    }

    @Override
    public void billing(int id) {
        mainActivity.billing(id);
    }
}
