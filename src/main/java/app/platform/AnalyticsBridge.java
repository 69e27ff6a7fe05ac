/*
 * Abstract bridge for logging analytics events and opening the store listing.
 */
package app.platform;

public abstract class AnalyticsBridge {
    public abstract void logEvent(String category, String key, String value);
    public abstract boolean openStoreListing();
}
