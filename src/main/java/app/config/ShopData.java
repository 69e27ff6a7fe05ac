/*
 * Shop constants: three tier numbers plus two seven-entry arrays paired by index, a name and an
 * amount, where the seventh pair is the sale entry.
 */
package app.config;

public abstract class ShopData {

    /**
     * The tier fields are not final, so any code can reassign them.
     */
    public static int firstTier = 1;
    public static int secondTier = 2;
    public static int thirdTier = 3;

    public static final String[] diamondNames = new String[] {
            "diamond_1",
            "diamond_2",
            "diamond_3",
            "diamond_4",
            "diamond_5",
            "diamond_6",
            "sale"
    };

    public static final int[] diamondAmounts = new int[] {
            60,
            360,
            840,
            1920,
            5100,
            11400,
            200
    };
}
