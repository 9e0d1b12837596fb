/*
 * Forms the singleton facade the game calls. init stores the activity and hands the result
 * listener to U8SDK, initSDK starts the channel, and most other calls are wrapped in Runnables
 * posted through U8SDK.runOnMainThread. Account calls go on to U8User's plug-in, payment goes
 * straight to GuangKaSDK, and the notice and Google bind calls use TelviRio and its SDKManager.
 * The activity stored by init is shared by exitSDK's dialog and isHairScreen. isHairScreen and
 * getLinkedGoogleStatu run on the caller's thread and return at once.
 */
package com.rennotix.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dorvaza.sdk.guangka.GuangKaSDK;
import com.rennotix.sdk.PayParams;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.UserExtraData;
import com.rennotix.sdk.plugin.U8User;
import com.telvirio.TelviRio;
import com.telvirio.listener.BKListener;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.ui.dialog.BKNoticelDialog;
import com.utils.notch.NotchBase;

import java.util.List;

/**
 * What the game calls. Unity calls from its own thread, and the SDK shows dialogs, so each call
 * that shows UI or changes SDK state runs on the main thread (at once when already there).
 */
public class U8Platform {

    /**
     * Created lazily by getInstance and kept for the process, so it outlives any one activity.
     */
    private static U8Platform instance;

    /**
     * Set by init and null until then; exitSDK's dialog and isHairScreen both read it.
     */
    private Activity context;

    private U8Platform() {
    }

    /**
     * Synchronized so two threads calling first at the same time cannot make two instances.
     */
    public static synchronized U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    /** Runs on every creation of the game activity; the channel starts later, with initSDK. */
    public void init(Activity activity, U8InitListener listener) {
        // Replaces the stored activity on each call, so the dialog and notch check use the newest
        // one.
        this.context = activity;
        // The listener is stored only by U8SDK; this class keeps no reference to it.
        U8SDK.getInstance().setSDKListener(listener);
    }

    public void initSDK(final Activity activity) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity passed here, which may differ from the one given to init.
                U8SDK.getInstance().init(activity);
            }
        });
    }

    public void setupWithParams(final String json) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().setupWithParams(json);
            }
        });
    }

    public void login(Activity activity) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().login();
            }
        });
    }

    public void showAccountCenter() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().showAccountCenter();
            }
        });
    }

    public void logout() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().logout();
            }
        });
    }

    public void submitExtraData(final UserExtraData data) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().submitExtraData(data);
            }
        });
    }

    /**
     * The channel's exit panel when it has one (it ends the game on confirm), else a plain
     * confirm dialog.
     */
    public void exitSDK(final U8ExitListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A plug-in that answers true for "exit" owns the whole flow, so the listener
                // given here is not called on this path.
                if (U8User.getInstance().isSupport("exit")) {
                    U8User.getInstance().exit();
                    return;
                }
                // Built on the activity stored by init, on the main thread because the whole body
                // was posted there; cancel has a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setMessage("Exit the game?")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The game hears of the exit before the activity is finished.
                                listener.onGameExit();
                                context.finish();
                            }
                        })
                        .show();
            }
        });
    }

    public void pay(final Activity activity, final PayParams params) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Payment bypasses U8User and goes straight to GuangKaSDK with the activity given
                // here.
                GuangKaSDK.getInstance().pay(activity, params);
            }
        });
    }

    /**
     * Not posted to the main thread; it reads the notch from the activity stored by init and logs
     * the height only when a notch is found.
     */
    public boolean isHairScreen() {
        NotchBase notch = NotchBase.create(context);
        boolean hasNotch = notch.hasNotch();
        if (hasNotch) {
            Log.d("U8SDK", "notch height: " + notch.getNotchHeight());
        }
        return hasNotch;
    }

    /** The announcements of the logged-in account. */
    public void ShowLinkNews() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on TelviRio's activity rather than the one stored by init.
                new BKNoticelDialog(TelviRio.getInstance().getActivity()).show();
            }
        });
    }

    public void CustomerService() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().CustomerService();
            }
        });
    }

    public void DeleteAccount() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().DeleteAccount();
            }
        });
    }

    /** Binds the logged-in account to Google (bind type 1). */
    public void ShowLinkedGoogle() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs on TelviRio's activity; the BKListener answers are only logged, apart from
                // the local bind-list update on success.
                SDKManager.getInstance().bindAccount(TelviRio.getInstance().getActivity(), 1, new BKListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.d("U8SDK", "google bind: " + msg);
                        // bound on the server: the logged-in account's bind list names google at once
                        List<String> bound = SDKManager.getInstance().getLoginBean().getBindArr();
                        // Only the "account_bind" message updates the list, and a null list is
                        // left alone; a repeat bind adds a second "google", which contains still
                        // finds.
                        if ("account_bind".equals(msg) && bound != null) {
                            bound.add("google");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.d("U8SDK", "google bind failed: " + msg);
                    }
                });
            }
        });
    }

    /** Whether the logged-in account is bound to Google (its bindArr names "google"). */
    public boolean getLinkedGoogleStatu() {
        LoginBean bean = SDKManager.getInstance().getLoginBean();
        // Reads the cached login bean only, with no server call; a null bean or a null bind list
        // both give false.
        return bean != null && bean.getBindArr() != null && bean.getBindArr().contains("google");
    }

    public void ShowAD(final String adName) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().ShowAD(adName);
            }
        });
    }
}
