// Plain stand-in for AppsFlyer: records the name of each event it is given (tests read EVENTS), keeps an
// install id and answers start on the main thread (an organic install).
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCustomerUserId(String id) {
        // Nothing is sent to a server here, so the id is not kept.
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context, final String devKey, final AppsFlyerRequestListener listener) {
        final AppsFlyerConversionListener conversion;
        synchronized (this) {
            conversion = conversionListener;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(devKey)) {
                    listener.onError(41, "No dev key or the server refused the launch");
                    if (conversion != null) conversion.onConversionDataFail("launch failed");
                    return;
                }
                listener.onSuccess();
                if (conversion != null) conversion.onConversionDataSuccess(Collections.<String, Object>singletonMap("af_status", "Organic"));
            }
        });
    }

    /** One id per install, kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        EVENTS.add(eventName);
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
