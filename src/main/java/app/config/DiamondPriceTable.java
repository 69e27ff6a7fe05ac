/*
 * Two six-entry arrays paired by index: integer diamondPrices values and float purchasePrices from
 * 0.99 to 99.99.
 */
package app.config;

public interface DiamondPriceTable {
    int[] diamondPrices = new int[]{
            60,
            360,
            840,
            1920,
            5100,
            11400,
    };

    float[] purchasePrices = new float[]{
            0.99f,
            4.99f,
            9.99f,
            19.99f,
            49.99f,
            99.99f,
    };
}
