package com.doodlemobile.helper;

/**
 * Stand-in for the Doodle ad SDK, which is not published: no ad network is reached. Ads count as
 * ready, and a shown video or interstitial ends at once, with its closed event sent to the
 * listener that the launcher registered. Banners are not shown.
 */
public class DoodleAds {

    public interface AdsListener {
        void onVideoAdsClosed();

        void onInterstitialAdsClosed();
    }

    private static AdsListener listener;

    /**
     * Whether a video is loaded; a test may clear it to see the game's "not ready" path.
     */
    public static boolean videoAdsReady = true;

    public static void setListener(AdsListener adsListener) {
        listener = adsListener;
    }

    public static void showBanner(boolean enable) {
    }

    public static void showBanner(int adId, boolean enable) {
    }

    public static boolean hasInterstitialAdsReady() {
        return true;
    }

    public static void showAdmobInterstitial(int adId) {
        showInterstitial();
    }

    public static void showInterstitial() {
        if (listener != null) {
            listener.onInterstitialAdsClosed();
        }
    }

    public static void showInterstitial(long minTime) {
        showInterstitial();
    }

    public static void showInterstitialOnLoaded(long delaySeconds) {
        showInterstitial();
    }

    public static void showInterstitialOnLoaded(long delaySeconds, long minTime) {
        showInterstitial();
    }

    public static void cancelInterstitialOnLoaded() {
    }

    public static void showVideoAds() {
        if (listener != null) {
            listener.onVideoAdsClosed();
        }
    }

    public static boolean isVideoAdsReady() {
        return videoAdsReady;
    }
}
