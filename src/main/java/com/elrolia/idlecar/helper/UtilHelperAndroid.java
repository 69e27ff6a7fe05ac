/*
 * Android implementation of the utility contract. It opens the game's page in the Play Store app,
 * sends analytics events to Flurry and reports JVM heap sizes in megabytes.
 */
package com.elrolia.idlecar.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class UtilHelperAndroid extends UtilHelper {

    private Context context;

    public UtilHelperAndroid(Context context) {
        this.context = context;
    }

    @Override
    public boolean launchAppDetail() {
        boolean result = true;
        try {
            if (TextUtils.isEmpty("com.elrolia.idlecar")) {
                result = false;
                Log.d("googleplay", "empty");
                return result;
            }
            Uri uri = Uri.parse("market://details?id=com.elrolia.idlecar");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            // NEW_TASK is needed because the context may not be an Activity. If the Play Store app
            // is absent, startActivity throws, and the catch turns that into a false result.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.d("googleplay", "what happened?");
        } catch (Exception e) {
            result = false;
            Log.d("googleplay", "Exception");
        }
        return result;
    }

    @Override
    public void flurry(String key, String content, String value) {
        Map<String, String> eventValue = new HashMap<>();
        // Each event carries a single parameter, content mapped to value, under the event name
        // key.
        eventValue.put(content, value);
        FlurryAgent.logEvent(key, eventValue);
    }

    @Override
    public Map<String, Float> GainMemoryInfo() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        double maxMemory = Runtime.getRuntime().maxMemory();
        double totlaMemory = Runtime.getRuntime().totalMemory();
        double freeMemory = Runtime.getRuntime().freeMemory();

        Map<String, Float> map = new HashMap<>();
        // Bytes are divided by 1024 * 1024 to give megabytes, e.g. 268435456 bytes becomes 256.0;
        // maxMemory, totalMemory and freeMemory are the map's only keys.
        map.put("maxMemory", (float) (maxMemory * 1.0 / (1024 * 1024)));
        map.put("totalMemory", (float) (totlaMemory * 1.0 / (1024 * 1024)));
        map.put("freeMemory", (float) (freeMemory * 1.0 / (1024 * 1024)));
        return map;
    }

}
