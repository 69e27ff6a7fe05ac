/*
 * Holds the main layout resource id in a mutable static field.
 */
package app.core2;

public abstract class LayoutRes {
    public static int mainLayout = R.layout.activity_main;
}
