/*
 * Base for Android background tasks that work against a shared JsonSource and then tell an
 * optional listener. onPostExecute runs on the UI thread, casts the background result to String
 * and hands it to notifyResult.
 */
package network;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncJsonTask extends AsyncTask {
    public interface JsonSource {
        JSONObject getJson();
        void acceptJson(JSONObject json);
    }

    public interface ResultListener {
        void onTaskFinished(AsyncJsonTask task);
    }

    protected final JsonSource source;
    private ResultListener listener;

    public AsyncJsonTask(JsonSource source) {
        this.source = source;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The json text is not forwarded; listeners receive only the task, and without a listener
     * nothing happens.
     */
    protected void notifyResult(String json) {
        if (listener != null) listener.onTaskFinished(this);
    }

    /**
     * Runs on the caller's executor instead of AsyncTask's default one.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
