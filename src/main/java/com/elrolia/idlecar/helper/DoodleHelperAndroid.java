/*
 * Adapts the ad contract to Android by passing calls to the matching static DoodleAds methods with
 * the same arguments. The class holds no state, so any instance behaves like any other.
 */
package com.elrolia.idlecar.helper;

import com.doodlemobile.helper.DoodleAds;

public class DoodleHelperAndroid extends DoodleHelper {


    public DoodleHelperAndroid() {

    }

    public void showBanner(boolean enable) {
        DoodleAds.showBanner(enable);
    }

    public void showBanner(int adId, boolean enable) {
        DoodleAds.showBanner(adId, enable);
    }

    public boolean isInterstitialReady() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    public void showAdmobInterstitial(int adId) {
        DoodleAds.showAdmobInterstitial(adId);
    }

    public void showInterstitial() {
        DoodleAds.showInterstitial();
    }

    public void showInterstitial(long minTime) {
        DoodleAds.showInterstitial(minTime);
    }

    public void showInterstitialOnLoaded(long delaySeconds) {
        DoodleAds.showInterstitialOnLoaded(delaySeconds);
    }

    /**
     * Both the delay and the minimum time reach the library untouched; no unit conversion happens
     * here.
     */
    public void showInterstitialOnLoaded(long delaySeconds, long minTime) {
        DoodleAds.showInterstitialOnLoaded(delaySeconds, minTime);
    }

    public void cancelInterstitialOnLoaded() {
        DoodleAds.cancelInterstitialOnLoaded();
    }

    public void showVideoAds() {
        DoodleAds.showVideoAds();
    }

    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public boolean hasAdsReady() {
        return false;
    }
}
