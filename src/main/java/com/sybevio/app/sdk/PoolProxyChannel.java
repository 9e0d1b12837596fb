/*
 * Connects the PoolProxy game-SDK interface to the TelviRio channel SDK. Activity lifecycle calls
 * are forwarded to TelviRio. A TelviRio login is passed to PoolLoginChecker for validation, and a
 * payment first creates an order through PoolPayCreateOrder and then calls TelviRio.payment. Role
 * submissions and trackEvent calls become TelviRio role uploads and custom analytics events, many
 * sent only once per role using boolean flags in the "channel_event_info" SharedPreferences file,
 * which also holds each role's creation day-of-year and purchase-day flags. The shared fields
 * mContext, roleId and gameRoleInfo are set by lifecycle, pay and submitRoleData calls and read by
 * the event helpers, so an activity must be recorded before any preference access.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.telvirio.TelviRio;
import com.telvirio.data.LoginInfo;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;
import com.telvirio.listener.UserListener;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Map;

/**
 * Single shared adapter obtained through getInstance; the package-private constructor keeps code
 * outside this package from creating another.
 */
public class PoolProxyChannel extends PoolProxy {

    /**
     * Prefix of a string flag set to "1" when a purchase happens on the role's creation day; the
     * current roleId is appended to form the key.
     */
    private final String REG_DAY_HAS_PURCHASE_KEY = "reg_day_has_purchase_";
    /**
     * Prefix of the flag set when a purchase happens one day after creation, counted the way
     * getRegRoleOfDay counts days.
     */
    private final String REG_SECOND_DAY_HAS_PURCHASE_KEY = "reg_second_day_has_purchase_";
    /**
     * Prefix of the key that stores the role's creation day-of-year as text, read by
     * getRegRoleOfDay and handlerIsRegDayOrSecondDayPurchase.
     */
    private final String CREATE_ROLE_KEY = "create_role_";
    /**
     * Created lazily by getInstance.
     */
    private static PoolProxyChannel instance;

    /**
     * Channel uid from the last successful TelviRio login, also copied into sdkUserId for order
     * creation.
     */
    private String channelOpenId;
    /**
     * Guards onCreate so TelviRio init and the user listener are registered once; submitRoleData
     * clears it on enter-game, so a later onCreate runs init again.
     */
    private boolean isInvokeInit = false;
    /**
     * Most recent activity from onCreate, onResume or activityOnCreate; every SharedPreferences
     * helper reads it, so a null value makes them throw.
     */
    private Activity mContext;

    /**
     * Last submitted role; null until submitRoleData runs, in which case once-event keys end with
     * an empty role id and submitSdkRoleData sends blank fields.
     */
    private PoolRoleInfo gameRoleInfo;
    private String serverId;
    private String roleName;
    /**
     * Role id appended to the preference keys; set by pay and by every handled submitRoleData
     * type.
     */
    private String roleId;
    // init

