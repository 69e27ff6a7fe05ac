/*
 * Creates the app's interstitial, rewarded and banner ad objects, all sharing one AdConfig built
 * from the ad unit id; that config also feeds the QueryInfoBidder stored in a. Each method builds
 * its ad object on the calling thread and hands only the load call to l_2.a as a Runnable.
 * Interstitials and rewarded ads that finish loading are put into b under their placement.
 */
package app.ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import app.ads.ids.AdUnitId;
import app.ads.request.AdFormat;
import app.ads.request.AdLoadListener;
import app.ads.config.AdConfig;
import app.ads.units.BannerAd;
import app.ads.units.InterstitialAd;
import app.ads.units.RewardedAd;
import ads.bidding.QueryInfoBidder;

public class ScarAdapter extends k_2 implements f_2 {

    private AdConfig config;

    public ScarAdapter(d_2 errorHandler, String adUnitId) {
        super(errorHandler);
        config = new AdConfig(new AdUnitId(adUnitId));
        a = new QueryInfoBidder(config);
    }

    @Override
    public void e(Context context, AdFormat adFormat, i_2 interstitialListener) {
        // Only onAdLoaded is handled, so an interstitial enters b only after loading succeeds, and
        // a later load for the same placement overwrites the earlier entry.
        final InterstitialAd interstitialAd = new InterstitialAd(context, config, adFormat, d, interstitialListener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarAdapter.this.b.put(adFormat.getPlacement(), interstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void f(Context context, AdFormat adFormat, h_2 rewardedListener) {
        // Same flow as the interstitial path: the rewarded ad enters b under its placement only
        // once it has loaded.
        final RewardedAd rewardedAd = new RewardedAd(context, config, adFormat, d, rewardedListener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarAdapter.this.b.put(adFormat.getPlacement(), rewardedAd);
                    }
                });
            }
        });
    }

    @Override
    public void g(final Context context, final RelativeLayout layout, final AdFormat adFormat, final int width,
                  final int height, final g_2 bannerListener) {
        final BannerAd bannerAd = new BannerAd(context, layout, config, adFormat, width, height, d, bannerListener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                // The banner is loaded with a null listener, so unlike the other two formats it is
                // never recorded in b.
                bannerAd.load(null);
            }
        });
    }
}
