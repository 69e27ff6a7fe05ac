/*
 * Sends analytics events to Flurry and opens the app's store page with a view intent, returning a
 * boolean for whether that launch went through.
 */
package app.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class AnalyticsBridgeImpl extends AnalyticsBridge {

    private Context context;

    public AnalyticsBridgeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void logEvent(String category, String key, String value) {
        // Each event carries one parameter: category is the Flurry event name and key/value its
        // only entry.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        FlurryAgent.logEvent(category, map);
    }

    @Override
    public boolean openStoreListing() {
        // Any exception, such as no activity handling the intent, returns false; true only means
        // startActivity returned without throwing.
        try {
            if (TextUtils.isEmpty("com.elrolia.idlecar")) {
                Log.d("googleplay", "empty");
                return false;
            }

            Uri uri = Uri.parse("market://details?id=com.elrolia.idlecar");

            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // Limiting the intent to the store app's package keeps other handlers of market links
            // out; NEW_TASK lets a non-activity context start it.
            myAppLinkToMarket.setPackage("com.android.vending");
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(myAppLinkToMarket);

            Log.d("googleplay", "what happened?");

            return true;
        } catch (Exception e) {
            Log.d("googleplay", "Exception");
            return false;
        }
    }
}
