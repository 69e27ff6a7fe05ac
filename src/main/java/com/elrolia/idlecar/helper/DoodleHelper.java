/*
 * Platform-neutral contract for showing banner, interstitial and video ads and checking their
 * readiness, so shared game code needs no Android ad library. Overloads add an ad id, a minimum
 * time or a delay in seconds.
 */
package com.elrolia.idlecar.helper;

public abstract class DoodleHelper {

    public abstract void showBanner(boolean enable);

    public abstract void showBanner(int adId, boolean enable);

    public abstract boolean isInterstitialReady();

    public abstract void showAdmobInterstitial(int adId);

    public abstract void showInterstitial();

    public abstract void showInterstitial(long minTime);

    public abstract void showInterstitialOnLoaded(long delaySeconds);

    public abstract void showInterstitialOnLoaded(long delaySeconds, long minTime);

    public abstract void cancelInterstitialOnLoaded();

    public abstract void showVideoAds();

    public abstract boolean isVideoAdsReady();

    public abstract boolean hasAdsReady();
}
