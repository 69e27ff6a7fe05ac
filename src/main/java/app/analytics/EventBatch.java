/*
 * Holds a batch of analytics events shaped for Gson: each @SerializedName fixes the JSON key.
 * Batch-level device and session fields are sent once, alongside a list of EventRecord entries.
 * The constructor sets only appId and the event list, so callers fill the other public fields
 * directly before serialization.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import app.device.UtcTimestamps;

public class EventBatch {
    @SerializedName("doodle_event")
    public String eventType = "record_event";
    @SerializedName("bi_platform")
    public String platform = "Android";
    @SerializedName("app_id")
    public String appId;
    @SerializedName("event_list")
    private List<EventRecord> events;
    @SerializedName("bi_af_id")
    public String afId;
    @SerializedName("bi_ad_id")
    public String adId;
    @SerializedName("bi_session_id")
    public String sessionId;
    @SerializedName("bi_client_version")
    public String clientVersion;
    @SerializedName("bi_ab_version")
    public String abVersion;
    @SerializedName("bi_user_country")
    public String userCountry;
    @SerializedName("bi_sdk_version")
    public String sdkVersion;
    /**
     * Unassigned int and boolean fields serialize as 0 or false, while null String fields are
     * skipped by Gson's default settings.
     */
    @SerializedName("bi_time_zone_offset")
    public int timeZoneOffset;
    @SerializedName("bi_device_name")
    public String deviceName;
    @SerializedName("bi_device_type")
    public String deviceType;
    @SerializedName("bi_hardware_version")
    public String hardwareVersion;
    @SerializedName("bi_manufacturer")
    public String manufacturer;
    @SerializedName("bi_operation_system_version")
    public String osVersion;
    @SerializedName("bi_install_date")
    public String installDate;
    @SerializedName("bi_acquisition_source")
    public String acquisitionSource;
    @SerializedName("bi_acquisition_campaign")
    public String acquisitionCampaign;
    @SerializedName("bi_ram_size")
    public int ramSize;
    @SerializedName("bi_jvm_heap_size")
    public int jvmHeapSize;
    @SerializedName("bi_is_arm_64")
    public boolean isArm64;
    @SerializedName("bi_os_api_version")
    public int osApiVersion;

    /**
     * The raw List is stored in the typed events field without a check, so callers must pass
     * EventRecord elements.
     */
    public EventBatch(String appId, List events) {
        this.appId = appId;
        this.events = events;
    }

    public static class EventRecord {
        @SerializedName("bi_event_name")
        private String eventName;
        @SerializedName("payload")
        private Map<String, Object> payload;
        @SerializedName("bi_event_time_stamp")
        private String timeStamp;

        public EventRecord(String eventName, Map payload) {
            this.eventName = eventName;
            this.payload = payload;
            // The timestamp is taken when the record is built, not when the batch is sent.
            this.timeStamp = UtcTimestamps.formatNow();
        }
    }

}
