/*
 * Stores the inherited payload into the JsonSource off the UI thread and, once done, records the
 * payload text with the inherited timestamp on each registered ad session whose tag is in the
 * inherited tags set, then notifies the listener.
 */
package network;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import adsession.AdSessionImpl;
import init.ComponentInitializer;
import registry.Registry;

public class TrackedJsonTask extends BaseTask {

    public TrackedJsonTask(JsonSource src, HashSet tags, JSONObject payload, long timestamp) {
        super(src, tags, payload, timestamp);
    }

    private void reportEvent(String json) {
        Registry registry = Registry.getInstance();
        if (registry != null) {
            for (AdSessionImpl session: (Collection<AdSessionImpl>) registry.getSessions()) {
                if (tags.contains(session.getTag())) {
                    session.getTracker().record(json, timestamp);
                }
            }
        }
    }

    @Override
    protected void notifyResult(String json) {
        // A null or empty result, which doInBackground returns when isCached is true, skips
        // recording; the listener is still notified.
        if (!TextUtils.isEmpty(json)) {
            reportEvent(json);
        }
        super.notifyResult(json);
    }

    @Override
    protected String doInBackground(Object... params) {
        // When isCached is true for the payload and the source's current JSON, the source is left
        // untouched and null is returned.
        if (ComponentInitializer.isCached(payload, source.getJson())) {
            return null;
        }
        // acceptJson runs on the background thread, not the UI thread.
        source.acceptJson(payload);
        return payload.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
