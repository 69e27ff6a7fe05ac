package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

/**
 * Stand-in for the Doodle store library's item, which is not published: one purchasable item,
 * told by the store when it has been paid for.
 */
public class Goods {

    private final String itemId;

    public Goods(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void onPurchaseSuccess(Purchase purchase) {
    }
}