    PoolProxyChannel() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, the inner
     * one stops two threads that both saw null from creating two objects.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }

        return instance;
    }

    // activity lifecircle

    @Override
    public void onStart(Activity activity) {
        TelviRio.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        TelviRio.getInstance().onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Refreshing the stored activity on resume keeps the preference helpers and
        // onActivityResult pointed at the activity now in front.
        mContext = activity;
        TelviRio.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        TelviRio.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        TelviRio.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        TelviRio.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        TelviRio.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TelviRio.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Activity activity) {
        mContext = activity;
        // The helper flag is set before the guard, so repeat calls still mark the SDK as
        // initialized even though TelviRio init is skipped.
        PoolSdkHelper.hasInit = true;
        if (isInvokeInit) {
            return;
        }
        isInvokeInit = true;

        // 初始化SDK，调用初始化接口
        PoolSdkLog.logInfo("init start");
        // Init results reach the inherited callBackListener as INIT_SUCCESS or INIT_FAIL; the
        // empty-string prefix turns a null failure message into the text "null".
        TelviRio.getInstance().initInterface(activity, new BKListener() {
            @Override
            public void onSuccess(String s) {
                callBackListener.poolSdkCallBack(PoolSdkCallBackListener.INIT_SUCCESS, "success");

            }

            @Override
            public void onFail(String msg) {
                callBackListener.poolSdkCallBack(PoolSdkCallBackListener.INIT_FAIL, "" + msg);
                Log.e("PoolSDK", "sdk init error:" + msg);
            }
        });

        // Logouts started on the channel side reach the game through logoutListener, and only when
        // one has been set.
        TelviRio.getInstance().setUserListener(new UserListener() {
            @Override
            public void onLogout(String s) {
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    @Override
    public void activityOnCreate(Activity activity, Bundle savedInstanceState) {

        Log.i("PoolSDK", "activityOnCreate");

        mContext = activity;
        // Passes the activity's own creation to TelviRio, separate from the SDK init done in
        // onCreate.
        TelviRio.getInstance().onCreate(activity);
    }

    @Override
    public void getChannelParams() {

    }

    @Override
    public boolean hasSwitchAccount() {
        // Account switching is not offered, so switchAccount below has nothing to do.
        return false;
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    @Override
    public void openChannelCenter(Activity activity) {

    }

    @Override
    public boolean hasExitDialog() {
        // Returning true tells the host to call showExitDialog instead of closing by itself.
        return true;
    }

    @Override
    public void showExitDialog(Activity activity) {
        // 退出模態窗
        TelviRio.getInstance().exit(activity, new BKListener() {
            @Override
            public void onSuccess(String message) {
                // 模態窗退出，只需要回調客戶端退出模態窗口即可
                if (exitDialogListener != null) {
                    exitDialogListener.onDialogResult(PoolExitDialogListener.EXIT_CONFIRM, "success");
                }
            }

            @Override
            public void onFail(String message) {
                // 模態窗不調用CP退出游戲
            }
        });
    }

    @Override
    public boolean hasLogout() {
        return true;
    }

    /**
     * The logout result comes back through the UserListener registered in onCreate, not from this
     * call.
     */
    @Override
    public void logout(Activity activity) {
        // 登出接口调用
        TelviRio.getInstance().logout();
    }


    // CALLBACK begin

    @Override
    public void login(Activity activity, String custom) {

        // Kept in a field because the login callback is asynchronous; loginCheck attaches it to
        // the validation request.
        loginCustomString = custom;
        TelviRio.getInstance().login(activity, new BKInf<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo, String s) {
                // A channel success is not final: loginCheck sends the token to server validation,
                // and PoolLoginChecker reports to loginListener.
                loginCheck(loginInfo);
            }

            @Override
            public void onFail(String msg) {
                // Failure is reported straight away, with no server check.
                if (loginListener != null) {
                    loginListener.onLoginFailed(msg);
                }
            }
        });
    }

    /**
     * 只上报一次
     */
    private void onceSdkLogEvent(Context context, String eventName, String stateKey, Bundle outParams) {
        // Builds the flag key as stateKey + "_" + role id, e.g. "marry" for role "r1" gives
        // "marry_r1". The flag is written only after the event is sent, so each event goes out
        // once per role until the app data is cleared.
        PoolSdkLog.logInfo("once-eventName:" + eventName + "---stateKey:" + stateKey);

        String roleId = "";
        if (gameRoleInfo != null) {
            roleId = gameRoleInfo.getRoleID();
        }
        String hasReportKey = stateKey + "_" + roleId;
        if (!getLogEventState(hasReportKey)) {
            sdkLogCustomEvent(context, eventName, outParams);
            setLogEventState(hasReportKey);
        }
    }

    private void sdkLogCustomEvent(Context context, String eventName, Bundle outParams) {

        PoolSdkLog.logInfo("eventName:::" + eventName);
        // A null Bundle is replaced with an empty one before TelviRio gets it.
        if (outParams == null) {
            outParams = new Bundle();
        }

        TelviRio.getInstance().logCustomEvent(context, eventName, outParams);
    }


    private void saveData2Sp(String key, String value) {
        PoolSdkLog.logInfo("saveData2Sp:" + key + "--value:" + value);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    private String getDataFromSp(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        // A missing key yields "", so callers can use isEmpty or equals("1") without a null check.
        String value = sharedPreferences.getString(key, "");

        Log.i("PoolSDK", "getDataFromSp:" + key + "--value:" + value);
        return value;
    }

    private void setLogEventState(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, true).apply();
    }

    private boolean getLogEventState(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Adds the amount to the stored total instead of replacing it, e.g. 4.99 stored plus 0.99
     * gives 5.98 in float precision.
     */
    private void saveChargeData(String key, float value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        float cacheChargeAmount = sharedPreferences.getFloat(key, 0);
        float allAmount = value + cacheChargeAmount;
        sharedPreferences.edit().putFloat(key, allAmount).apply();
    }

    private float getLocalSpData(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, 0);
    }

    /**
     * Stores the value under "charge_role_" + roleId, replacing any earlier value; exceptions such
     * as a null mContext are only logged.
     */
    private void saveRoleIdChargeValue(Float value) {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
            sharedPreferences.edit().putFloat("charge_role_" + roleId, value).apply();
        } catch (Exception e) {
            PoolSdkLog.logError("exception:" + e.getMessage());
        }
    }

    /**
     * Returns 0 when nothing is stored for the role or when reading throws.
     */
    private float getRoleIdChargeValue() {
        float cacheAmount = 0;
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
            cacheAmount = sharedPreferences.getFloat("charge_role_" + roleId, 0);
        } catch (Exception e) {
            PoolSdkLog.logError("exception:" + e.getMessage());
        }

        return cacheAmount;
    }

    /**
     * 登录校验
     */
    private void loginCheck(LoginInfo sdkLoginInfo) {
        // The uid becomes sdkUserId, which pay later passes to PoolPayCreateOrder, so a payment
        // depends on an earlier login.
        channelOpenId = sdkLoginInfo.getUid();
        sdkUserId = channelOpenId;

        PoolLoginInfo info = createLoginInfo();
        info.setToken(sdkLoginInfo.getGametoken());
        info.setTimestamp(sdkLoginInfo.getTime());
        info.setOpenId(sdkLoginInfo.getUid());
        info.setCustom(loginCustomString);

        // The checker validates the token and timestamp and reports the result to loginListener.
        new PoolLoginChecker(info, loginListener).startCheck();
    }

    @Override
    public void pay(Activity activity, PoolPayInfo poolPayInfo) {
        // Set before the order is created so that later purchase-day flags are keyed to the paying
        // role.
        roleId = poolPayInfo.getRoleID();

        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());

        createOrder.createOrder(activity, new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {

                // The channel product id is found from the created order together with the
                // requested amount and product name.
                String itemId = createOrder.getProductIdByAmountAndProductName(poolOrderInfo, poolPayInfo);

                // 支付参数
                PayInfo sdkPayInfo = new PayInfo();
                sdkPayInfo.setProducatId(itemId);//购买的对应商品ID

                // Currency comes from the SDK configuration, not from the pay request.
                String currency = PoolSdkConfig.getConfigByKey("currency");
                sdkPayInfo.setCurrency(currency);//货币类型

                sdkPayInfo.setBillno(poolOrderInfo.getQueryId());//订单号
                sdkPayInfo.setServerId(poolOrderInfo.getServerID());//区服ID，创建订单的时的区服ID
                sdkPayInfo.setServerName(poolPayInfo.getServerName());//区服名

                sdkPayInfo.setAmount(poolOrderInfo.getPostAmount());//支付金额
                sdkPayInfo.setExtrainfo(poolOrderInfo.getQueryId());//附加订单号

                sdkPayInfo.setSubject(poolPayInfo.getProductName());//商品名称

                sdkPayInfo.setDescription(poolPayInfo.getProductDesc());//商品描述
                sdkPayInfo.setRoleName(poolPayInfo.getRoleName());//充值人物名字
                sdkPayInfo.setRoleLevel(poolPayInfo.getRoleLevel());//角色等级
                sdkPayInfo.setRoleId(poolOrderInfo.getRoleID());//充值角色ID

                // 接入支付接口
                TelviRio.getInstance().payment(activity, sdkPayInfo, new BKListener() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFail(String message) {
                        if (payListener != null) {
                            // The game's custom string from the request is returned with the
                            // failure so it can match the attempt.
                            payListener.onPayFailed(poolPayInfo.getCustom(), "" + message);
                        }

                    }
                });
            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                if (payListener != null) {
                    // Order creation failed, so the channel payment screen is never opened.
                    payListener.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                }
            }
        });
    }

    /**
     * 提交角色数据
     */
    private void submitSdkRoleData(Activity activity, PoolRoleInfo gameRoleInfo, String type) {
        // The scene type is the first field set; with a null role every other field is sent as "",
        // so trackEvent can upload scenes before any role exists.
        RoleInfo sdkRoleInfo = new RoleInfo();

        //场景
        sdkRoleInfo.setSceneId(type);
        // 游戏角色等数据
        if (gameRoleInfo != null) {
            sdkRoleInfo.setRoleId(gameRoleInfo.getRoleID());//角色ID
            sdkRoleInfo.setRoleName(gameRoleInfo.getRoleName());//角色名称
            sdkRoleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
            sdkRoleInfo.setServerId(gameRoleInfo.getServerID());//角色所在服务器ID
            sdkRoleInfo.setServerName(gameRoleInfo.getServerName());//角色所在服务器名
            // The creation time is turned into text by string concatenation.
            sdkRoleInfo.setRolecTime(gameRoleInfo.getRoleCTime() + "");//角色创建时间
            sdkRoleInfo.setBalance(gameRoleInfo.getDiamond());//角色游戏币余额 如:钻石
            sdkRoleInfo.setVip(gameRoleInfo.getVipLevel());//VIP等级
            sdkRoleInfo.setPartyName(gameRoleInfo.getPartyName());//聯盟
            sdkRoleInfo.setRoleLevelTime(gameRoleInfo.getRoleChangeTime() + "");//角色等级变化时间
        } else {
            sdkRoleInfo.setRoleId("");//角色ID
            sdkRoleInfo.setRoleName("");//角色名称
            sdkRoleInfo.setRoleLevel("");
            sdkRoleInfo.setServerId("");//角色所在服务器ID
            sdkRoleInfo.setServerName("");//角色所在服务器名
            sdkRoleInfo.setRolecTime("");//角色创建时间
            sdkRoleInfo.setBalance("");//角色游戏币余额 如:钻石
            sdkRoleInfo.setVip("");//VIP等级
            sdkRoleInfo.setPartyName("");//聯盟
            sdkRoleInfo.setRoleLevelTime("");//角色等级变化时间
        }
        // 上报角色信息
        TelviRio.getInstance().upRoleData(activity, sdkRoleInfo);
    }

    /**
     * Builds role parameters for custom events; with no role yet it returns an empty Bundle.
     */
    private Bundle getSdkEventParams() {

        Bundle outParam = new Bundle();
        if (gameRoleInfo != null) {
            outParam.putString("sever", gameRoleInfo.getServerID());
            outParam.putString("sever_name", gameRoleInfo.getServerName());
            outParam.putString("role_id", gameRoleInfo.getRoleID());
            outParam.putString("role_name", gameRoleInfo.getRoleName());
            outParam.putString("role_level", gameRoleInfo.getRoleLevel());
            outParam.putString("role_create_time", gameRoleInfo.getRoleCTime() + "");
        }
        return outParam;
    }


    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo) {

        // Call type "2" takes the creation path, "1" the enter-game path and "3" the level-up
        // path; any other value is only logged.
        String type = poolRoleInfo.getCallType();

        PoolSdkLog.logInfo(poolRoleInfo.verboseInfo());

        if ("2".equals(type)) {
            // 创建角色
            roleId = poolRoleInfo.getRoleID();
            gameRoleInfo = poolRoleInfo;

            submitSdkRoleData(activity, poolRoleInfo, RoleInfo.CREATE_ROLE);

            // Records today's day-of-year as the role's creation day, replacing any earlier value
            // for the same id; later retention and purchase checks count days from it.
            saveData2Sp(CREATE_ROLE_KEY + roleId, getCurrentDayOFYear() + "");


        } else if ("1".equals(type)) {
            // 进入游戏
            gameRoleInfo = poolRoleInfo;
            // Clearing the guard lets the next onCreate run TelviRio init and listener
            // registration again.
            isInvokeInit = false;

            serverId = poolRoleInfo.getServerID();//区服ID
            roleName = poolRoleInfo.getRoleName();//角色名
            roleId = poolRoleInfo.getRoleID();

            // Each enter-game sends two uploads with different scene types, in this order.
            submitSdkRoleData(activity, poolRoleInfo, RoleInfo.ENTER_GAME);
            submitSdkRoleData(activity, poolRoleInfo, RoleInfo.ROLE_LOGIN);


            // Days since creation choose the retention event: 1, 2 and 6 give D2, D3 and D7. E.g.
            // created on day 100 and entering on day 102 gives 2, so Payer_D3_Retention is sent if
            // the creation-day purchase flag is set.
            int regRoleOfDay = getRegRoleOfDay();
            if (regRoleOfDay == 1) {
                // 次日留存  注册当天有充值
                if (hasRegDayPurchase()) {
                    onceSdkLogEvent(mContext, "Payer_D2_Retention", "Payer_D2_Retention", null);
                }
            } else if (regRoleOfDay == 2) {
                // 三日留存  注册当天有充值
                if (hasRegDayPurchase()) {
                    onceSdkLogEvent(mContext, "Payer_D3_Retention", "Payer_D3_Retention", null);
                }
            } else if (regRoleOfDay == 6) {
                // 七日留存  注册当天有充值
                if (hasRegDayPurchase()) {
                    onceSdkLogEvent(mContext, "Payer_D7_Retention", "Payer_D7_Retention", null);
                }
            }

        } else if ("3".equals(type)) {
            // 角色升级
            roleId = poolRoleInfo.getRoleID();
            // Kept before the power check so the once-event keys use this role's id.
            gameRoleInfo = poolRoleInfo;
            submitSdkRoleData(activity, poolRoleInfo, RoleInfo.LEVEL_UP);

            // 战力上报
            long power = poolRoleInfo.getPower();
            // The roleId argument is only passed along; the once-event keys take the id from
            // gameRoleInfo.
            rolePowerLogEvent(power, poolRoleInfo.getRoleID());
        }
    }

    /**
     * The thresholds add up: power 35,000,000 passes the 3000w, 1000w, 500w, 300w and 100w checks,
     * and each of these events is sent once per role.
     */
    private void rolePowerLogEvent(long power, String roleId) {
        Log.i("PoolSDK", "power:" + power);
        if (power >= 100000000) {
            onceSdkLogEvent(mContext, "power_1e8", "power_1e8", null);
        }
        if (power >= 50000000) {
            onceSdkLogEvent(mContext, "power_5000w", "power_5000w", null);
        }
        if (power >= 30000000) {
            onceSdkLogEvent(mContext, "power_3000w", "power_3000w", null);
        }
        if (power >= 10000000) {
            onceSdkLogEvent(mContext, "power_1000w", "power_1000w", null);
        }
        if (power >= 5000000) {
            onceSdkLogEvent(mContext, "power_500w", "power_500w", null);
        }
        if (power >= 3000000) {
            onceSdkLogEvent(mContext, "power_300w", "power_300w", null);
        }
        if (power >= 1000000) {
            onceSdkLogEvent(mContext, "power_100w", "power_100w", null);
        }
    }

    // CALLBACK end

    // other

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出按钮回调
        TelviRio.getInstance().onKeyDown(keyCode, event);
        // TelviRio sees the key first, and the base class's result is what the host gets back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the stored activity rather than one passed in, so a result arriving before any
        // activity is recorded passes null.
        TelviRio.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TelviRio.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Converts game tracking calls into channel events by eventType; types not listed here are
     * only logged.
     */
    @Override
    public void trackEvent(Context context, String eventType, Map<String, Object> eventValue) {
        Log.i("PoolSDK", eventType + "eventValue:" + eventValue);

        if ("af_join_guild".equals(eventType)) {
            onceSdkLogEvent(context, "joinThegang", "joinThegang", null);
        } else if ("common_event".equals(eventType)) {
            if (eventValue != null) {
                // Concatenation turns a missing value into "null", which matches no case.
                String commonEventType = "" + eventValue.get("common_event_type");
                if ("married".equals(commonEventType)) {
                    //结婚
                    onceSdkLogEvent(context, "marry", "marry", null);
                }
            }

        } else if ("af_sign_in".equals(eventType)) {

            if (eventValue != null && eventValue.containsKey("af_sign_in_day")) {
                try {
                    // The day is compared as text, so an Integer 2 and the String "2" both match.
                    String day = eventValue.get("af_sign_in_day") + "";
                    if ("2".equals(day)) {
                        //次日有登陆
                        onceSdkLogEvent(context, "secondDayRetention", "secondDayRetention", null);
                    } else if ("3".equals(day)) {
                        //第三日有登陆
                        onceSdkLogEvent(context, "thirdDayRetention", "thirdDayRetention", null);
                    } else if ("7".equals(day)) {
                        //第七日有登陆
                        onceSdkLogEvent(context, "seventhDayRetention", "seventhDayRetention", null);
                    }

                } catch (Exception ignored) {
                }
            }
        } else if ("total_recharge".equals(eventType)) {
            if (eventValue != null && eventValue.containsKey("total_recharge_value")) {
                String totalValue = eventValue.get("total_recharge_value") + "";
                // A value that is not a number makes parseFloat throw NumberFormatException, and
                // this branch has no catch.
                float totalValueFloat = Float.parseFloat(totalValue);
                // The thresholds add up: a total of 12.0 sends charge_0_99, charge_4_99 and
                // charge_9_99, each once per role.
                if (totalValueFloat > 0.9) {
                    // 累计充值大于0.9
                    onceSdkLogEvent(context, "charge_0_99", "charge_0_99", null);
                }
                if (totalValueFloat > 4.9) {
                    // 累计充值大于4.9
                    onceSdkLogEvent(context, "charge_4_99", "charge_4_99", null);
                }
                if (totalValueFloat > 9.9) {
                    // 累计充值大于9.9
                    onceSdkLogEvent(context, "charge_9_99", "charge_9_99", null);
                }
                if (totalValueFloat > 49.9) {
                    // 累计充值大于49.9
                    onceSdkLogEvent(context, "charge_49_99", "charge_49_99", null);
                }
                if (totalValueFloat > 99.9) {
                    // 累计充值大于99.9
                    onceSdkLogEvent(context, "charge_99_99", "charge_99_99", null);
                }
            }

        } else if ("af_complete_load_server_list".equals(eventType)) {
            //点击进入游戏，选择区服
            submitSdkRoleData(mContext, gameRoleInfo, RoleInfo.SERVER_LIST);
        } else if ("create_role_page".equals(eventType)) {
            // 点击进入游戏，创建角色
            submitSdkRoleData(mContext, gameRoleInfo, RoleInfo.ROLE_PAGE);
            // 进入服务器
            submitSdkRoleData(mContext, gameRoleInfo, RoleInfo.ENTER_SERVER);
        } else if ("af_purchase".equals(eventType)) {

            // The purchase branch needs a value map; without one no flags or events are updated.
            if (eventValue != null) {

                // Flags are updated before the checks below, so a purchase made today already
                // counts for them.
                handlerIsRegDayOrSecondDayPurchase();

                // Requires purchases on both the creation day and the day after for the current
                // roleId.
                if (hasRegDayPurchase() && hasRegSecondDayPurchase()) {
                    onceSdkLogEvent(mContext, "D0_D1_Payers", "D0_D1_Payers", null);
                }

                if (eventValue.containsKey("af_product_id")) {
                    String itemId = eventValue.get("af_product_id") + "";

                    // Certain product ids map to their own once-only events; id "4001" also needs
                    // the creation-day purchase flag.
                    if ("8001".equals(itemId)) {
                        onceSdkLogEvent(mContext, "Supreme_Privilege_30", "Supreme_Privilege_30", null);
                    } else if ("8002".equals(itemId)) {
                        onceSdkLogEvent(mContext, "Supreme_Privilege_98", "Supreme_Privilege_98", null);
                    } else if ("4001".equals(itemId)) {
                        if (hasRegDayPurchase()) {
                            // 注册当天有充值
                            onceSdkLogEvent(mContext, "fristday_upgradegift", "fristday_upgradegift", null);
                        }
                    }
                }

                if (eventValue.containsKey("af_revenue")) {
                    try {
                        String revenue = eventValue.get("af_revenue") + "";

                        // Revenue is divided by 3 and by 6 with half-up rounding, e.g. "9.99"
                        // gives 3 three_dollar and 2 six_dollar events.
                        int count3 = divideAndRoundIntStr(revenue, 3);
                        int count6 = divideAndRoundIntStr(revenue, 6);

                        // These events are not guarded by flags, so each purchase sends them
                        // again.
                        for (int i = 0; i < count3; i++) {
                            sdkLogCustomEvent(mContext, "three_dollar", null);
                        }

                        for (int i = 0; i < count6; i++) {
                            sdkLogCustomEvent(mContext, "six_dollar", null);
                        }
                    } catch (Exception e) {
                        // A revenue that BigDecimal cannot parse lands here and only the dollar
                        // events are skipped.
                        PoolSdkLog.logError("divideAndRoundIntStr error:" + e.getMessage());
                    }

                }
            }

        }
    }

    /**
     * BigDecimal keeps decimal revenue exact; dividing to scale 0 with HALF_UP rounds .5 away from
     * zero, e.g. "4.5" over 3 is 1.5 and becomes 2. A zero denominator throws ArithmeticException.
     */
    public int divideAndRoundIntStr(String fpStr, int denominator) {
        BigDecimal dividend = new BigDecimal(fpStr);
        BigDecimal divisor = new BigDecimal(denominator);
        return dividend.divide(divisor, 0, RoundingMode.HALF_UP).intValue();
    }

    private boolean hasRegDayPurchase() {
        // A missing key reads as "", so a role with no recorded purchase returns false.
        return getDataFromSp(REG_DAY_HAS_PURCHASE_KEY + roleId).equals("1");
    }

    private boolean hasRegSecondDayPurchase() {
        return getDataFromSp(REG_SECOND_DAY_HAS_PURCHASE_KEY + roleId).equals("1");
    }

    private String getEventKeyValue(Map<String, Object> eventValue, String key) {
        // Strings are returned as they are, Integers as decimal text, and anything else through
        // concatenation, so null becomes "null".
        Object valueObject = eventValue.get(key);
        if (valueObject instanceof String) {
            return (String) valueObject;
        } else {
            if (valueObject instanceof Integer) {
                int intValue = (Integer) valueObject;
                return "" + intValue;
            } else {
                return "" + valueObject;
            }
        }

    }

    /**
     * @param totalAmount 累计支付金额
     * @param eventName   事件名称
     */
    private void totalChargeReport(String totalAmount, String eventName) {

        // Collects the total amount with the login uid and the server id and role name saved on
        // the last enter-game submission.
        Bundle bundle = new Bundle();
        bundle.putString("price", totalAmount);
        bundle.putString("uid", channelOpenId);
        bundle.putString("service_id", serverId);
        bundle.putString("role_name", roleName);

    }

    /**
     * Day-of-year in the default time zone, from 1 to 365, or 366 in a leap year.
     */
    private int getCurrentDayOFYear() {
        Calendar cal = Calendar.getInstance();//使用日历类
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    private int getRegRoleOfDay() {

        // 计算角色注册后的天数
        String roleCreateDayOfYear = getDataFromSp(CREATE_ROLE_KEY + roleId);
        // A role with no stored creation day gets today's day stored and counts as day 0.
        if (TextUtils.isEmpty(roleCreateDayOfYear)) {
            saveData2Sp(CREATE_ROLE_KEY + roleId, getCurrentDayOFYear() + "");
            return 0;
        } else {
            try {
                int roleCreateDayOfYearInt = Integer.parseInt(roleCreateDayOfYear);
                int currentDayOfYear = getCurrentDayOFYear();
                int regDay = currentDayOfYear - roleCreateDayOfYearInt;
                // A negative difference means the year has wrapped, e.g. created on day 364 and
                // read on day 2 gives -362 + 365 = 3.
                if (regDay < 0) {
                    regDay = 365 + regDay;
                }

                Log.i("PoolSDK", "regDay:" + regDay);

                return regDay;
            } catch (Exception e) {
                // A stored value that is not a number is treated as day 0.
                return 0;
            }
        }
    }

    private void handlerIsRegDayOrSecondDayPurchase() {
        try {
            int currentDayOFYear = getCurrentDayOFYear();
            String roleCreateDayOfYear = getDataFromSp(CREATE_ROLE_KEY + roleId);
            Log.i("PoolSDK", "currentDayOFYear:" + currentDayOFYear + "--roleCreateDayOfYear:" + roleCreateDayOfYear);

            // With no stored creation day the empty string fails to parse, so no flag is set and
            // the error is only logged.
            int roleCreateDayOfYearInt = Integer.parseInt(roleCreateDayOfYear);

            // The creation-day flag is set when today's day-of-year equals the stored creation
            // day.
            if (currentDayOFYear == roleCreateDayOfYearInt) {
                saveData2Sp(REG_DAY_HAS_PURCHASE_KEY + roleId, "1");
            }

            // Only a difference of 1 day sets the second-day flag, counted as getRegRoleOfDay
            // counts it, so creation on day 365 and a purchase on day 1 also set it.
            if (getRegRoleOfDay() == 1) {
                saveData2Sp(REG_SECOND_DAY_HAS_PURCHASE_KEY + roleId, "1");
            }

        } catch (Exception e) {
            PoolSdkLog.logError("handlerIsRegDayPurchase error:" + e.getMessage());
        }
    }


}
