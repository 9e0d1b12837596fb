/*
 * Acts as the process-wide singleton that routes the host game's SDK calls: init, login, logout,
 * account binding and deletion, payment, role upload, exit, and forwarding of Activity results to
 * the pay and third-party login managers. sdkInit has to run first, because it opens the
 * SharedPreferences that login steps read and stores the InitBean that later delayed tasks
 * dereference. sdkLogin records the caller's listener and Activity, and callForLogin is the sink
 * that answers that listener and then chains the optional countdown web page, the announcement
 * dialog and the update check. Payment follows the same pattern: sdkPay stores a listener that
 * callForPay completes. A static bit set, mFlag, is shared across all calls and is set or cleared
 * at each stage.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.ApiConfig;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.LoginInfo;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.listener.BKArgsListener;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;
import com.telvirio.listener.UserListener;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.ConfigBean;
import com.telvirio.protocol.bean.InitBean;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.protocol.bean.LoginHistoryBean;
import com.telvirio.protocol.bean.UpdateBean;
import com.telvirio.protocol.param.BaseParams;
import com.telvirio.protocol.param.FaceBookParams;
import com.telvirio.protocol.param.GoogleParams;
import com.telvirio.protocol.param.InitErrParams;
import com.telvirio.protocol.param.LoginParams;
import com.telvirio.ui.dialog.BKBindEmailDialog;
import com.telvirio.ui.dialog.BKExitDialog;
import com.telvirio.ui.dialog.BKLoginDialog;
import com.telvirio.ui.dialog.BKNoticelDialog;
import com.telvirio.ui.dialog.BKPayDialog;
import com.telvirio.ui.dialog.BKQuickDialog;
import com.telvirio.ui.dialog.BKUpdatelDialog;
import com.telvirio.ui.dialog.BKWebDialog;
import com.telvirio.ui.mvp.presenter.LoginPresenter;
import com.telvirio.ui.mvp.presenter.RegisterPresenter;
import com.telvirio.ui.view.BKFloatView;
import com.facebook.AccessToken;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.reflect.TypeToken;

import app.log.DebugLogger;

import app.util.Base64Util;

import app.init.InitRequester;

import sdk.adapter.SdkBootstrap;

import app.sdk.EmulatorDetector;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
    /**
     * Static bit set shared by every caller; the three synchronized helpers below lock on the
     * class, so their read-modify-write updates from different threads do not lose bits.
     */
    public static int mFlag = 0x0;

    /**
     * ORs each given mask into mFlag; for example addFlag(2, 65536) on an empty set leaves 65538.
     * Passing no arguments changes nothing.
     */
    public static synchronized void addFlag(int... flag) {
        for (int i : flag) {
            mFlag |= i;
        }
    }

    /**
     * True when any bit of the mask is set, so a multi-bit mask passes if just one of its bits is
     * on.
     */
    public static synchronized boolean checkFlag(int flag) {
        return (mFlag & flag) != 0;
    }

    /**
     * Clears each given mask; from 65538, delFlag(2) leaves 65536, and clearing a bit that is
     * already off has no effect.
     */
    public static synchronized void delFlag(int... flag) {
        for (int i : flag) {
            mFlag &= ~i;
        }
    }

    /**
     * Receives onLogout from sdkLogout; set through sdkSetUserListener and may stay null, in which
     * case logout notifies nobody.
     */
    private UserListener mUserListener;
    /**
     * Stored by sdkPay and answered by callForPay; a later sdkPay replaces it, so only the most
     * recent caller hears the result.
     */
    private BKListener mPayListener;
    private ConfigBean mConfigBean = null;
    /**
     * Filled only on init success; several delayed tasks call getInitBean() without a null check,
     * so they need a completed init.
     */
    private InitBean mInitBean = null;
    /**
     * Set in callForLogin only after the success listener has already been called.
     */
    private LoginBean mLoginBean = null;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * creates the singleton; every delayed dialog and float-view task here runs there, and
     * sdkLogout empties its queue.
     */
    private Handler mHandler = new Handler();

    /**
     * Last role passed to sdkUpRoleData; onResume uses it for payment pre-registration and resume.
     */
    private RoleInfo roleInfo = null;

    /**
     * The holder class creates the instance lazily on first call, and class loading makes that
     * creation thread-safe.
     */
    public static SDKManager getInstance() {
        return SDKManagerBuilder.INSTANCE;
    }

    public ConfigBean getConfigBean() {
        return mConfigBean;
    }

    public InitBean getInitBean() {
        return mInitBean;
    }

    public LoginBean getLoginBean() {
        return mLoginBean;
    }

    /**
     * Pre-registration is delayed 2000 ms and done only when a role with a non-empty id has been
     * reported; payResume and checkPayHistory run at once, with roleInfo possibly null.
     */
    public void onResume(final Activity act) {
        Log.e("GooglePayManager", "onResume");
        if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRoleid())) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GooglePayManager.getInstance().preRegister(act, roleInfo);
                }
            }, 2000);
        }

        GooglePayManager.getInstance().payResume(act, roleInfo);
        GooglePayManager.getInstance().checkPayHistory(act);
    }

    public void onDestroy(Activity activity) {
        GooglePayManager.getInstance().payDestory();
        OneStorePayManager.getInstance().payDestory();
    }

    /**
     * No filtering by request code happens here, so both the store pay manager and the third-party
     * login manager receive every result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OneStorePayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        OtherLoginManager.getInstance().onActivityResult(TelviRio.getInstance().getActivity(), requestCode, resultCode, data);
    }

    public void sdkInit(final Activity act, final BKListener listener) {
        // Opens the private preference file used by login, password updates and the bind-email
        // prompt; until this runs, mSharedPreferences is null.
        mSharedPreferences = act.getSharedPreferences("sdk_private_info", Context.MODE_PRIVATE);
        // Loads the last stored payment value into a shared constant, empty when none was saved.
        AppConstants.recently_pay = mSharedPreferences.getString(AppConstants.PAY_KEY, "");
        // 判断模拟器 ，写入H5参数
        BaseParams params = ApiConfig.getInstance().getExtra(BaseParams.class);
        // Records the emulator check as the string "true" or "false" in the shared request params.
        params.setIssimulator(String.valueOf(EmulatorDetector.getInstance().isEmulator()));
        AdManager.getInstance().sdkInitBef(act);
        // The init outcome arrives asynchronously; in both branches the caller's listener is told
        // only after flags and state have been updated.
        new InitRequester(act, new BKInf<InitBean>() {
            @Override
            public void onFail(String msg) {
                // On failure the error goes to the ad manager and to the server through sdkErr,
                // then bits 2 and 65536 are cleared before the caller hears the failure.
                AdManager.getInstance().sdkInitErr(act, msg);
                sdkErr(act, msg);
                DebugLogger.getInstance().debugIfEnabled("init fail", msg);
                delFlag(2, 65536);
                listener.onFail(msg);
            }

            @Override
            public void onSuccess(InitBean initBean, String msg) {
                AdManager.getInstance().sdkInitSuc(act);
                // When no config has been stored yet, a config request is issued again; it is not
                // awaited.
                if (getInstance().getConfigBean() == null) {
                    // 没有加载成功
                    SdkBootstrap.getInstance().requestSdkConfig();
                }
                mInitBean = initBean;

                BaseParams params = ApiConfig.getInstance().getExtra(BaseParams.class);
                // Puts the init token into the shared request params so later requests can use it.
                params.setToken(initBean.getToken());

                // Success sets 65536 and clears 2, while failure clears both.
                addFlag(65536);
                delFlag(2);

                listener.onSuccess(msg);
            }
        }).requestInit();
    }

    /**
     * Fire-and-forget report of an init error; both the response and a failure are ignored.
     */
    public void sdkErr(final Activity activity, String msg) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_INIT_ERR, activity, new InitErrParams(ApiConfig.initData, msg), new BaseCallback<BaseBean<Object>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(BaseBean<Object> response, String rawData) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Set only for the automatic attempt in sdkLogin, so that its first failure opens the login
     * dialog instead of reaching the caller; cleared on use and on success.
     */
    private boolean showLoginOnFail = false;
    private BKLoginDialog mBKLoginDialog;
    private SharedPreferences mSharedPreferences;
	/**
	 * When true, sdkLogin always goes to a dialog and callForLogin skips the first-login time and
	 * bind-email checks.
	 */
	public static boolean norUI;
	/**
	 * Set by sdkLogout so the next sdkLogin shows a dialog once; sdkLogin resets it to false.
	 */
	public static boolean switchAccount;
    private Activity mActivity = null;
    private BKInf<LoginInfo> loginListener;

    public void returnLogin(Activity activity) {
        mBKLoginDialog = new BKLoginDialog(activity);
        mBKLoginDialog.show();
    }

    public void setLoginDialog(BKLoginDialog dialog) {
        mBKLoginDialog = dialog;
    }

    /**
     * Setting show_lg makes the next automatic login use the stored name and password instead of
     * the saved token.
     */
    public void updatePwd(String name, String pwd) {
        HistoryManager.getInstance().updatePwd(name, pwd);
        mSharedPreferences.edit().putBoolean("show_lg", true).apply();
    }

    /**
     * Returns silently when login is banned, so the listener is never called in that case.
     */
    public void sdkLogin(final Activity activity, final BKInf<LoginInfo> listener) {
        if (AppConstants.banLogin) return;
        delFlag(32);
        loginListener = listener;
        mActivity = activity;
        AdManager.getInstance().showLogin(activity);
		// Dialog path: with saved history the quick dialog opens, otherwise the full login dialog
		// opens.
		if (norUI || SDKManager.switchAccount) {
		    SDKManager.switchAccount = false;
			// 切换账号模式无UI
		    if (HistoryManager.getInstance().hasHistory()) {
		         new BKQuickDialog(activity).show();
		    } else {
             mBKLoginDialog = new BKLoginDialog(activity);
             mBKLoginDialog.show();
		      }
		  } else {
		      // Automatic path: the latest history entry logs in by password once after show_lg
		      // was set (the key is reset first) and by its saved token otherwise; with no history
		      // a visitor account is registered.
		      showLoginOnFail = true;
		      if (HistoryManager.getInstance().hasHistory()) {
                  LoginHistoryBean bean = HistoryManager.getInstance().getLastest();
                  if (mSharedPreferences.getBoolean("show_lg", false)) {
                      mSharedPreferences.edit().putBoolean("show_lg", false).apply();
                      LoginPresenter loginPresenter = new LoginPresenter();
                      loginPresenter.accountLogin2(activity, bean.getUserName(), bean.getPwd());
                  } else {
                      LoginPresenter loginPresenter = new LoginPresenter();
                      loginPresenter.quickLogin2(activity, bean.getValidJwtString(), bean.getUserName(), bean.getPwd());
                  }
             } else {
                 RegisterPresenter registerPresenter = new RegisterPresenter();
                 registerPresenter.visitorRegister2(activity);
             }
         }
    }

    /**
     * Compares only the day-of-month and month fields in the default time zone, not elapsed time.
     * Example: first login 5 March and now 6 March gives days 1, so the dialog shows; now 2 April
     * gives days -3 and months 1, so it also shows; the same day gives 0 and 0, so nothing
     * happens.
     */
    private void bindEmail(long lastTime, long currentTime) {
        try {
            DateFormat mm = new SimpleDateFormat("MM");
            DateFormat dd = new SimpleDateFormat("dd");
            Date curDate = new Date(currentTime);
            Date oldDate = new Date(lastTime);
            int days = Integer.parseInt(dd.format(curDate)) - Integer.parseInt(dd.format(oldDate));
            int months = Integer.parseInt(mm.format(curDate)) - Integer.parseInt(mm.format(oldDate));
            if (days >= 1 || months >= 1) {
                // show_bind is cleared before showing, and nothing in this class sets it back to
                // true, so callForLogin will not call this again.
                mSharedPreferences.edit().putBoolean("show_bind", false).apply();
                new BKBindEmailDialog(mActivity, new BKBindEmailDialog.BindResultListener() {
                    @Override
                    public void bindSuccess(String email, String pwd) {
                        // A successful bind returns a new password, which is stored in history,
                        // and show_lg makes the next automatic login use it.
                        HistoryManager.getInstance().updatePwd(mLoginBean.getUname(), pwd);
                        mSharedPreferences.edit().putBoolean("show_lg", true).apply();
                    }
                }, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single sink for login outcomes; bit 4 is cleared in every case, but nothing else happens
     * when sdkLogin never stored a listener.
     */
    public void callForLogin(final LoginBean bean, final String msg, boolean isSuc) {
        delFlag(4);
        if (loginListener != null) {
            if (!isSuc) {
                // 失败尝试登录弹窗
                if (showLoginOnFail) {
                    showLoginOnFail = false;
                    mBKLoginDialog = new BKLoginDialog(mActivity);
                    mBKLoginDialog.show();
                } else {
                    DebugLogger.getInstance().debugIfEnabled("login failed", msg);
                    loginListener.onFail(msg);
                }
            } else {
                showLoginOnFail = false;
				if (!norUI) {
                    if (mSharedPreferences != null) {
                        // The first successful login stores its time; later logins compare against
                        // that stored time to decide on the bind-email prompt.
                        if (mSharedPreferences.getLong(AppConstants.FIRST_LG_KEY, 0) <= 0) {
                            // 第一次登录
                            mSharedPreferences.edit().putLong(AppConstants.FIRST_LG_KEY, System.currentTimeMillis()).apply();
                        } else {
                            if (mSharedPreferences.getBoolean("show_bind", true)) {
                                bindEmail(mSharedPreferences.getLong(AppConstants.FIRST_LG_KEY, 0), System.currentTimeMillis());
                            }
                        }
                    }
                }
                DebugLogger.getInstance().debugIfEnabled("login success", GsonUtil.getInstance().toJson(bean));
                PayManager.getInstance().cacheOrderid();
                final LoginInfo info = new LoginInfo()
                        .setGametoken(bean.getGametoken())
                        .setMobile("")
                        .setMsg(msg)
                        .setUid(bean.getUid())
                        .setBindAttr(bean.getBindArr())
                        .setTime(bean.getTime());
                // The float view is shown after 1000 ms when init enabled it with user_float equal
                // to 1; this reads getInitBean(), so it needs a completed init.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SDKManager.getInstance().getInitBean().getUser_float() == 1) {
                            BKFloatView.getInstance(TelviRio.getInstance().getActivity()).show();
                        }
                    }
                }, 1000);
                if (loginListener != null) {
                    loginListener.onSuccess(info, msg);
                }
                // Bit 131072 is set and the bean stored only after the caller's onSuccess returns,
                // so code inside that callback still sees the previous state.
                addFlag(131072);
                mLoginBean = bean;
                // With no countdown URL the notice step starts now; otherwise a web dialog opens
                // after 1500 ms and the notice step starts when it is dismissed.
                if (TextUtils.isEmpty(getInitBean().getService_count_down())) {
                    showNotice(bean);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final BKWebDialog dialog = new BKWebDialog(TelviRio.getInstance().getActivity(), getInitBean().getService_count_down(), true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    showNotice(bean);
                                }
                            });
                            dialog.show();
                        }
                    }, 1500);
                }
            }
        }
    }

    /**
     * Second step of the post-login chain: announcements, when present, are shown after 2000 ms
     * and the update check runs on dismissal; a null or empty list goes straight to the update
     * check.
     */
    private void showNotice(final LoginBean bean) {
        if (bean.getAnnouncement() != null && bean.getAnnouncement().size() > 0) {
            //展示公告
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final BKNoticelDialog dialog = new BKNoticelDialog(TelviRio.getInstance().getActivity());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            update(TelviRio.getInstance().getActivity());
                        }
                    });
                    dialog.show();
                }
            }, 2000);
        } else {
            //查询更新
            update(TelviRio.getInstance().getActivity());
        }
    }

    /**
     * Final step: asks the server for update info and shows the update dialog only for code 200
     * with newversion true and a non-empty download URL, keeping that data in mData.
     */
    private void update(final Activity act) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_UPDATE, act, null, new BaseCallback<BaseBean<UpdateBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, UpdateBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<UpdateBean> response, String rawData) {
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().getNewversion()) {
                        if (!TextUtils.isEmpty(response.getData().getVersionurl())) {
                            mData = response.getData();
                            new BKUpdatelDialog(act, response.getData()).show();
                        }
                    }
                }
                DebugLogger.getInstance().debugIfEnabled("sdk update", rawData);
            }

            @Override
            public void onFailure(Throwable t) {
                DebugLogger.getInstance().error("update failed", t.getMessage());
            }
        });
    }

    /**
     * Order matters: ad logout, clearing bits 131072 and 8, arming switchAccount and notifying the
     * user listener come first; then every pending task on mHandler is dropped, which cancels any
     * float-view, notice or web dialog still queued by login, and a logout request is sent whose
     * result is ignored.
     */
    public void sdkLogout() {
        DebugLogger.getInstance().debugIfEnabled("sdkLogout");
        AdManager.getInstance().logout(TelviRio.getInstance().getActivity());
        delFlag(131072);
        delFlag(8);
        switchAccount = true;
        if (mUserListener != null) {
            mUserListener.onLogout("success");
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The hide is posted after the queue is cleared, so it is not removed along with the rest.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SDKManager.getInstance().getInitBean().getUser_float() == 1) {
                    BKFloatView.getInstance(TelviRio.getInstance().getActivity()).hide();
                }
            }
        }, 500);
        HttpManager.getInstance().postByRsa(SDKType.SDK_LOGOUT, TelviRio.getInstance().getActivity(), null, new BaseCallback<Object>() {
            @Override
            public Type getTypeInfo() {
                return Object.class;
            }

            @Override
            public void onResponse(Object response, String rawData) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    /**
     * Type 1 binds a Google account and 2 a Facebook account; any other type returns without
     * calling the listener. The bind callback is installed before the third-party login starts, so
     * its result reaches bindResult.
     */
    public void bindAccount(Activity activity, final int type, final BKListener listener) {
        if (type == 1) {
            OtherLoginManager.getInstance().setBindCallback(new BKArgsListener() {
                @Override
                public void onSuccess(Object... msg) {
                    Log.e("bindAccount", "onSuccess  msg=google");
                    bindResult(type + "", msg[0], null, listener);
                }

                @Override
                public void onFail(Object... msg) {
                    listener.onFail(msg[0].toString());
                }
            });
            OtherLoginManager.getInstance().login(TelviRio.getInstance().getActivity(), LoginType.GOOGLE);
        } else if (type == 2) {
            OtherLoginManager.getInstance().setBindCallback(new BKArgsListener() {
                @Override
                public void onSuccess(Object... msg) {
                    Log.e("bindAccount", "onSuccess  msg=facebook");
                    // Facebook may report an email as a second value; an empty string is used when
                    // it is absent.
                    bindResult(type + "", msg[0], msg.length >= 2 ? msg[1] : "", listener);
                }

                @Override
                public void onFail(Object... msg) {
                    listener.onFail(msg[0].toString());
                }
            });
            OtherLoginManager.getInstance().login(TelviRio.getInstance().getActivity(), LoginType.FACEBOOK);
        }
    }

    /**
     * Wraps the third-party token in the matching params object, serializes it to JSON and
     * Base64-encodes it as thirddata with logintype 3. The casts assume type 1 carries a Firebase
     * GetTokenResult and any other type a Facebook AccessToken.
     */
    private void bindResult(String type, Object token, Object email, final BKListener listener) {
        Log.e("bindAccount", "type=" + type + "   ,bindResultSendToH5===" + token);
        Object param = null;
        if ("1".equals(type)) {
            // 谷歌
            GetTokenResult tokenResult = (GetTokenResult) token;
            param = new GoogleParams(tokenResult);
        } else {
            // facebook 账户类型
            AccessToken tokenResult = (AccessToken) token;
            param = new FaceBookParams(tokenResult, email.toString());
        }

        String thirdparty = "";
        if ("1".equals(type)) {
            // 谷歌
            thirdparty = "google";
        } else {
            thirdparty = "facebook";
        }
        LoginParams loginParams = new LoginParams().setLogintype("3").setThirdparty(thirdparty).setThirddata(Base64Util.encodeString(GsonUtil.getInstance().toJson(param).getBytes()));
        HttpManager.getInstance().postByRsa(SDKType.SDK_BIND_ACCOUNT, TelviRio.getInstance().getActivity(), loginParams, new BaseCallback<BaseBean<Object>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(final BaseBean<Object> response, String rawData) {
                Log.e("bindAccount", "===onResponse===" + rawData);
                // Code 200 reports account_bind. Code 10001 means the account was already bound:
                // the returned uname and token replace all history through a quick-login save and
                // has_bind is reported. Any other code fails with the server message.
                if (response.getCode() == 200) {
                    listener.onSuccess("account_bind");
                } else if (response.getCode() == 10001) {
                    // 账号已经绑定
                    // 刷新登录
                    try {
                        JSONObject dataObject = new JSONObject(rawData).getJSONObject("data");
                        LoginBean bean = new LoginBean(dataObject.getString("uname"), dataObject.getString("validjwtstring"));
                        HistoryManager.getInstance().clearAll();
                        AccountManager.getInstance().saveLoginData(bean, response.getMsg(), LoginType.QUICK.getType());
                        listener.onSuccess("has_bind");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFail(t.getMessage());
            }
        });
    }

    /**
     * Deletes the most recent history account; with no history it fails with an empty message and
     * sends nothing. Ad logout and clearing bits 131072 and 8 happen before the request, so they
     * stay in effect even if deletion fails.
     */
    public void delAccount(final Activity activity, final BKListener listener) {
        boolean hasLogin = HistoryManager.getInstance().hasHistory();
        if (!hasLogin) {
            listener.onFail("");
            return;
        }
        AdManager.getInstance().logout(TelviRio.getInstance().getActivity());
        delFlag(131072);
        delFlag(8);
        LoginHistoryBean bean = HistoryManager.getInstance().getLastest();
        LoginParams params = new LoginParams().setUname(bean.getUserName()).setPassword(bean.getPwd());
        HttpManager.getInstance().postByRsa(SDKType.SDK_DEL_ACCOUNT, activity, params, new BaseCallback<BaseBean<LoginBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<LoginBean> response, String rawData) {
                Log.e("sdkLogin", "rawData history=" + rawData);
                // Success schedules the float-view hide, drops the cached visitor login and all
                // history, then reports the server message.
                if (response.getCode() == 200) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SDKManager.getInstance().getInitBean().getUser_float() == 1) {
                                BKFloatView.getInstance(TelviRio.getInstance().getActivity()).hide();
                            }
                        }
                    }, 500);
                    AppConstants.visitorLoginBean = null;
                    HistoryManager.getInstance().clearAll();
                    listener.onSuccess(response.getMsg());
                } else {
                    listener.onFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFail(t.getMessage());
            }
        });
    }


    /**
     * 支付
     */

    public void callForPay(String msg, boolean isSuc) {
        // Bit 8 is cleared after the result is delivered, even when no pay listener was set.
        if (mPayListener != null) {
            if (isSuc) {
                // 支付成功
                DebugLogger.getInstance().debugIfEnabled("pay success", msg);
                mPayListener.onSuccess(msg);
            } else {
                DebugLogger.getInstance().debugIfEnabled("pay failed", msg);
                mPayListener.onFail(msg);
            }
        }
        delFlag(8);
    }

    /**
     * Initializes the Google pay manager on each call, then hands the order to the payment dialog;
     * the outcome is delivered through callForPay.
     */
    public void sdkPay(final Activity activity, PayInfo info, BKListener listener) {
        mPayListener = listener;
        GooglePayManager.getInstance().init(activity);
        DebugLogger.getInstance().debugIfEnabled("sdkPay", info);
        BKPayDialog bkPayDialog = new BKPayDialog(activity, info);
        bkPayDialog.show();
    }

    /**
     * 角色数据上传
     */
    public void sdkUpRoleData(Activity activity, RoleInfo info) {
        // Only the four listed scene ids are uploaded; other scenes skip the upload but are still
        // stored and passed to the ad manager.
        if (RoleInfo.CREATE_ROLE.equals(info.getSceneId())
                || RoleInfo.ENTER_SERVER.equals(info.getSceneId())
                || RoleInfo.LEVEL_UP.equals(info.getSceneId()) || RoleInfo.ENTER_GAME.equals(info.getSceneId())) {
            HttpManager.getInstance().postByRsa(SDKType.SDK_UP_ROLE, activity, info, new BaseCallback<Object>() {

                @Override
                public Type getTypeInfo() {
                    return Object.class;
                }

                @Override
                public void onResponse(Object response, String rawData) {
                    DebugLogger.getInstance().debugIfEnabled("up role success", rawData);
                }

                @Override
                public void onFailure(Throwable t) {
                    DebugLogger.getInstance().debugIfEnabled("up role failed", t.getMessage());
                }
            });
        }
        // Role creation also pre-registers the role with the Google pay manager.
        if (RoleInfo.CREATE_ROLE.equals(info.getSceneId())) {
            GooglePayManager.getInstance().preRegister(activity, info);
        }
        roleInfo = info;
        AdManager.getInstance().setRole(info);
    }


    public void sdkSetUserListener(UserListener listener) {
        mUserListener = listener;
    }

    /**
     * Cancel reports failure with cancel; confirming logs out first and then reports success. Both
     * paths clear bit 16.
     */
    public void sdkExit(Activity activity, final BKListener listener) {
        BKExitDialog exitDialog = new BKExitDialog(activity, new BKExitDialog.ExitListener() {
            @Override
            public void onCannel() {
                DebugLogger.getInstance().debugIfEnabled("exit cancel");
                listener.onFail("cancel");
                delFlag(16);
            }

            @Override
            public void onExit() {
                DebugLogger.getInstance().debugIfEnabled("exit success");
                sdkLogout();
                listener.onSuccess("success");
                delFlag(16);
            }
        });
        exitDialog.show();
    }

    String durl = "http://203.0.113.10/dd.myapp.com/16891/myapp/channel_99315971_992035_a64d078e6375a5d5c17d80bfb02ce823.apk";
    public UpdateBean mData;

    private static class SDKManagerBuilder {
        public static final SDKManager INSTANCE = new SDKManager();
    }

    public void setConfigBean(ConfigBean configBean) {
        mConfigBean = configBean;
    }

    /**
     * Null until sdkInit has run.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Forwarded to the float view only when it has been created and init enabled it with
     * user_float equal to 1.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (AppConstants.isCreateFloatView) {
            if (getInstance().getInitBean().getUser_float() == 1) {
                BKFloatView.getInstance(TelviRio.getInstance().getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
