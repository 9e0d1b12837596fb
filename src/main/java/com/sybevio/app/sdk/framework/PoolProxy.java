/*
 * Base class that each channel extends; PoolSdkHelper forwards the game's lifecycle, account, pay,
 * role and event calls to it. Before calling a channel method, the helper stores the matching
 * listener in one of the protected fields, and the subclass reports results through that field.
 * createLoginInfo and createPayCreateOrderUrl read from PoolSdkConfig, so they return null values
 * until init has loaded poolsdk.json.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Map;

/**
 * Base of a channel. PoolSdkHelper sets each listener before it calls the matching method.
 */
public abstract class PoolProxy {
    /**
     * Set by PoolSdkHelper.init just before onCreate; the channel answers INIT_SUCCESS or
     * INIT_FAIL through it.
     */
    protected PoolSdkCallBackListener callBackListener;
    /**
     * Replaced on every PoolSdkHelper.login call and may be null, because the helper does not
     * check it.
     */
    protected PoolLoginListener loginListener;
    protected PoolPayListener payListener;
    protected PoolExitDialogListener exitDialogListener;
    /**
     * Set only by setLogoutCallback, separately from logout(), so it can still be null when a
     * logout finishes.
     */
    protected PoolLogoutListener logoutListener;
    /** The channel's user id of the logged-in player. */
    protected String sdkUserId;
    /** The game's value given to the last login. */
    protected String loginCustomString;

    /** A login record holding the game and channel ids. */
    protected PoolLoginInfo createLoginInfo() {
        PoolLoginInfo info = new PoolLoginInfo();
        // Either id is null when its key is missing from the config.
        info.gameId = PoolSdkConfig.getConfigByKey("game_id");
        info.channelId = PoolSdkConfig.getConfigByKey("game_channel_id");
        return info;
    }

    /** The platform server's create-order URL. */
    protected String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("create_order_url");
    }

    /**
     * The default returns false, so the key event is not consumed unless a channel overrides this.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The SDK init. */
    public abstract void onCreate(Activity activity);

    /**
     * PoolSdkHelper calls this before init, so the config may not be loaded yet.
     */
    public abstract void activityOnCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void getChannelParams();

    public abstract boolean hasSwitchAccount();

    public abstract void switchAccount(Activity activity);

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract boolean hasExitDialog();

    public abstract void showExitDialog(Activity activity);

    /**
     * PoolSdkHelper.logout does nothing while this returns false.
     */
    public abstract boolean hasLogout();

    public abstract void logout(Activity activity);

    public abstract void login(Activity activity, String custom);

    public abstract void pay(Activity activity, PoolPayInfo payInfo);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo roleInfo);

    public abstract void trackEvent(Context context, String eventType, Map<String, Object> eventValue);
}
