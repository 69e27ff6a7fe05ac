/*
 * Holds app-wide values: alarm identifiers, the app and store package names, and the in-app
 * product ids with their amounts.
 */
package com.elrolia.idlecar.common.ref;

public class ConsValue {
    public static int ALARM_ID_CALL_BACK = 1;
    public static int ALARM_ID_SPIN = 2;
    public static int ALARM_ID_OFFLINE = 3;

    public static final String APP_PACKAGE = "com.elrolia.idlecar";
    public static final String GOOGLE_PLAY = "com.android.vending";
    public static final String[] SKU_ID = {"diamond_1","diamond_2","diamond_3","diamond_4","diamond_5","diamond_6","sale"};
    /**
     * SKU_NUM pairs with SKU_ID by index, so "diamond_3" gives 840 and "sale" gives 200.
     */
    public static final int[] SKU_NUM = {60,360,840,1920,5100,11400,200};
    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
