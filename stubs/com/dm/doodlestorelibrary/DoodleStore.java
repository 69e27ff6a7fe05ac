package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Doodle store library, which is not published: no store is reached. Every
 * purchase is answered unpaid, so no goods is credited, unless a test has called setPaid(true).
 */
public class DoodleStore {

    private static final Map<String, Goods> goods = new HashMap<>();

    private static boolean paid = false;

    public static void register(Goods item) {
        goods.put(item.getItemId(), item);
    }

    /**
     * Starts the purchase of one registered item; only a paid one reaches its goods.
     */
    public static void purchase(String itemId) {
        Goods item = goods.get(itemId);
        if (paid && item != null) {
            item.onPurchaseSuccess(new Purchase());
        }
    }

    /**
     * For tests only: whether the next purchases are paid.
     */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
