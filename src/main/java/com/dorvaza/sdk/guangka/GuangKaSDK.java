/*
 * Lets the U8SDK core drive the Pool SDK helper. initSDK registers lifecycle forwarding and the
 * logout listener, runs Pool init until it succeeds, then replays the cached success. Login,
 * logout and switch go through the Pool helper and come back through the two shared listeners,
 * which build a UToken and report to U8SDK. The switching flag links switchLogin, the logout
 * listener and the login listener: set before logout, it starts a new login after logout succeeds
 * and sends that login's result to onSwitchAccount, then it is cleared. Role data and purchases
 * are copied field by field into Pool objects.
 */
package com.dorvaza.sdk.guangka;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.rennotix.sdk.IActivityCallback;
import com.rennotix.sdk.PayParams;
import com.rennotix.sdk.PerformActionCallback;
import com.rennotix.sdk.SDKParams;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.UserExtraData;
import com.rennotix.sdk.verify.UToken;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.telvirio.TelviRio;
import com.telvirio.constants.AppConstants;
import com.telvirio.listener.BKListener;
import com.telvirio.plugin.listener.AdInf;
import com.telvirio.plugin.manager.AdmobManagerInf;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.InitBean;
import com.telvirio.ui.dialog.BKPaltformWebDialog;
import com.telvirio.ui.dialog.BKWebDialog;

/**
 * Joins the U8 user plug-in to the Pool framework and turns Pool results into U8 results:
 * init 11 / -11 -> 1 / 2, checked login -> 4 with a UToken (failure 5), logout, pay failure.
 */
public class GuangKaSDK {

    /** U8 result codes (named apart from the Pool listeners' own INIT_SUCCESS...). */
    private static final int U8_INIT_SUCCESS = 1;
    private static final int U8_INIT_FAIL = 2;
    private static final int U8_LOGIN_SUCCESS = 4;
    private static final int U8_LOGIN_FAIL = 5;
    /**
     * Pay results go to onPayResult: 10 with the custom value Pool returns on success, 11 with
     * Pool's failure message.
     */
    private static final int U8_PAY_SUCCESS = 10;
    private static final int U8_PAY_FAIL = 11;
    /** U8 codes of ShowAD: the reward was earned, or no ad could be shown. */
    private static final int U8_AD_REWARD = 1;
    private static final int U8_AD_FAIL = 2;

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static GuangKaSDK instance;

    /** setupWithParams' value, sent with each login and returned in the token's extraData. */
    private String custom = "";
    /** The channel inits once per run; a later initSDK (new game activity) gets this result again. */
    private boolean initSuccess;
    /** A switch is a logout followed by a login whose token goes to onSwitchAccount. */
    private boolean switching;

    private GuangKaSDK() {
    }

    public static synchronized GuangKaSDK getInstance() {
        if (instance == null) {
            instance = new GuangKaSDK();
        }
        return instance;
    }

    public void initSDK(SDKParams params) {
        Activity act = U8SDK.getInstance().getContext();
        // setActivityCallback refuses an instance it already holds, so repeated initSDK calls do
        // not forward each event twice.
        U8SDK.getInstance().setActivityCallback(activityCallback);
        PoolSdkHelper.setLogoutCallback(logoutListener);
        // Runs on every initSDK, even after success, so each new game activity is passed to Pool
        // before the cached result is reported.
        PoolSdkHelper.activityOnCreate(act, null);
        // Already initialised: success is reported again with the text "success" instead of Pool's
        // message, and Pool init is not run again.
        if (initSuccess) {
            U8SDK.getInstance().onInitResult(U8_INIT_SUCCESS, "success");
            return;
        }
        PoolSdkHelper.init(act, new PoolSdkCallBackListener() {
            @Override
            public void poolSdkCallBack(int code, String msg) {
                // Any other code counts as failure. initSuccess stays false, so the next initSDK
                // runs Pool init again.
                if (code == PoolSdkCallBackListener.INIT_SUCCESS) {
                    initSuccess = true;
                    // rewarded ads load in the background from now on, ready for ShowAD
                    AdmobManagerInf.getInstance().init(U8SDK.getInstance().getContext());
                    U8SDK.getInstance().onInitResult(U8_INIT_SUCCESS, msg);
                } else {
                    U8SDK.getInstance().onInitResult(U8_INIT_FAIL, msg);
                }
            }
        });
    }

    public void setupWithParams(String params) {
        // null becomes "", so login and the switch re-login always pass Pool a string.
        custom = params == null ? "" : params;
    }

