/*
 * Holds one shared Boolean constant whose value is false.
 */
package sdk.analytics;

public abstract class Flags {
    public static final Boolean DISABLED_FLAG = Boolean.FALSE;
}
