package webview.compat;

import support.FeatureFlags;

public abstract class FeatureSupport {

    /**
     * Checks whether a specific feature is supported.
     *
     * @param feature the feature name.
     * @return whether the feature is supported.
     */
    public static boolean isFeatureSupported(String feature) {
        // Passes the feature name unchanged to FeatureFlags.
        return FeatureFlags.isFeatureSupported(feature);
    }
}
