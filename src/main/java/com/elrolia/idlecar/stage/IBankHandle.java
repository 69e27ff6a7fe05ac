/*
 * Callbacks reporting successful purchases, one of which carries the item ID.
 */
package com.elrolia.idlecar.stage;

public interface IBankHandle {
    void purchaseRemoveAdSuccess();
    void purchaseGiftSuccess();
    void purchaseItemSuccess(int itemID);
}
