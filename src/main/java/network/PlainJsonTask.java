/*
 * Hands null to the source's acceptJson on the background thread and finishes with a null result.
 */
package network;

public class PlainJsonTask extends AsyncJsonTask {
    public PlainJsonTask(AsyncJsonTask.JsonSource src) { super(src); }
    @Override
    protected String doInBackground(Object... params) {
        source.acceptJson(null);
        return null;
    }
}
