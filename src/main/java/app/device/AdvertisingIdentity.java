/*
 * Caches the advertising id and the device's Android id in static fields and hands both to an
 * IdentityCallback. fetchIdentifiers answers at once from the cache when both are non-empty.
 * Otherwise it starts a new thread that queries Play services, stores the result, reads the
 * Android id and then calls back on that background thread, so callers must not assume the main
 * thread.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdvertisingIdentity {
    private static String advertisingId = "";
    private static String androidId = "";

    static String setAdvertisingId(String advertisingId) {
        AdvertisingIdentity.advertisingId = advertisingId;
        return advertisingId;
    }

    public static void fetchIdentifiers(final Context context, final IdentityCallback callback) {
        // A null or empty value for either id triggers a fresh lookup, so on a device where a
        // lookup keeps failing, every call starts another thread.
        if (advertisingId == null || advertisingId.equals("") || androidId == null || androidId.equals("")) {
            Runnable runnable = new Runnable() {

                AdvertisingIdClient.Info adInfo = null;
                @Override
                public void run() {
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the Play services lookup threw, adInfo is still null here; catching the
                    // NullPointerException leaves the cached advertising id unchanged.
                    try {
                        setAdvertisingId(adInfo.getId());

                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // The callback runs even when the lookups failed, so it can receive empty or
                    // null ids.
                    callback.onIdentifiersReady(advertisingId, androidId);
                }
            };
            new Thread(runnable).start();
        }
        else {
            callback.onIdentifiersReady(advertisingId, androidId);
        }
    }

    public interface IdentityCallback {
        void onIdentifiersReady(String advertisingId, String androidId);
    }
}
