/*
 * Ten ascending int amounts, from 1 to 5000, held in an interface constant array.
 */
package app.config;

public interface DiamondAmountTable {
    int[] diamondAmounts = new int[]{
            1,
            3,
            5,
            10,
            20,
            50,
            100,
            500,
            1000,
            5000
    };
}
