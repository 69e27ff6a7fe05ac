package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.load.AdLoader;
import ads.load.AdLoadCallbackAdapter;
import ads.load.AdLoadListener;
import ads.load.BaseAdLoader;
import ads.request.AdRequest2;
import ads.settings.AdSettings;

/**
 * Generates Google Ads query info for an ad format and hands the result to a signal callback.
 */
public class AdQueryLoader extends BaseAdLoader implements AdLoader {

    private AdSettings requestFactory;

    /** Constructs an AdQueryLoader. */
    public AdQueryLoader(AdSettings requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * Generates query info for the given format, keyed by the format's signal key.
     *
     * @param context Context.
     * @param adFormat Format of the Ad.
     * @param scarAdapterListener Loader interface.
     */
    @Override
    public void collectSignal(
            Context context, AdRequest2 adFormat, com.unity3d.scar.adapter.common.a_2 scarAdapterListener, AdLoadListener adLoadListener) {
        // The key is derived from the format, then the keyed path is reused so both entry points
        // build the request the same way.
        String signal = getSignalKey(adFormat);
        collectKeyedSignal(context, signal, adFormat, scarAdapterListener, adLoadListener);
    }

    /**
     * Generates query info for the given format under an existing key.
     *
     * @param context Context.
     * @param signal An existing key.
     * @param adRequest Format of the Ad.
     * @param scarAdapterListener Loader interface.
     */
    @Override
    public void collectKeyedSignal(
            Context context,
            String signal,
            AdRequest2 adRequest,
            com.unity3d.scar.adapter.common.a_2 scarAdapterListener,
            AdLoadListener adLoadListener) {
        // A new request is built from the settings on every call, so settings changes apply to the
        // next signal.
        AdRequest adManagerAdRequest = this.requestFactory.buildAdRequest();
        // The callback carries the key so the generated query info is reported under it; the
        // adapter forwards the result to both listeners.
        AdQueryCallback loadCallback =
                new AdQueryCallback(signal, new AdLoadCallbackAdapter(scarAdapterListener, adLoadListener));
        QueryInfo.generate(context, toAdFormat(adRequest), adManagerAdRequest, loadCallback);
    }

    /**
     * Only BANNER, INTERSTITIAL and REWARDED have a Google Ads format; every other value becomes
     * UNKNOWN. A null argument throws NullPointerException at the switch.
     */
    public AdFormat toAdFormat(AdRequest2 adRequest) {
        switch (adRequest) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