    public void login(FragmentActivity activity) {
        // Pool answers through loginListener, which turns the result into a token or a failure for
        // U8SDK.
        PoolSdkHelper.login(custom, loginListener);
    }

    public void switchLogin() {
        // The flag must be set before logout. The logout listener reads it to start the new login,
        // and the login listener reads it to choose onSwitchAccount.
        switching = true;
        PoolSdkHelper.logout();
    }

    public void logout() {
        // A plain logout leaves switching unchanged, so the listener only reports onLogout.
        PoolSdkHelper.logout();
    }

    /** The SDK's exit panel; on confirm the game activity finishes. */
    public void exitSDK() {
        PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                // Any other dialog result leaves the game running. The activity finished is
                // U8SDK's current one when the player confirms.
                if (code == PoolExitDialogListener.EXIT_CONFIRM) {
                    U8SDK.getInstance().getContext().finish();
                }
            }
        });
    }

    /** U8 data types 2 create role, 3 enter game, 4 level up; Pool ignores the others. */
    public void submitExtraData(UserExtraData data) {
        PoolRoleInfo info = new PoolRoleInfo();
        // Pool numbers the call types differently, e.g. enter game (U8 3) is sent as "1" and
        // create role (U8 2) stays "2". Other types still submit the role data with an empty call
        // type.
        switch (data.getDataType()) {
            case 2:
                info.setCallType("2");
                break;
            case 3:
                info.setCallType("1");
                break;
            case 4:
                info.setCallType("3");
                break;
            default:
                info.setCallType("");
        }
        info.setRoleID(data.getRoleID());
        info.setRoleName(data.getRoleName());
        info.setRoleLevel(data.getRoleLevel());
        // Numeric U8 values are sent as decimal strings, e.g. server 7 becomes "7".
        info.setServerID(String.valueOf(data.getServerID()));
        info.setServerName(data.getServerName());
        info.setDiamond(String.valueOf(data.getDiamond()));
        info.setVipLevel(String.valueOf(data.getVipLevel()));
        info.setPartyName(data.getPartyName());
        info.setRoleCTime(data.getRegistTime());
        info.setRoleChangeTime(data.getChangeTime());
        info.setPower(data.getBattle());
        PoolSdkHelper.submitRoleData(info);
    }

    /** Creates the order with the platform server, then the SDK's payment panel. */
    public void pay(Activity activity, PayParams params) {
        PoolPayInfo info = new PoolPayInfo();
        info.setRoleID(params.getPlayerId());
        info.setRoleName(params.getPlayerName());
        info.setRoleLevel(params.getPlayerLevel());
        info.setServerID(params.getServerId());
        info.setServerName(params.getServerName());
        info.setProductId(params.getProductId());
        info.setProductName(params.getProductName());
        info.setProductDesc(params.getProductDesc());
        // The amount goes through as the caller's string, with no parsing or rounding.
        info.setAmount(params.getPostAmount());
        info.setExchange(params.getExchange());
        info.setCustom(params.getCustom());
        PoolSdkHelper.pay(info, new PoolPayListener() {
            @Override
            public void onPaySuccess(String custom) {
                U8SDK.getInstance().onPayResult(U8_PAY_SUCCESS, custom);
            }

            @Override
            public void onPayFailed(String custom, String msg) {
                // On failure the game receives Pool's message and not the order's custom value.
                U8SDK.getInstance().onPayResult(U8_PAY_FAIL, msg);
            }
        });
    }

    public String getGameSubKey() {
        // Pool's channel id. It is also the sub-key inside each login token.
        return PoolSdkHelper.getGameChannelId();
    }

    /** The customer-service page named by the SDK's init data. */
    public void CustomerService() {
        InitBean initBean = SDKManager.getInstance().getInitBean();
        // With no init data or an empty page address, nothing opens and only a log line is
        // written. PerformAction(3) still reports the action as started.
        if (initBean == null || TextUtils.isEmpty(initBean.getStaff_service())) {
            Log.d("GuangKaSDK", "no customer service page");
            return;
        }
        new BKWebDialog(TelviRio.getInstance().getActivity(), initBean.getStaff_service()).show();
    }

    /** The SDK's account centre: the page the float ball opens, once login has set its URL. */
    public void showAccountCenter() {
        // An empty URL, which is the case before login sets it, shows nothing and logs nothing.
        if (!TextUtils.isEmpty(AppConstants.float_url)) {
            new BKPaltformWebDialog(TelviRio.getInstance().getActivity(), AppConstants.float_url).show();
        }
    }

    /**
     * The codes of the game's performAction: 1 delete the account, 3 customer service. Returns
     * whether the action was started.
     */
    public boolean PerformAction(int action) {
        // Only codes 1 and 3 are handled; 2 and every other code return false.
        if (action == 1) {
            DeleteAccount();
        } else if (action == 3) {
            CustomerService();
        } else {
            return false;
        }
        return true;
    }

    /** Deletes the logged-in account on the server; the game is then logged out. */
    public void DeleteAccount() {
        // Success only reports onLogout to the game. Failure is logged and the game hears nothing.
        SDKManager.getInstance().delAccount(TelviRio.getInstance().getActivity(), new BKListener() {
            @Override
            public void onSuccess(String s) {
                U8SDK.getInstance().onLogout();
            }

            @Override
            public void onFail(String msg) {
                Log.d("GuangKaSDK", "delete account failed: " + msg);
            }
        });
    }

    /** Shows a rewarded ad; onShowADResult(1) when the reward is earned, 2 when no ad shows. */
    public void ShowAD(final String adName) {
        AdmobManagerInf.getInstance().showReward(TelviRio.getInstance().getActivity(), new AdInf() {
            @Override
            public void adState(AdmobManagerInf.State state) {
                // States other than AD_REWARD and AD_ERROR send nothing to the game. adName is
                // only echoed back as the result's message.
                if (state == AdmobManagerInf.State.AD_REWARD) {
                    U8SDK.getInstance().onShowADResult(U8_AD_REWARD, adName);
                } else if (state == AdmobManagerInf.State.AD_ERROR) {
                    U8SDK.getInstance().onShowADResult(U8_AD_FAIL, adName);
                }
            }
        });
    }

    /** The callback form answers 1 when the action was started, 0 for an unknown code. */
    public void PerformAction(int action, String json, PerformActionCallback callback) {
        boolean started = PerformAction(action);
        if (callback != null) {
            // The answer means the action was started, not that it finished. A deletion still
            // waiting on the server already answers 1.
            callback.callback(started ? 1 : 0);
        }
    }

    private final PoolLoginListener loginListener = new PoolLoginListener() {
        @Override
        public void onLoginSuccess(PoolLoginInfo info) {
            // The last argument records in the token whether this login came from a switch. The
            // sub-key comes from Pool's channel id.
            UToken token = new UToken(info.getUserType(), info.getOpenId(), info.getTimestamp(),
                    info.getServerSign(), getGameSubKey(), info.getCustom(), switching);
            // The flag is cleared before the game is told, so a login the game starts from
            // onSwitchAccount is treated as an ordinary one.
            if (switching) {
                switching = false;
                U8SDK.getInstance().onSwitchAccount(token);
            } else {
                U8SDK.getInstance().onLoginResult(U8_LOGIN_SUCCESS, token);
            }
        }

        @Override
        public void onLoginFailed(String msg) {
            Log.d("GuangKaSDK", "login failed: " + msg);
            if (switching) {
                switching = false;
                // A failed switch sends a null token to onSwitchAccount, not failure code 5 to
                // onLoginResult.
                U8SDK.getInstance().onSwitchAccount(null);
            } else {
                U8SDK.getInstance().onLoginResult(U8_LOGIN_FAIL, null);
            }
        }
    };

    private final PoolLogoutListener logoutListener = new PoolLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            // The game hears onLogout for a switch too, before the new login starts.
            U8SDK.getInstance().onLogout();
            if (switching) {
                // after the SDK has finished its logout
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Logs in again with the same custom value as an ordinary login.
                        PoolSdkHelper.login(custom, loginListener);
                    }
                });
            }
        }
    };

    /**
     * Each event is forwarded with U8SDK's current activity at the time of the event, not an
     * activity stored here.
     */
    private final IActivityCallback activityCallback = new IActivityCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onStart() {
            PoolSdkHelper.onStart(U8SDK.getInstance().getContext());
        }

        @Override
        public void onPause() {
            PoolSdkHelper.onPause(U8SDK.getInstance().getContext());
        }

        @Override
        public void onResume() {
            PoolSdkHelper.onResume(U8SDK.getInstance().getContext());
        }

        @Override
        public void onNewIntent(Intent intent) {
            PoolSdkHelper.onNewIntent(U8SDK.getInstance().getContext(), intent);
        }

        @Override
        public void onStop() {
            PoolSdkHelper.onStop(U8SDK.getInstance().getContext());
        }

        @Override
        public void onDestroy() {
            PoolSdkHelper.onDestroy(U8SDK.getInstance().getContext());
        }

        @Override
        public void onRestart() {
            PoolSdkHelper.onRestart(U8SDK.getInstance().getContext());
        }

        @Override
        public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            PoolSdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    };
}
