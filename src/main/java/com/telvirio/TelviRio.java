/*
 * Singleton facade for the game's init, login, payment, role upload, exit and activity callbacks.
 * Every method except logCustomEvent first passes its name, and sometimes its arguments, to
 * SdkManager.dispatchEvent, then may forward the call to SDKManager, AdManager or ShareManager.
 * Several lifecycle methods do nothing after the dispatch. Init, login, payment and exit also add
 * bit flags to SDKManager, and a set 65536 flag makes init answer at once.
 */
package com.telvirio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvirio.constants.AppConstants;
import com.telvirio.data.LoginInfo;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;
import com.telvirio.listener.UserListener;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.ShareManager;

import app.sdk.SdkManager;
import app.util.SdkConfig;

/**
 * Facade of the SDK: each game call (logCustomEvent aside) is checked by SdkManager.dispatchEvent
 * and, where there is work to do, handed to its manager.
 */
public final class TelviRio {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TelviRio INSTANCE = new TelviRio();

    /** The game activity; set at init and login, refreshed at onCreate/onResume, never cleared. */
    private volatile Activity mActivity;

    private TelviRio() {
    }

    public static TelviRio getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * A null argument is ignored, so mActivity keeps the last non-null activity it was given.
     */
    private void keep(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
    }

    /**
     * The dispatch runs before the activity is stored and before the repeat-init check, so it also
     * sees repeated inits.
     */
    public void initInterface(Activity activity, BKListener listener) {
        SdkManager.getInstance().dispatchEvent("initInterface", SdkConfig.getAppId(), SdkConfig.getAppKey(), activity, listener);
        keep(activity);
        // Set before the early return, so a repeat init still refreshes AppConstants.appId.
        AppConstants.appId = SdkConfig.getAppId();
        // On this path listener is called directly, so it must not be null.
        if (SDKManager.checkFlag(65536)) {
            // Already initialised: answer again instead of starting a second init.
            listener.onSuccess("success");
            return;
        }
        // Flag 2 is added before sdkInit runs, whatever sdkInit then does.
        SDKManager.addFlag(2);
        SDKManager.getInstance().sdkInit(activity, listener);
    }

    public void setUserListener(UserListener listener) {
        SdkManager.getInstance().dispatchEvent("setUserListener");
        SDKManager.getInstance().sdkSetUserListener(listener);
    }

    public void login(Activity activity, BKInf<LoginInfo> listener) {
        SdkManager.getInstance().dispatchEvent("login", activity, listener);
        keep(activity);
        // Login also stores its activity, and it adds flag 4 before handing off to SDKManager.
        SDKManager.addFlag(4);
        SDKManager.getInstance().sdkLogin(activity, listener);
    }

    public void logout() {
        SdkManager.getInstance().dispatchEvent("logout");
        SDKManager.getInstance().sdkLogout();
    }

    public void payment(Activity activity, PayInfo payInfo, BKListener listener) {
        SdkManager.getInstance().dispatchEvent("payment", activity, payInfo, listener);
        // Unlike login, payment does not update the stored activity.
        SDKManager.addFlag(8);
        SDKManager.getInstance().sdkPay(activity, payInfo, listener);
    }

    public void upRoleData(Activity activity, RoleInfo roleInfo) {
        SdkManager.getInstance().dispatchEvent("upRoleData", activity, roleInfo);
        SDKManager.getInstance().sdkUpRoleData(activity, roleInfo);
    }

    public void exit(Activity activity, BKListener listener) {
        SdkManager.getInstance().dispatchEvent("exit", activity, listener);
        SDKManager.addFlag(16);
        SDKManager.getInstance().sdkExit(activity, listener);
    }

    public void logCustomEvent(Context context, String eventName, Bundle bundle) {
        // The only call that skips SdkManager.dispatchEvent and goes straight to AdManager.
        AdManager.getInstance().logCustomEvent(context, eventName, bundle);
    }

    public void onCreate(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onCreate");
        keep(activity);
        AdManager.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        // Only dispatches; the activity argument is not used.
        SdkManager.getInstance().dispatchEvent("onStart");
    }

    public void onResume(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onResume");
        keep(activity);
        SDKManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onPause");
    }

    public void onStop(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onStop");
    }

    public void onRestart(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onRestart");
    }

    public void onDestroy(Activity activity) {
        SdkManager.getInstance().dispatchEvent("onDestroy");
        SDKManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        SdkManager.getInstance().dispatchEvent("onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SdkManager.getInstance().dispatchEvent("onConfigurationChanged");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SdkManager.getInstance().dispatchEvent("onKeyDown");
        // Always false, so the game's own key handling still runs.
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().dispatchEvent("onActivityResult");
        // Both SDKManager and ShareManager receive every activity result, in this order.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().dispatchEvent("onRequestPermissionsResult");
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
