/*
 * Background task whose result is the inherited payload's JSON text; on completion that text is
 * sent as an event name, with the inherited timestamp, to the tracker of each registered ad
 * session whose tag is in the inherited tags set, and then the listener is told.
 */
package network;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import adsession.AdSessionImpl;
import registry.Registry;

public class EventReportingTask extends BaseTask {
    public EventReportingTask(JsonSource src, HashSet tags, JSONObject payload, long timestamp) {
        super(src, tags, payload, timestamp);
    }

    /**
     * Skips reporting when no registry instance exists; a session whose tag is not in tags is left
     * out.
     */
    private void reportEvent(String eventName) {
        Registry registry = Registry.getInstance();
        if (registry != null) {
            for (AdSessionImpl session: (Collection<AdSessionImpl>) registry.getSessions()) {
                if (tags.contains(session.getTag())) {
                    session.getTracker().track(eventName, timestamp);
                }
            }
        }
    }

    @Override
    protected void notifyResult(String json) {
        // Tracking comes first so the listener runs only after every matching session has been
        // told.
        reportEvent(json);
        super.notifyResult(json);
    }


    @Override
    protected String doInBackground(Object... params) {
        return payload.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
