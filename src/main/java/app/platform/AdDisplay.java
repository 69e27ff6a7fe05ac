/*
 * Abstract hook for requesting an ad by placement number.
 */
package app.platform;

public abstract class AdDisplay {
    public abstract void showAd(int placement);
}
