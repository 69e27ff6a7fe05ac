/*
 * Platform-neutral hook through which game code starts a purchase for an item id.
 */
package com.elrolia.idlecar.helper;

public abstract class PurchaseHelper {
    public abstract void billing(int id);
}
