package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Map;

/**
 * The game-facing API of the Pool framework, called on the UI thread. It keeps the game activity
 * given at init and stores each listener on the channel before calling it.
 */
public class PoolSdkHelper {
    private static final String CHANNEL_CLASS = "com.sybevio.app.sdk.PoolProxyChannel";

    /** Set by the channel whenever init is invoked. */
    public static boolean hasInit = false;

    private static PoolProxy proxy;
    private static Activity activity;

    /** The channel, whose constructor is not public: taken from its getInstance(). */
    static synchronized PoolProxy getProxy() {
        if (proxy == null) {
            try {
                proxy = (PoolProxy) Class.forName(CHANNEL_CLASS).getMethod("getInstance").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no Pool channel " + CHANNEL_CLASS, e);
            }
        }
        return proxy;
    }


    public static String getGameChannelId() {
        return PoolSdkConfig.getConfigByKey("game_channel_id");
    }

    /** The game activity: set by activityOnCreate and init, refreshed by onResume. */
    public static Activity getActivity() {
        return activity;
    }

    /** Forwards the game activity's onCreate; the caller does this before init. */
    public static void activityOnCreate(Activity act, Bundle savedInstanceState) {
        activity = act;
        getProxy().activityOnCreate(act, savedInstanceState);
    }

    /** Init; the listener gets PoolSdkCallBackListener.INIT_SUCCESS (11) or INIT_FAIL (-11). */
    public static void init(Activity act, PoolSdkCallBackListener listener) {
        PoolSdkConfig.readPoolSdkConfigData(act);
        getProxy().callBackListener = listener;
        activity = act;
        getProxy().onCreate(act);
    }

    /** Login; custom comes back in PoolLoginInfo.getCustom() of the checked login. */
    public static void login(String custom, PoolLoginListener listener) {
        getProxy().loginListener = listener;
        if (activity == null) {
            PoolSdkLog.logError("login before init");
            if (listener != null) {
                listener.onLoginFailed("not initialized");
            }
            return;
        }
        getProxy().login(activity, custom);
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        getProxy().logoutListener = listener;
    }

    /** Logout; the end is PoolLogoutListener.onLogoutSuccess(). */
    public static void logout() {
        if (activity == null || !getProxy().hasLogout()) {
            return;
        }
        getProxy().logout(activity);
    }

    /** The channel's exit dialog; a confirm answers PoolExitDialogListener.EXIT_CONFIRM (1). */
    public static void showExitDialog(PoolExitDialogListener listener) {
        getProxy().exitDialogListener = listener;
        getProxy().showExitDialog(activity);
    }

    public static void pay(PoolPayInfo payInfo, PoolPayListener listener) {
        getProxy().payListener = listener;
        getProxy().pay(activity, payInfo);
    }

    public static void submitRoleData(PoolRoleInfo roleInfo) {
        getProxy().submitRoleData(activity, roleInfo);
    }

    public static void trackEvent(String eventType, Map<String, Object> eventValue) {
        getProxy().trackEvent(activity, eventType, eventValue);
    }

    public static void onStart(Activity act) {
        getProxy().onStart(act);
    }

    public static void onResume(Activity act) {
        activity = act;
        getProxy().onResume(act);
    }

    public static void onPause(Activity act) {
        getProxy().onPause(act);
    }

    public static void onStop(Activity act) {
        getProxy().onStop(act);
    }

    public static void onRestart(Activity act) {
        getProxy().onRestart(act);
    }

    public static void onDestroy(Activity act) {
        getProxy().onDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        getProxy().onNewIntent(act, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        getProxy().onConfigurationChanged(newConfig);
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return getProxy().onKeyDown(keyCode, event);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        getProxy().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getProxy().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
