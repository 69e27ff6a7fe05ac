/*
 * Holds app-wide constants: package names, a purchase key string, purchasable product ids with
 * their amounts, and alarm ids.
 */
package com.elrolia.idlecar.notification;

public class ConsValue {
    public static final String APP_PACKAGE = "com.elrolia.idlecar";
    public static final String GOOGLE_PLAY = "com.android.vending";
    //充值
    public static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr9kSfRyeFhcW/ti9EpXA0m9VMdlByPaDPobvFpZYiJq+PdXP00evtzH6pKOBKSTXRmj5p3sojVTPZ968T1G05xGPG6NegzCmgpRjS+E6TnS0iqg19ejGJ2BbO2Ph5zwfz7yJLMbTWghuFNOs1utAkisDIe3P3k74IaNmGudymGnE6bDU4MR0euC3Mex/Pg0n2os2p1lgrHTueR6Z5jJAlIFrd9JWOmcKKvF+wGCzh0LZHR+VRKbVmSbxxiytAO0YfFylewqnodyjQixW0oAmWhozmRcJoNynxkDkBSBuE/XhQUgvZBDo3XtDqo+VOzpzitH2NUQp7xEEZDCLQWIzXQIDAQAB";
    /**
     * The two arrays are matched by index; for example "diamond_3" at index 2 pairs with 840.
     */
    public static final String[] SKU_ID = {"diamond_1","diamond_2","diamond_3","diamond_4","diamond_5","diamond_6", "sale"}; //与SKU_NUM一一对应
    public static final int[] SKU_NUM = {60, 360, 840, 1920, 5100, 11400, 200};

    /**
     * Each alarm id is different (1, 2 and 3) but the fields are not final.
     */
    public static int ALARM_ID_CALL_BACK = 1;
    public static int ALARM_ID_SPIN = 2;
    public static int ALARM_ID_OFFLINE = 3;

}
