/*
 * Single shared core that the game activity sets up. init stores the activity and reads the
 * plug-in registry from a properties asset before creating the user plug-in, so getPluginName
 * already answers when U8User.init runs. Plug-ins register lifecycle callbacks, and each activity
 * event goes to them in registration order. Plug-ins report results through the on...Result
 * methods, which go to the game's one listener if it is set and are dropped otherwise. Results are
 * passed on the calling thread; runOnMainThread is for work that must run on the main thread.
 */
package com.rennotix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rennotix.sdk.platform.U8InitListener;
import com.rennotix.sdk.plugin.U8User;
import com.rennotix.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Core of the U8 layer: holds the game activity, the settings and the plug-in registry, passes
 * activity events to the plug-ins and plug-in results to the game's listener.
 */
public class U8SDK {

    /**
     * Read from the app's assets folder; keys are plug-in type numbers, values are class names.
     */
    private static final String PLUGIN_CONFIG = "u8_plugin_config.properties";

    private static U8SDK instance;

    /**
     * Bound to the main looper when the instance is built, so posted work runs on the main thread
     * whichever thread created it.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
    private Activity context;
    private final SDKParams developInfo = new SDKParams();
    /**
     * null until init, and getPluginName returns null for every type until then.
     */
    private Properties pluginInfo;
    /**
     * Only one listener is kept; a later setSDKListener replaces the earlier one.
     */
    private U8InitListener listener;

    private U8SDK() {
    }

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /** Loads the plug-in registry, then creates the plug-ins. */
    public void init(Activity activity) {
        this.context = activity;
        // The registry must be loaded before U8User.init, which creates the plug-ins.
        this.pluginInfo = loadProperties(activity, PLUGIN_CONFIG);
        U8User.getInstance().init();
    }

    private static Properties loadProperties(Activity activity, String name) {
        Properties props = new Properties();
        // The stream is closed in every case. A missing or unreadable asset is logged and gives an
        // empty registry, so every lookup returns null.
        try (InputStream in = activity.getAssets().open(name)) {
            props.load(in);
        } catch (IOException e) {
            Log.e("U8SDK", "cannot read " + name + ": " + e);
        }
        return props;
    }

    /** Class name of the plug-in registered for a type (IUser.PLUGIN_TYPE ...), or null. */
    public String getPluginName(int type) {
        // The type is looked up as a decimal string, e.g. type 1 reads key "1".
        return pluginInfo == null ? null : pluginInfo.getProperty(String.valueOf(type));
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Activity getContext() {
        return context;
    }

    public void setSDKListener(U8InitListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        // contains uses equals. The same instance registered again is ignored, and callbacks are
        // never removed.
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    /** Runs at once on the main thread, else posts it there. */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    // results of the plug-ins, passed on to the game

    public void onInitResult(int code, String msg) {
        // A result that arrives before setSDKListener is dropped, not kept for later. The same
        // holds for the other result methods below.
        if (listener != null) {
            listener.onInitResult(code, msg);
        }
    }

    public void onLoginResult(int code, UToken token) {
        if (listener != null) {
            listener.onLoginResult(code, token);
        }
    }

    public void onSwitchAccount(UToken token) {
        if (listener != null) {
            listener.onSwitchAccount(token);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onPayResult(int code, String msg) {
        if (listener != null) {
            listener.onPayResult(code, msg);
        }
    }

    public void onShowADResult(int code, String msg) {
        if (listener != null) {
            listener.onShowADResult(code, msg);
        }
    }

    // activity events

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Callbacks run on the caller's thread, in the order they were registered.
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onPause() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onStop() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /** No plug-in here needs focus changes; kept because the game activity reports them. */
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
