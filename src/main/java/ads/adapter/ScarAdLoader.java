/*
 * Builds rewarded, interstitial and banner ads that all share one AdSettings made in the
 * constructor, and starts each load inside a Runnable handed to l_2.a. The constructor must run
 * first, because it creates adSettings and the AdQueryLoader stored in the inherited field a.
 * Rewarded and interstitial ads get a load listener that puts the finished ad into the inherited
 * b, keyed by the placement of its AdFormat. Banners load with a null listener and are never put
 * into b.
 */
package ads.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import admeta.AdFormat;
import admeta.AdLoadListener;

import adunit.AdUnitId;

import adsettings.AdSettings;

import adformats.BannerAd;
import adformats.InterstitialAd;
import adformats.RewardedAd;

import ads.query.AdQueryLoader;

/** SCAR integration hook. */
public class ScarAdLoader extends k_2 implements f_2 {

    private AdSettings adSettings;

    /**
     * The error handler goes to the superclass, and adConfigId becomes the AdUnitId that every ad
     * built here shares through adSettings.
     */
    public ScarAdLoader(d_2 adErrorHandler, String adConfigId) {
        super(adErrorHandler);
        adSettings = new AdSettings(new AdUnitId(adConfigId));
        // The query loader receives the same settings object, so it and the ads see one unit id.
        a = new AdQueryLoader(adSettings);
    }

    @Override
    public void e(final Context context, final AdFormat adFormat,
                  final i_2 listener) {
        // The ad object is built on the calling thread with the inherited d and the caller's
        // listener; only the load call runs inside the Runnable.
        final RewardedAd ad =
                new RewardedAd(context, adSettings, adFormat, d, listener);
        l_2.a(new Runnable() {
            @Override public void run() {
                ad.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only a successful load reaches b; this listener leaves b untouched
                        // otherwise.
                        ScarAdLoader.this.b.put(adFormat.getPlacement(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void f(final Context context, final AdFormat adFormat,
                  final h_2 listener) {
        final InterstitialAd ad =
                new InterstitialAd(context, adSettings, adFormat, d, listener);
        l_2.a(new Runnable() {
            @Override public void run() {
                ad.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarAdLoader.this.b.put(adFormat.getPlacement(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void g(final Context context, final RelativeLayout adContainer,
                  AdFormat adFormat, int width, int height, g_2 listener) {
        // The banner is built with its container and requested size, and its load gets null, so it
        // is never stored in b.
        final BannerAd ad =
                new BannerAd(context, adContainer, adSettings, adFormat, width, height,
                        d, listener);
        l_2.a(new Runnable() {
            @Override public void run() {
                ad.load(null);
            }
        });
    }
}
