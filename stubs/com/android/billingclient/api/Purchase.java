package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's purchase record: the store stand-in hands one to the goods that
 * was bought. It carries only the item id.
 */
public class Purchase {

    private final String itemId;

    public Purchase(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
