// Plain stand-in for ThinkingData's TDAnalytics: keeps a distinct id and a device id per install and reports
// the install auto-event (type 32) to the auto-track handler on the first launch.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TDAnalytics {
    static final int APP_INSTALL = 32;
    private static SharedPreferences prefs;

    /**
     * appId and serverUrl are ignored and nothing is sent anywhere, while ThinkingData's init sets
     * up the project that events are uploaded to.
     */
    public static synchronized void init(Context context, String appId, String serverUrl) {
        prefs = context.getSharedPreferences("thinkingdata_standin", Context.MODE_PRIVATE);
    }

    public static void enableThirdPartySharing(int types) {
        // No third-party SDK is present to share ids with.
    }

    /**
     * Only the install event is reported here; every other auto-track type is dropped.
     */
    public static void enableAutoTrack(int types, TDAutoTrackEventHandler handler) {
        SharedPreferences p = prefs();
        if ((types & APP_INSTALL) == 0 || p.getBoolean("installed", false)) return;
        p.edit().putBoolean("installed", true).apply();
        JSONObject properties = new JSONObject();
        try {
            properties.put("#distinct_id", getDistinctId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.getAutoTrackEventProperties(APP_INSTALL, properties);
        TDAnalyticsAPI.record("track ta_app_install");
    }

    public static String getDistinctId() {
        return idFor("distinct_id");
    }

    public static String getDeviceId() {
        return idFor("device_id");
    }

    private static synchronized SharedPreferences prefs() {
        if (prefs == null) throw new IllegalStateException("TDAnalytics.init was not called");
        return prefs;
    }

    private static synchronized String idFor(String key) {
        SharedPreferences p = prefs();
        String id = p.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit().putString(key, id).apply();
        }
        return id;
    }

    public interface TDAutoTrackEventHandler {
        JSONObject getAutoTrackEventProperties(int eventType, JSONObject properties);
    }
}
