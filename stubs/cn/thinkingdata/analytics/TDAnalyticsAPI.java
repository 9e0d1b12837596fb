// Plain stand-in for ThinkingData's TDAnalyticsAPI: records each call it is given as "<method> <argument>"
// (tests read EVENTS), e.g. "track sdk_register", "login 1001", "userAdd {...}".
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TDAnalyticsAPI {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String entry) {
        EVENTS.add(entry);
    }

    public static void login(String accountId, String appId) {
        record("login " + accountId);
    }

    /**
     * The properties and appId are dropped and only the name is kept, while ThinkingData's track
     * queues the event with its properties for upload.
     */
    public static void track(String eventName, JSONObject properties, String appId) {
        record("track " + eventName);
    }

    public static void flush(String appId) {
        record("flush");
    }

    public static void userSet(JSONObject properties, String appId) {
        record("userSet " + properties);
    }

    public static void userSetOnce(JSONObject properties, String appId) {
        record("userSetOnce " + properties);
    }

    public static void userAdd(JSONObject properties, String appId) {
        record("userAdd " + properties);
    }

    public static void setSuperProperties(JSONObject properties, String appId) {
        record("setSuperProperties");
    }
}
