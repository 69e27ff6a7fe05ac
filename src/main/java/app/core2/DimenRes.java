/*
 * Collects two dimension resource ids in mutable static fields.
 */
package app.core2;

public abstract class DimenRes {
    public static int marginSmall = R.dimen.margin_small;
    public static int marginLarge = R.dimen.margin_large;
}
