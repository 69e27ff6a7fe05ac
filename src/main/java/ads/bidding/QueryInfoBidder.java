/*
 * Builds bidding signals by asking the Google Mobile Ads QueryInfo API to generate a query for one
 * ad unit. collectSignal looks up the unit id for the format and passes everything to
 * collectSignalForUnit. That method builds a fresh AdRequest from the injected factory, wraps the
 * listener and the storage in a SignalListener inside a QueryInfoCallback, and starts generation.
 * Generation is asynchronous, so results arrive later through that callback rather than as a
 * return value.
 */
package ads.bidding;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.format.AdRequest2;

import ads.request.AdRequestFactory;

import ads.signals.AdLoader;
import ads.signals.SignalCollectorBase;
import ads.signals.SignalListener;
import ads.signals.SignalStorage;

public class QueryInfoBidder extends SignalCollectorBase implements AdLoader {

    private AdRequestFactory requestFactory;

    public QueryInfoBidder(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void collectSignal(Context context, AdRequest2 adFormat, com.unity3d.scar.adapter.common.a_2 listenerWrapper, SignalStorage scarInterstitialAdLoadCallback) {
        collectSignalForUnit(context, getAdUnitId(adFormat), adFormat, listenerWrapper, scarInterstitialAdLoadCallback);
    }

    @Override
    public void collectSignalForUnit(Context context, String adUnitId, AdRequest2 adFormat, com.unity3d.scar.adapter.common.a_2 listenerWrapper, SignalStorage scarInterstitialAdLoadCallback) {
        AdRequest adRequest = requestFactory.build();
        QueryInfoCallback queryInfoLoadCallback = new QueryInfoCallback(adUnitId, new SignalListener(listenerWrapper, scarInterstitialAdLoadCallback));
        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, queryInfoLoadCallback);
    }

    /**
     * Only BANNER and REWARDED map to a format of their own; every other value falls through the
     * switch to INTERSTITIAL.
     */
    public AdFormat toAdFormat(AdRequest2 adFormat) {
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
        }
        return AdFormat.INTERSTITIAL;
    }
}
