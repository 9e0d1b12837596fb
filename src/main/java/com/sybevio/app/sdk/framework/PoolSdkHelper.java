package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Map;

/**
 * The game-facing API of the Pool framework. It keeps the game activity given at init, stores each
 * listener on the channel before calling it, and runs the channel on the UI thread.
 */
public class PoolSdkHelper {
    private static final String CHANNEL_CLASS = "com.sybevio.app.sdk.PoolProxyChannel";

    /** Set by the channel whenever init is invoked. */
    public static boolean hasInit = false;

    private static PoolProxy proxy;
    private static Activity activity;
    private static boolean activityCreated;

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

    private static void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static String getGameChannelId() {
        return PoolSdkConfig.getConfigByKey("game_channel_id");
    }

    /** The activity given to init (refreshed by onResume). */
    public static Activity getActivity() {
        return activity;
    }

    /** Forwards the game activity's onCreate; init does it itself if it was not done. */
    public static void activityOnCreate(final Activity act, final Bundle savedInstanceState) {
        activity = act;
        activityCreated = true;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().activityOnCreate(act, savedInstanceState);
            }
        });
    }

    /** Init; the listener gets PoolSdkCallBackListener.INIT_SUCCESS (11) or INIT_FAIL (-11). */
    public static void init(final Activity act, PoolSdkCallBackListener listener) {
        PoolSdkConfig.readPoolSdkConfigData(act);
        getProxy().callBackListener = listener;
        if (!activityCreated) {
            activityOnCreate(act, null);
        }
        activity = act;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onCreate(act);
            }
        });
    }

    /** Login; custom comes back in PoolLoginInfo.getCustom() of the checked login. */
    public static void login(final String custom, PoolLoginListener listener) {
        getProxy().loginListener = listener;
        if (activity == null) {
            PoolSdkLog.logError("login before init");
            if (listener != null) {
                listener.onLoginFailed("not initialized");
            }
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().login(activity, custom);
            }
        });
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        getProxy().logoutListener = listener;
    }

    /** Logout; the end is PoolLogoutListener.onLogoutSuccess(). */
    public static void logout() {
        if (activity == null || !getProxy().hasLogout()) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().logout(activity);
            }
        });
    }

    public static boolean hasExitDialog() {
        return getProxy().hasExitDialog();
    }

    /** The channel's exit dialog; a confirm answers PoolExitDialogListener.EXIT_CONFIRM (1). */
    public static void showExitDialog(PoolExitDialogListener listener) {
        getProxy().exitDialogListener = listener;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().showExitDialog(activity);
            }
        });
    }

    public static void pay(final PoolPayInfo payInfo, PoolPayListener listener) {
        getProxy().payListenter = listener;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().pay(activity, payInfo);
            }
        });
    }

    public static void submitRoleData(final PoolRoleInfo roleInfo) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().submitRoleData(activity, roleInfo);
            }
        });
    }

    public static void trackEvent(final String eventType, final Map<String, Object> eventValue) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().trackEvent(activity, eventType, eventValue);
            }
        });
    }

    public static void onStart(final Activity act) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onStart(act);
            }
        });
    }

    public static void onResume(final Activity act) {
        activity = act;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onResume(act);
            }
        });
    }

    public static void onPause(final Activity act) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onPause(act);
            }
        });
    }

    public static void onStop(final Activity act) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onStop(act);
            }
        });
    }

    public static void onRestart(final Activity act) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onRestart(act);
            }
        });
    }

    public static void onDestroy(final Activity act) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onDestroy(act);
            }
        });
    }

    public static void onNewIntent(final Activity act, final Intent intent) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onNewIntent(act, intent);
            }
        });
    }

    public static void onConfigurationChanged(final Configuration newConfig) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onConfigurationChanged(newConfig);
            }
        });
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return getProxy().onKeyDown(keyCode, event);
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                getProxy().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }
}
