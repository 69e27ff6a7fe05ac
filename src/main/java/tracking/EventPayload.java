/*
 * Bundles an app identifier and three further identifiers into an object that Gson writes under
 * the JSON keys named in the annotations.
 */
package tracking;

import com.google.gson.annotations.SerializedName;

public class EventPayload {

    /**
     * Fixed for every instance; the constructor never sets it.
     */
    @SerializedName("doodle_event")
    private String event = "check_user_event";

    @SerializedName("app_id")
    private String appId;

    @SerializedName("gad_id")
    private String gadId;

    @SerializedName("android_id")
    private String androidId;

    @SerializedName("af_id")
    private String afId;

    public EventPayload(String appId, String gadId, String androidId, String afId) {
        this.appId = appId;
        this.gadId = gadId;
        this.androidId = androidId;
        this.afId = afId;
    }
}
