/*
 * A process-wide singleton that sends the SDK's lifecycle, login, role, order and purchase events
 * to ThinkingData, Firebase Analytics, Facebook App Events and AppsFlyer, and some of them to a
 * server endpoint. init must run first: it opens the preference file, starts ThinkingData,
 * Firebase and AppsFlyer, and loads the distinct ID and saved timestamps. onCreate supplies the
 * Facebook logger. Most events pass through eventRep, which merges the user profile from
 * getUserBase and refreshes ThinkingData super properties from the role stored by setRole.
 * One-shot flags in SharedPreferences limit several events to one report per install.
 */
package com.telvirio.plugin.manager;

import sdk.adapter.SdkBootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDAnalyticsAPI;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.ApiConfig;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.RoleInfo;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.AdBean;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.param.BaseParams;
import com.telvirio.protocol.param.EventParams;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import app.log.DebugLogger;
import app.util.Base64Util;
import app.util.SdkConfig;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Name of the private preference file opened in init. ad_key marks that the first-install
     * event was reported, and ad_time_key keeps that install time so later purchases can send it.
     */
    private final String dk_ad_info = "dk_ad_info";
    private final String ad_key = "firstInstall";
    private final String ad_time_key = "time";
    private final String ad_first_login = "first_login";
    private final String reg = "reg";
    private final String TAG = "AdManager";
    /**
     * Null until init runs. showLogin and the sdkInit* methods check for null, but register, login
     * and purchase dereference it directly.
     */
    private SharedPreferences spf = null;
    /**
     * Formatted first-install time. It is read back from preferences in init, or set there on the
     * first launch, and is sent with each af_purchase event.
     */
    private String af_install_time = "";
    private String account_type = "";
    private String reg_type = "";
    /**
     * Role last passed to setRole and cleared by logout. When it is null, getUserBase and
     * ttPublicParams send empty role fields.
     */
    private RoleInfo mRoleInfo = null;
    /**
     * ThinkingData distinct ID, read once in init. It is attached as ta_distinct_id to every
     * eventRep, logCustomEvent and register/login AppsFlyer payload.
     */
    private String distinctId = "";
    /**
     * Shared formatter used by both getDate overloads to produce "yyyy-MM-dd HH:mm:ss" strings in
     * the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private FirebaseAnalytics mFirebaseAnalytics;
    private String role_create_time = "";
    private String first_pay_time = "";
    private String last_pay_time = "";
    private String ta_appid = "";
    /**
     * In-memory copy of the persisted sdk_init_rep flag. It lets sdkInitSuc skip its report
     * without reading preferences.
     */
    private boolean sdk_init_rep = false;
    /**
     * Holds the sdk_first_open bundle from eventRep so that onCreate can log it to Facebook once
     * the logger exists. onCreate clears it after replaying it.
     */
    private Bundle mBundle = null;
    /**
     * Once-per-process guards for ttUserProp and ttAtOnce. They are not persisted, so they reset
     * on each launch.
     */
    private boolean userCall = false;
    private boolean roleCall = false;

    // Facebook推送器
    AppEventsLogger fbLogger;


    /**
     * Returns the one shared instance. The holder class is loaded only on the first call, and the
     * JVM's class-initialisation locking makes that construction happen exactly once.
     */
    public static AdManager getInstance() {
        return AdBuilder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first touched, which happens only
     * through getInstance.
     */
    private static class AdBuilder {
        public static final AdManager INSTANCE = new AdManager();
    }

    //初始化  sdk_active
    public void init(Application application) {

        // Every one-shot flag, the install time and last_pay_time live in this file, so init has
        // to run before any method that reads spf.
        spf = application.getSharedPreferences(dk_ad_info, Context.MODE_PRIVATE);
        // Defaults to false on a fresh install, so the first sdkInitSuc call reports and every
        // later call is skipped, including calls after a restart.
        sdk_init_rep = spf.getBoolean("sdk_init_rep", false);

        //TD
        ta_appid = SdkConfig.getTaAppId();
        // thinking data config
        TDAnalytics.init(application, ta_appid, SdkConfig.getTaServerUrl());
        //第三方数据共享
        TDAnalytics.enableThirdPartySharing(1);
        //自动采集
        TDAnalytics.enableAutoTrack(63, new TDAnalytics.TDAutoTrackEventHandler() {

            // ThinkingData calls this for each auto-tracked event. Only event type 32 is forwarded
            // to the server, as "install", with the event's properties serialized by
            // sendEventToServ.
            @Override
            public JSONObject getAutoTrackEventProperties(int eventType, JSONObject properties) {

                // 监听首次安装事件
                if (eventType == 32) {
                    sendEventToServ("install", properties);
                }
                return null;// 不需要返回属性
            }
        });


        //firebase config
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);

        //appfly config
        AppsFlyerLib.getInstance().setCustomerUserId(TDAnalytics.getDistinctId());
        // AppsFlyer's customer user ID is set to the ThinkingData distinct ID just before this
        // call, so both services share one user key. The conversion callbacks only write debug
        // logs.
        AppsFlyerLib.getInstance().init(SdkConfig.getAppsFlyerKey(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                DebugLogger.getInstance().debug("init", "onConversionDataSuccess=");
            }

            @Override
            public void onConversionDataFail(String s) {
                DebugLogger.getInstance().debug("init", "onConversionDataFail=");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                DebugLogger.getInstance().debug("init", "onAppOpenAttribution=");
            }

            @Override
            public void onAttributionFailure(String s) {
                DebugLogger.getInstance().debug("init", "onAttributionFailure=");
            }
        }, application);
        // Starts AppsFlyer tracking with the same dev key. Success and error are only logged; init
        // continues either way.
        AppsFlyerLib.getInstance().start(application, SdkConfig.getAppsFlyerKey(), new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                DebugLogger.getInstance().debug("init", "start= af success");
            }

            @Override
            public void onError(int i, String s) {
                DebugLogger.getInstance().debug("init", "start=onError", i, s);
            }
        });
        //ta sdk setdistinctid
        distinctId = TDAnalytics.getDistinctId();
        Log.e("mTaSdk", "distinctId=" + distinctId);
        // Stores the distinct ID and the AppsFlyer UID in the shared BaseParams extra, so later
        // network requests built from it can carry both IDs.
        ApiConfig.getInstance().getExtra(BaseParams.class).setDistinct_id(distinctId)
                .setAppsflyer_id(AppsFlyerLib.getInstance().getAppsFlyerUID(application));

        //af_first_install
        af_install_time = spf.getString(ad_time_key, "");
        // Restores the last purchase time so that getUserBase sends it before any new purchase
        // happens in this session.
        last_pay_time = spf.getString("last_pay_time", "");
        // The first-install branch runs only while ad_key is false. It sets the flag at once, so a
        // crash after this point still prevents a second first_open report.
        if (!spf.getBoolean(ad_key, false)) {
            // System time in milliseconds, formatted by getDate(long). The same string is
            // persisted and reused as af_install_time on later launches.
            af_install_time = getDate(System.currentTimeMillis());
            // apply() writes asynchronously, but the in-memory preference values update
            // immediately, so a repeat check in the same process already sees true.
            spf.edit().putBoolean(ad_key, true).putString(ad_time_key, af_install_time).apply();
            //reporting
            Map<String, Object> map = new HashMap<>();
            map.put("ta_distinct_id", distinctId);
            map.put("af_install_time", af_install_time);
            // TD 安装激活日期
            try {
                JSONObject properties = new JSONObject();
                properties.put("install_time", af_install_time);
                properties.put("distinct_id", distinctId);
                properties.put("ta_appid", ta_appid);
            } catch (Exception er) {
                er.printStackTrace();
            }
            //firebase
            Bundle bundle = new Bundle();
            bundle.putString("install_time", af_install_time);
            bundle.putString("ta_distinct_id", distinctId);
            Log.e("AdManager", "sdk_first_open");

            // The server receives the bundle serialized to JSON and Base64-encoded. The same
            // bundle then goes to eventRep, which adds the user-base keys to it.
            sendEventToServ("first_open", bundle);
            // Flushes ThinkingData immediately. If onCreate has not yet created fbLogger, eventRep
            // skips Facebook and keeps this bundle in mBundle so onCreate can send it later.
            eventRep(application, "sdk_first_open", bundle, true);
        }
    }

    //激活
    public void showLogin(Context context) {
        // The "showLogin" flag defaults to true, so only the first call after install reports.
        // Before init runs (spf null), nothing is sent and the flag stays unset.
        if (spf != null && spf.getBoolean("showLogin", true)) {
            spf.edit().putBoolean("showLogin", false).apply();
            Log.e("AdManager", "sdk_active_login");
            Bundle bundle = new Bundle();
            bundle.putString("ta_distinct_id", distinctId);
            sendEventToServ("sdk_login_invoke", bundle);
            eventRep(context, "sdk_active_login", bundle, true);
        }
    }


    // sdk初始化成功，只上报一次
    public synchronized void sdkInitSuc(Context context) {
        // Synchronized with the in-memory flag, so concurrent calls still produce a single
        // sdk_init report. The flag is also persisted so restarts don't repeat it.
        if (sdk_init_rep) return;
        sdk_init_rep = true;
        if (spf != null) spf.edit().putBoolean("sdk_init_rep", true).apply();
        Log.e("AdManager", "sdk_init");
        Bundle bundle = new Bundle();
        bundle.putString("ta_distinct_id", distinctId);

        eventRep(context, "sdk_init", bundle, true);
    }

    // sdk初始化之前，只上报一次
    public synchronized void sdkInitBef(Context context) {
        // Same once-per-install pattern as showLogin, with its own key. This report is flushed
        // immediately.
        if (spf != null && spf.getBoolean("sdk_init_before", true)) {
            spf.edit().putBoolean("sdk_init_before", false).apply();
            Log.e("AdManager", "sdk_init_before");
            Bundle bundle = new Bundle();
            bundle.putString("ta_distinct_id", distinctId);
            eventRep(context, "sdk_init_before", bundle, true);
        }
    }

    //sdk初始化失败，只上报一次
    public synchronized void sdkInitErr(Context context, String err) {
        // Reports only the first failure after install; later errors, even with different
        // messages, are dropped. This one is not flushed.
        if (spf != null && spf.getBoolean("sdk_init_err", true)) {
            spf.edit().putBoolean("sdk_init_err", false).apply();
            Log.e("AdManager", "sdk_init_err");

            Bundle bundle = new Bundle();
            bundle.putString("ta_distinct_id", distinctId);
            bundle.putString("msg", err);
            eventRep(context, "sdk_init_err", bundle);
        }
    }

    //sdk初始化被禁，只上报一次
    public synchronized void sdkInitBan(Context context) {
        // Once-per-install report with no flush, so it leaves with ThinkingData's normal upload
        // batch.
        if (spf != null && spf.getBoolean("sdk_init_ban", true)) {
            spf.edit().putBoolean("sdk_init_ban", false).apply();
            Log.e("AdManager", "sdk_init_ban");
            Bundle bundle = new Bundle();
            bundle.putString("ta_distinct_id", distinctId);

            eventRep(context, "sdk_init_ban", bundle);
        }
    }

    //注册
    public void register(Context context, LoginType login_type) {
        // Stores the login type so it can be read later. TDAnalyticsAPI.login then binds later
        // ThinkingData events to AppConstants.uid, which has to be set before this call.
        account_type = login_type.getType();
        TDAnalyticsAPI.login(AppConstants.uid,ta_appid);
        //第一次登录
        if (!spf.getBoolean(ad_first_login, false)) {
            // The ad_first_login flag is shared with login(), so whichever of the two runs first
            // on this install sends the type-1 activation report.
            spf.edit().putBoolean(ad_first_login, true).apply();
            //first_open_login
            thinkingRep(1, "");
        }
        //register
        {
            // Stores the registration timestamp under the uid itself and the login type under uid
            // + "reg". For uid "1001" the keys are "1001" and "1001reg".
            spf.edit().putString(AppConstants.uid, "" + System.currentTimeMillis())
                    .putString(AppConstants.uid + reg, login_type.getType()).apply();
            //reporting
            thinkingRep(3, login_type.getType());
            // Firebase gets both complete_registration and login_success with identical fields.
            // Facebook and AppsFlyer below mirror the same pair.
            Bundle bundle = new Bundle();
            bundle.putString("reg_type", login_type.getType());
            bundle.putString("uid", AppConstants.uid);
            bundle.putString("channel", SdkConfig.getAgent());
            // mFirebaseAnalytics is assigned in init, so init has to run before register.
            mFirebaseAnalytics.logEvent("complete_registration", bundle);
            mFirebaseAnalytics.logEvent("login_success", bundle);
            DebugLogger logger = DebugLogger.getInstance();
            Object[] objects = new Object[3];
            objects[0] = "register";

            //fboss
            Bundle bundle2 = new Bundle();
            bundle2.putString("reg_type", login_type.getType());
            bundle2.putString("uid", AppConstants.uid);
            bundle2.putString("channel", SdkConfig.getAgent());
            // fbLogger is created in onCreate and used here without a null check, so onCreate has
            // to run before register.
            fbLogger.logEvent("login_success", bundle2);
            fbLogger.logEvent("complete_registration", bundle2);
            //appfly
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("reg_type", login_type.getType());
            map.put("reg_time", AppConstants.reg_time);
            map.put("uid", AppConstants.uid);
            map.put("ta_distinct_id", distinctId);
            map.put("af_channel", SdkConfig.getAgent());
            // The AppsFlyer payload adds reg_time and the distinct ID to the fields the Firebase
            // and Facebook bundles carry.
            AppsFlyerLib.getInstance().logEvent(context, "login_success", map);
            AppsFlyerLib.getInstance().logEvent(context, "complete_registration", map);

            Log.e("AdManager", "sdk_register");
            // One bundle serves both eventRep calls. After the first call it already holds the
            // merged user-base keys, and the second merge overwrites them with fresh values.
            Bundle bundle1 = new Bundle();
            bundle1.putString("login_time", AppConstants.login_time);
            eventRep(context, "sdk_register", bundle1, true);
            eventRep(context, "sdk_uid_login", bundle1, true);
            // Sends the Player_D<n>_Retention event only when the login response enables it.
            // Registration does not send the payer retention event that login sends.
            dayRetention(context);
            objects[1] = "firebase=" + bundle2.toString();
            objects[2] = "AppFlyer=" + map.toString();
            logger.debug(objects);

        }
    }

    // 登陆login_success
    public void login(Context context, LoginType login_type) {
        // Same ThinkingData binding and first-login check as register. Here thinkingRep(2) updates
        // login counters instead of registration ones.
        account_type = login_type.getType();
        TDAnalyticsAPI.login(AppConstants.uid,ta_appid);
        Log.e("adddddddd", "reg_time=" + AppConstants.reg_time);
        //第一次登录
        if (!spf.getBoolean(ad_first_login, false)) {
            spf.edit().putBoolean(ad_first_login, true).apply();
            //first_open_login
            thinkingRep(1, "");
        }
        //login_success
        {
            // Type 2 refreshes the user profile and adds one to total_login_times. It also adds
            // one to total_active_days when AppConstants.first_login is "1".
            thinkingRep(2, login_type.getType());
            //reporting
            Object[] objects = new Object[3];
            objects[0] = "login";
            //firebase上报
            Bundle bundle = new Bundle();
            bundle.putString("uid", AppConstants.uid);
            bundle.putString("channel", SdkConfig.getAgent());
            bundle.putString("reg_time", AppConstants.reg_time);
            // Firebase gets the generic "login" event with uid, channel and reg_time.
            mFirebaseAnalytics.logEvent("login", bundle);
            //fboss
            Bundle bundle2 = new Bundle();
            bundle2.putString("uid", AppConstants.uid);
            bundle2.putString("channel", SdkConfig.getAgent());
            bundle2.putString("reg_time", AppConstants.reg_time);
            //appfly
            Map<String, Object> map = new HashMap<String, Object>();
            // Uses the stored AppConstants.reg_type instead of the current login_type, so the map
            // shows how the account was registered.
            map.put("reg_type", AppConstants.reg_type);
            map.put("uid", AppConstants.uid);
            map.put("reg_time", AppConstants.reg_time);
            map.put("ta_distinct_id", distinctId);
            map.put("af_channel", SdkConfig.getAgent());
            switch (login_type) {
                case QUICK:
                case ACCOUNT:
                case GOOGLE:
                case FACEBOOK:
                case VISITOR:
                default:
                    break;
            }
            Log.e("AdManager", "sdk_uid_login");
            Bundle bundle1 = new Bundle();
            bundle1.putString("login_time", AppConstants.login_time);
            // Flushed immediately. eventRep adds the full user base, including last_login_time
            // from AppConstants.login_time.
            eventRep(context, "sdk_uid_login", bundle1, true);
            dayRetention(context);
            // Both retention reports depend on the login bean held by SDKManager and return
            // without sending when it is null.
            payRetention(context);
            objects[1] = "firebase=" + bundle.toString();
            objects[2] = "AppFlyer=" + map.toString();
            DebugLogger.getInstance().debug(objects);
        }
    }

    //设置角色信息

    public void setRole(RoleInfo data) {
        // The role is stored before setUser, so the user profile pushed to ThinkingData already
        // carries the new server, role and level fields.
        mRoleInfo = data;
        role_create_time = mRoleInfo.getRolecTime();
        setUser();

        // Scenes other than role creation refresh the super properties and then map the scene ID
        // to one event name. An unrecognised scene ID only refreshes the super properties.
        if (!RoleInfo.CREATE_ROLE.equals(data.getSceneId())) {
            ttPublicParams(false);
            Log.e("AdManager", "sid:" + data.getSceneId());
            if (RoleInfo.LEVEL_UP.equals(data.getSceneId())) {
                // The Activity from TelviRio is passed only as the AppsFlyer context inside
                // eventRep.
                eventRep(TelviRio.getInstance().getActivity(), "sdk_level_up", new Bundle());
            } else if (RoleInfo.ENTER_SERVER.equals(data.getSceneId())) {
                eventRep(TelviRio.getInstance().getActivity(), "sdk_sever", new Bundle());
            } else if (RoleInfo.ENTER_GAME.equals(data.getSceneId())) {
                eventRep(TelviRio.getInstance().getActivity(), "sdk_enter_game", new Bundle());
            } else if (RoleInfo.SERVER_LIST.equals(data.getSceneId())) {
                eventRep(TelviRio.getInstance().getActivity(), "sdk_sever_list", new Bundle());
            } else if (RoleInfo.ROLE_PAGE.equals(data.getSceneId())) {
                eventRep(TelviRio.getInstance().getActivity(), "sdk_role_page", new Bundle());
            } else if (RoleInfo.ROLE_LOGIN.equals(data.getSceneId())) {
                eventRep(TelviRio.getInstance().getActivity(), "sdk_role_login", new Bundle());
            }
        }

        //创角上报
        if (RoleInfo.CREATE_ROLE.equals(data.getSceneId())) {
            // Role creation sends the formatted creation time and the advertising ID. Any
            // exception is printed and the event is not reported.
            try {

                ttPublicParams(true);
                //设置角色创建日期
                JSONObject properties = new JSONObject();
                properties.put("role_create_time", getDate(role_create_time));
                properties.put("adid", SdkBootstrap.getInstance().getAdId());
                Bundle bundle = new Bundle();
                // getDate(String) reads a 10-digit value as seconds and a longer one as
                // milliseconds, so "1700000000" becomes 1700000000000 ms before formatting.
                bundle.putString("role_create_time", getDate(role_create_time));
                bundle.putString("adid", SdkBootstrap.getInstance().getAdId());

                // eventRep merges getUserBase, whose role_create_time comes from the same field,
                // so the value set above is overwritten with an identical one.
                eventRep(TelviRio.getInstance().getActivity(), "sdk_create_role", bundle);
                Log.e("mTaSdk", "创角=" + properties.toString());
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
    }

    //登出，清除角色信息
    public void logout(Context context) {
        // Clearing the role empties the role fields in later events and super properties.
        // role_create_time is not reset here and keeps the last role's value.
        this.mRoleInfo = null;
    }

    //充值档位事件 total_pay_ + 去掉小数点的金额
    public void pay_gear(List<String> result) {
        // Null or empty lists send nothing. Otherwise each price string produces one event named
        // after it with the dots removed.
        if (result == null || result.isEmpty()) return;
        for (String s : result) {
            // Removes every dot, so "6.99" becomes "total_pay_699" and "10.00" becomes
            // "total_pay_1000".
            String key = s.replace(".", "");
            // Empty strings are skipped, so no bare "total_pay_" event is sent.
            if (!TextUtils.isEmpty(s))
                logCustomEvent(TelviRio.getInstance().getActivity(), "total_pay_" + key, new Bundle());
        }
    }

    //自定义事件
    public synchronized void logCustomEvent(Context context, String eventName, Bundle content) {
        // Unlike eventRep, Firebase and Facebook receive the caller's bundle without user-base
        // fields, and ThinkingData is not flushed. fbLogger has to exist already, since it is used
        // without a null check.
        mFirebaseAnalytics.logEvent(eventName, content);
        fbLogger.logEvent(eventName, content);
        //appflly
        JSONObject object = new JSONObject();//bundle转map
        // Each bundle entry is copied into both the AppsFlyer map and the ThinkingData JSON. A
        // value JSONObject rejects is printed and left out of the JSON only.
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : content.keySet()) {
            map.put(key, content.get(key));
            //ta
            try {
                object.put(key, content.get(key));
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
        try {
            // The distinct ID is added to the ThinkingData and AppsFlyer payloads only; the
            // Firebase and Facebook bundles don't get it.
            object.put("ta_distinct_id", distinctId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //af
        map.put("ta_distinct_id", distinctId);
        // Super properties are refreshed before the track call, so this event carries the current
        // role and registration fields.
        ttPublicParams(false);
        TDAnalyticsAPI.track(eventName, object,ta_appid);
        AppsFlyerLib.getInstance().logEvent(context, eventName, map);
        DebugLogger.getInstance().debug(eventName, "firebase=" + content.toString(), "AppFlyer=" + map.toString());
    }

    //退出广告
    public void exitPic(Context context) {
        // Reports the exit event through logCustomEvent, carrying only the uid.
        Bundle bundle = new Bundle();
        bundle.putString("uid", AppConstants.uid);
        logCustomEvent(context, "exit_pic", bundle);
    }


    //下单checkout钩子
    public void checkout(String price, String productId, String currency, String orderId, String content, String server, String payType, String orderTime) {

        // extras is filled inside the try. If price doesn't parse, nothing is added and
        // sdk_pay_order is still sent with only the user-base fields.
        Bundle extras = new Bundle();
        try {
            //上传事件
            ttPublicParams(true);
            //上报玩家下单
            extras.putDouble("price", Double.parseDouble(price));
            // The order time goes through getDate(String), so a string shorter than ten digits
            // becomes "" and a non-numeric one is sent unchanged.
            extras.putString("currency", currency);
            extras.putString("payorrder_time", getDate(orderTime));
            extras.putString("order_id", orderId);
            extras.putString("pay_type", payType);
            extras.putString("product_id", productId);
            extras.putString("payment_order_id", productId);
            // Looks up the mapped order ID in AppConstants.orderIds and falls back to "" when
            // there is no entry or it is empty.
            String paymentOrderId = TextUtils.isEmpty(AppConstants.orderIds.get(orderId)) ? "" : AppConstants.orderIds.get(orderId);
            extras.putString("cp_order_id", paymentOrderId);
            extras.putString("adid", SdkBootstrap.getInstance().getAdId());
            Log.e("mTaSdk", "下单=" + getJson(extras).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        //上报下单
        bundle.putString("fb_currency", currency);
        bundle.putString("fb_content_type", "default");
        bundle.putInt("fb_num_items", 1);
        bundle.putInt("fb_payment_info_available", 1);
        bundle.putString("fb_content_id", productId);
        bundle.putString("fb_order_id", orderId);
        bundle.putString("fb_content", content);
        //sdk参数
        bundle.putString("uid", AppConstants.uid);
        bundle.putString("sever", server);
        // This parse is outside the try, so a non-numeric price throws NumberFormatException out
        // of checkout before sdk_pay_order is reported.
        bundle.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, Double.parseDouble(price));
        fbLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
        Log.e("AdManager", "sdk_pay_order");
        // Reported without a flush. eventRep adds the user-base fields to extras before sending.
        eventRep(TelviRio.getInstance().getActivity(), "sdk_pay_order", extras);

    }

    //支付成功
    public void purchase(Context context, String price, String productId, String currency, String orderId, String productName, long orderTime, String payType, String server, String firstPay, String payOrderId, AdBean bean) {
        // Everything up to userAdd is inside one try. An exception stops the rest of the
        // ThinkingData work but still lets the Firebase, Facebook and AppsFlyer reports below run.
        try {
            ttPublicParams(true);
            Bundle bundle = new Bundle();
            // 上报订单
            last_pay_time = getDate(orderTime);
            bundle.putDouble("price", Double.parseDouble(price));
            bundle.putString("currency", currency);
            bundle.putString("pay_type", payType);
            bundle.putString("purchase_time", getDate(orderTime));
            bundle.putString("order_id", orderId);
            // firstPay is a flag string, and only the exact value "1" counts as a first purchase,
            // both here and below.
            bundle.putBoolean("firstpay", "1".equals(firstPay));
            //上报购买
            bundle.putString("product_id", productId);
            bundle.putString("payment_order_id", payOrderId);
            String paymentOrderId = TextUtils.isEmpty(AppConstants.orderIds.get(orderId)) ? "" : AppConstants.orderIds.get(orderId);
            bundle.putString("cp_order_id", paymentOrderId);

            // One bundle feeds up to three events. From the second call on it already carries the
            // user-base keys merged by the first eventRep.
            eventRep(context, "sdk_purchase", bundle);
            // D0_D1_Payers is sent only when the server bean's second-pay ratio equals exactly 1.
            if (bean != null && bean.getSecondPayRatio() == 1) {
                eventRep(context, "D0_D1_Payers", bundle);
            }
            if ("1".equals(firstPay)) {
                eventRep(context, "sdk_firstpay", bundle);
            }

            //是否首充
            if ("1".equals(firstPay)) {
                //当前时间
                JSONObject properties = new JSONObject();
                // userSetOnce writes first_pay_time only if ThinkingData has no value yet, so
                // repeated "1" flags keep the earliest time.
                properties.put("first_pay_time", getDate(orderTime));
                TDAnalyticsAPI.userSetOnce(properties, ta_appid);
            }

            //最后充值时间
            JSONObject last_pay_property = new JSONObject();
            // spf设置
            spf.edit().putString("last_pay_time", last_pay_time).apply();
            // last_pay_time is persisted so init can restore it on the next launch.
            last_pay_property.put("last_pay_time", last_pay_time);

            //用户累计充值
            JSONObject pay_property = new JSONObject();
            // userAdd adds these to the stored totals: price 6.99 adds 6.99 to total_pay_amount
            // and 1 to total_pay_times.
            pay_property.put("total_pay_amount", Double.parseDouble(price));
            pay_property.put("total_pay_times", 1);

            TDAnalyticsAPI.userAdd(pay_property, ta_appid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the try failed, so the user profile always gets refreshed with whatever
        // state was reached.
        setUser();
        //firebase
        //上传事件
        Object[] objects = new Object[3];
        objects[0] = "purchase";
        // The Firebase purchase bundle uses a mix of standard e-commerce field names and the SDK's
        // own keys such as sever and channel.
        Bundle bundle = new Bundle();
        bundle.putString("pay_type", payType);
        bundle.putString("uid", AppConstants.uid);
        bundle.putDouble("value", Double.parseDouble(price));
        bundle.putString("currency", currency);
        bundle.putString("quantity", "1");
        bundle.putString("affiliation", payType);
        bundle.putString("coupon", productId);
        bundle.putDouble("shipping", 0);
        bundle.putDouble("tax", 0);
        bundle.putString("transaction_id", orderId);
        bundle.putString("price", price);
        bundle.putString("product_id", productId);
        bundle.putString("introductory_price", price);
        bundle.putString("subscription", productName);
        //游戏登录通道数据
        bundle.putString("orderId", orderId);
        bundle.putString("time", getDate(orderTime));
        bundle.putString("channel", SdkConfig.getAgent());
        bundle.putString("sever", server);


        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

        //fb
        Bundle fbBundle = new Bundle();
        // Facebook purchase parameters use the SDK's constant keys, with uid and server added.
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, productName);
        fbBundle.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, Double.parseDouble(price));
        fbBundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        //uid
        fbBundle.putString("uid", AppConstants.uid);
        fbBundle.putString("sever", server);
        // Currency.getInstance throws IllegalArgumentException for a code that isn't ISO 4217, and
        // the parse throws on a non-numeric price; neither is caught here.
        fbLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(price)), Currency.getInstance(currency), fbBundle);
        //appfly
        Map<String, Object> map = new HashMap<String, Object>();
        // The AppsFlyer payload carries the price as a Double under "price" and again as the
        // original string under the revenue key.
        map.put("pay_type", payType);
        map.put("product_id", productId);
        map.put("firstpay", "1".equals(firstPay));
        map.put("order_id", orderId);
        map.put("purchase_time", getDate(orderTime));
        map.put("currency", currency);
        map.put("price", Double.parseDouble(price));
        map.put("uid", AppConstants.uid);
        map.put("appid", SdkConfig.getAppId());
        map.put("channel", SdkConfig.getAgent());
        map.put("adid", SdkBootstrap.getInstance().getAdId());
        map.put("time", getDate(orderTime));
        map.put("sever", server);
        map.put("ta_distinct_id", distinctId);

        // The install time stored at first launch goes with the purchase event.
        map.put("af_install_time", af_install_time);
        //appfly 纳入转化
        map.put(AFInAppEventParameterName.REVENUE, price);
        map.put(AFInAppEventParameterName.CURRENCY, currency);
        map.put(AFInAppEventParameterName.ORDER_ID, orderId);
        map.put("af_channel", SdkConfig.getAgent());
        // Sent under the custom name "af_purchase", with the revenue, currency and order-ID keys
        // set by AppsFlyer's parameter constants.
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", map);
        DebugLogger.getInstance().debug(objects[0], "firebase=" + bundle.toString(), "AppFlyer=" + map.toString());
        // Asks the server whether this purchase should be confirmed and, if so, logs purchase_sev
        // to Firebase.
        reportPay(currency, price);
    }

    /**
     * Posts a pay-report query with no request body. The server's AdBean reply decides whether the
     * confirmed purchase event goes to Firebase; failures are ignored.
     */
    private void reportPay(String currency, String amount) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_REPORT_QUERY,  TelviRio.getInstance().getActivity(), null, new BaseCallback<BaseBean<AdBean>>() {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(BaseBean<AdBean> body, String json) {
            // Only when the server sets the inform flag is purchase_sev logged, with the amount
            // parsed from the original price string.
            if (body.getData().isInform()){
                //服务端确认后上报firebase
                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(amount));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                mFirebaseAnalytics.logEvent("purchase_sev", bundle);
            }
            }

            @Override
            public Type getTypeInfo() {
                // Tells the callback to parse the response JSON as BaseBean wrapping AdBean.
                return TypeToken.getParameterized(BaseBean.class, AdBean.class ).getType();
            }
        });
    }

    /**
     * Maps null or empty to "", so bundle fields never hold null role values.
     */
    private String getTX(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    /**
     * Copies each bundle entry into a new JSONObject. An entry put() rejects, such as a NaN
     * double, is printed and skipped while the rest are kept.
     */
    private JSONObject getJson(Bundle extras) {
        JSONObject properties = new JSONObject();
        Set<String> stringSet = extras.keySet();//获得所有key...再继续获得所有值
        Iterator<String> iterator = stringSet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                properties.put(key, extras.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    /**
     * Only writes the payment data to the log; nothing is reported to any analytics service.
     */
    public void payService(String data, String orderId, String price) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("data", data);
            properties.put("order_id", orderId);
            properties.put("price", price);
            Log.e("mTaSdk", "应答=" + properties.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the response fields, in the same format as payService.
     */
    public void payResponse(String data, String orderId, String price) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("data", data);
            properties.put("order_id", orderId);
            properties.put("price", price);
            Log.e("mTaSdk", "应答=" + properties.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the failure details; no event is tracked.
     */
    public void payError(String data, String message, String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("data", data);
            properties.put("message", message);
            properties.put("error_msg", errorMsg);
            Log.e("mTaSdk", "支付失败=" + properties.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the user profile, then adds one to total_ad_times in ThinkingData.
     */
    public void adCount() {
        try {
            setUser();
            JSONObject properties = new JSONObject();
            //广告次数
            properties.put("total_ad_times", 1);
            // userAdd increments the stored counter instead of overwriting it, so each call adds
            // 1.
            TDAnalyticsAPI.userAdd(properties, ta_appid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //更新用户属性
    private void setUser() {
        // Pushes the whole getUserBase snapshot as ThinkingData user properties and overwrites the
        // previous values of those keys.
        Log.e("AdManager", "sdk userSet");
        Bundle user_base = getUserBase();
        JSONObject jsonObject = getJson(user_base);
        TDAnalyticsAPI.userSet(jsonObject,ta_appid);
    }

    private void dayRetention(Context context) {
        // With no login bean there is no retention config, so nothing is sent.
        if (SDKManager.getInstance().getLoginBean() == null) return;
        if ("1".equals(SDKManager.getInstance().getLoginBean().getRegister_ratio_status())) {
            Bundle bundle = new Bundle();
            bundle.putString("login_time", AppConstants.login_time);
            bundle.putString("uid", AppConstants.uid);
            bundle.putString("channel", SdkConfig.getAgent());
            // The day number comes from the login bean; a register_ratio_day of 3 gives
            // "Player_D3_Retention".
            eventRep(context, "Player_D" + SDKManager.getInstance().getLoginBean().getRegister_ratio_day() + "_Retention", bundle);
        }
    }

    private void payRetention(Context context) {
        // Same check as dayRetention, using the pay-ratio fields of the login bean.
        if (SDKManager.getInstance().getLoginBean() == null) return;
        if ("1".equals(SDKManager.getInstance().getLoginBean().getPay_ratio_status())) {
            Bundle bundle = new Bundle();
            bundle.putString("login_time", AppConstants.login_time);
            bundle.putString("uid", AppConstants.uid);
            bundle.putString("channel", SdkConfig.getAgent());
            // A pay_ratio_day of 7 gives the event name "Payer_D7_Retention".
            eventRep(context, "Payer_D" + SDKManager.getInstance().getLoginBean().getPay_ratio_day() + "_Retention", bundle);
        }
    }

    /**
     * Builds the user profile that eventRep merges into every event and setUser sends to
     * ThinkingData. Role fields stay "" and level stays 0 when no role is set.
     */
    private Bundle getUserBase() {
        String sever = "", sever_name = "", role_id = "", role_name = "";
        // Stays 0 when the role level is empty or not numeric: "15" gives 15, while "abc" logs an
        // error and leaves 0.
        long level = 0;
        Bundle bundle = new Bundle();
        try {
            // Each role string passes through getTX, so a null from RoleInfo becomes "".
            if (mRoleInfo != null) {
                sever = getTX(mRoleInfo.getServerId()); // 服务ID
                sever_name = getTX(mRoleInfo.getServerName());//服务器名
                role_id = getTX(mRoleInfo.getRoleid());
                role_name = getTX(mRoleInfo.getRoleName()); //角色名
                if (!TextUtils.isEmpty(mRoleInfo.getRoleLevel())) {
                    try {
                        level = Long.parseLong(mRoleInfo.getRoleLevel());
                    } catch (Exception er) {
                        Log.e(TAG, "level parse error:" + getTX(mRoleInfo.getRoleLevel()));
                    }
                }
            }
            // App, channel and registration fields come from SdkConfig and AppConstants and are
            // present whether or not a role is set.
            bundle.putString("appid", SdkConfig.getAppId());
            bundle.putString("game_reg_time", AppConstants.game_reg_time);
            bundle.putString("channel", SdkConfig.getAgent());
            bundle.putString("uid", AppConstants.uid);
            bundle.putString("reg_type", AppConstants.reg_type);
            bundle.putString("reg_channel", AppConstants.game_reg_ver);
            bundle.putString("reg_time", AppConstants.reg_time);
            bundle.putString("last_login_time", AppConstants.login_time);
            bundle.putString("last_pay_time", last_pay_time);
            bundle.putString("sever", sever);
            bundle.putString("sever_name", sever_name);
            bundle.putString("role_id", role_id);
            bundle.putString("role_name", role_name);
            bundle.putLong("role_level", level);
            // Set to "" first so the key always exists, then replaced below when a creation time
            // is known.
            bundle.putString("role_create_time", "");
            bundle.putString("device_id", TDAnalytics.getDeviceId());


            try {
                // getDate(String) catches its own parse failures, so this catch only matters if
                // formatting itself throws.
                if (!TextUtils.isEmpty(role_create_time))
                    bundle.putString("role_create_time", getDate(role_create_time));
            } catch (Exception er) {
                bundle.putString("role_create_time", "");
            }

        } catch (Exception e1) {
            // A failure here returns the bundle with whatever keys were set before the exception.
            e1.printStackTrace();
        }
        Log.e("AdManager", "getUserBase:" + bundle.toString());
        return bundle;
    }

    /**
     * Zero or negative times give "" instead of a date near the epoch.
     */
    private String getDate(long time) {
        return time <= 0 ? "" : format.format(new Date(time));
    }

    // 10位按秒、超过10位按毫秒解析时间戳
    private String getDate(String timestamp) {
        // Empty or null input gives "".
        if (TextUtils.isEmpty(timestamp)) return "";
        long millis = 0;
        try {
            // Longer than ten characters is read as milliseconds, exactly ten as seconds; shorter
            // strings leave millis at 0 and return "".
            if (timestamp.length() > 10) millis = Long.parseLong(timestamp);
            else if (timestamp.length() == 10)
                millis = Long.parseLong(timestamp) * 1000;
        } catch (Exception er) {
            // A string that isn't a number is returned unchanged, not blanked.
            return timestamp;
        }
        // A parsed value of zero or below gives "", like getDate(long).
        return millis > 0 ? format.format(new Date(millis)) : "";
    }

    /**
     * Sends the same getUserBase snapshot to ThinkingData as setUser(), without the log line.
     */
    private void setUser(boolean first, String type) {
        TDAnalyticsAPI.userSet(getJson(getUserBase()), ta_appid);
    }

    /**
     * Creates the Facebook logger from the given Activity. Methods that call fbLogger without a
     * null check depend on this having run.
     */
    public void onCreate(Activity activity) {
        fbLogger = AppEventsLogger.newLogger(activity);

        //facebook刚开始没有发
        if (mBundle != null) {
            // A pending sdk_first_open bundle, stored by eventRep while no logger existed, is sent
            // once and then dropped so it is not sent again.
            Log.e("AdManager", "onCreate=");
            fbLogger.logEvent("sdk_first_open", mBundle);
            mBundle = null;
        }
    }


    public void sendTxt(String s) {
    }

    /**
     * Reports without flushing ThinkingData.
     */
    private void eventRep(Context context, String name, Bundle bundle) {
        eventRep(context, name, bundle, false);
    }

    //上报主方法
    private void eventRep(Context context, String name, Bundle bundle, boolean flush) {
        // The event's own fields are copied to JSON before the user-base merge. The loop below
        // copies them again along with the merged keys.
        JSONObject object = new JSONObject();
        Set<String> stringSet = bundle.keySet();//获得所有key...再继续获得所有值
        Iterator<String> iterator = stringSet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                object.put(key, bundle.get(key));
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
        DebugLogger.getInstance().debug(name, "eventRep=" + bundle.toString());

        // Modifies the caller's bundle. On any shared key such as uid, channel or
        // role_create_time, the user-base value replaces the event's value.
        bundle.putAll(getUserBase());
        mFirebaseAnalytics.logEvent(name, bundle);
        // Stores the merged sdk_first_open bundle so onCreate can replay it to Facebook.
        if ("sdk_first_open".equals(name)) {
            mBundle = bundle;
        }
        //fboss
        if (fbLogger != null) fbLogger.logEvent(name, bundle);
        //appfly
        Map<String, Object> map = new HashMap<String, Object>();
        // After the merge, the AppsFlyer map and the ThinkingData JSON both hold every event and
        // user-base field.
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));

            //ta
            try {
                object.put(key, bundle.get(key));
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
        //ta
        try {
            // The distinct ID goes only into the ThinkingData and AppsFlyer payloads.
            object.put("ta_distinct_id", distinctId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //af
        map.put("ta_distinct_id", distinctId);
        // Super properties are refreshed just before the track call, so the event carries the
        // current role.
        ttPublicParams(false);
        TDAnalyticsAPI.track(name, object, ta_appid);
        // Flushing uploads queued ThinkingData events right away. The one-shot lifecycle, register
        // and login events pass true.
        if (flush) TDAnalyticsAPI.flush(ta_appid);
        AppsFlyerLib.getInstance().logEvent(context, name, map);
        sendTxt("已上报事件名：" + name);
        DebugLogger.getInstance().debug(name, "firebase=" + bundle.toString(), "AppFlyer=" + map.toString());
    }

    //用户对象属性

    private synchronized void ttAtOnce() {
        // roleCall makes the body run at most once per process; it dereferences mRoleInfo without
        // a null check.
        if (roleCall) return;
        roleCall = true;
        try {
            JSONObject properties = new JSONObject();

            //服务器
            properties.put("sever", mRoleInfo.getServerId());
            //服务器名称
            properties.put("sever_name", mRoleInfo.getServerName());
            //角色id
            properties.put("role_id", mRoleInfo.getRoleid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void ttUserProp() {
        // userCall makes the body run at most once per process.
        if (userCall) return;
        userCall = true;
        try {
            JSONObject properties = new JSONObject();

            //注册时间
            properties.put("reg_time", AppConstants.reg_time);
            //注册类型
            properties.put("reg_type", AppConstants.reg_type);
            //设备id
            properties.put("device_id", TDAnalytics.getDeviceId());
            //用户id
            properties.put("uid", AppConstants.uid);
            // 游戏相关id
            properties.put("appid", SdkConfig.getAppId());
            //渠道
            properties.put("channel", SdkConfig.getAgent());
            //注册渠道版本
            properties.put("reg_channel", AppConstants.reg_ver);
            //最后一次登录时间
            properties.put("last_login_time", AppConstants.login_time);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 登录成功后一直带的属性字段
    private void ttPublicParams(boolean b) {
        // Builds the ThinkingData super properties from the current role, or from empty strings
        // when there is none, plus the app, channel and registration values.
        try {
            String sever = "", sever_name = "", role_id = "", role_name = "";
            String level = "";
            // Role values are copied without getTX, so a null from RoleInfo is passed to put as
            // null.
            if (mRoleInfo != null) {
                sever = mRoleInfo.getServerId();
                sever_name = mRoleInfo.getServerName();
                role_id = mRoleInfo.getRoleid();
                role_name = mRoleInfo.getRoleName();
                level = mRoleInfo.getRoleLevel();
                mRoleInfo.getVip();

            }

            // role_level is parsed with Integer.parseInt without a fallback. A non-numeric level,
            // or one above the int range such as "3000000000", throws into the outer catch and
            // skips setSuperProperties for that call.
            JSONObject superProperties = new JSONObject();
            // 应用id
            superProperties.put("appid", SdkConfig.getAppId());
            //渠道
            superProperties.put("channel", SdkConfig.getAgent());
            //用户id
            superProperties.put("uid", AppConstants.uid);
            //服务器id
            superProperties.put("sever", sever);
            //服务器名称
            superProperties.put("sever_name", sever_name);
            //角色id
            superProperties.put("role_id", role_id);
            //角色名称
            superProperties.put("role_name", role_name);
            //渠道版本
            superProperties.put("reg_channel", AppConstants.game_reg_ver);
            //游戏注册时间
            superProperties.put("game_reg_time", AppConstants.game_reg_time);

            //角色创建时间
            try {
                // role_create_time is formatted the same way as in getUserBase, by
                // getDate(String).
                if (TextUtils.isEmpty(role_create_time))
                    superProperties.put("role_create_time", "");
                else superProperties.put("role_create_time", getDate(role_create_time));
            } catch (Exception er) {
                superProperties.put("role_create_time", "");
            }
            //注册时间
            superProperties.put("reg_time", AppConstants.reg_time);
            //注册类型
            superProperties.put("reg_type", AppConstants.reg_type);
            //角色等级
            superProperties.put("role_level", TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level));
            // Super properties are attached to every later ThinkingData event until they are
            // replaced.
            Log.e("mTaSdk", "ttPublicParams=" + superProperties.toString());

            // 公共属性
            TDAnalyticsAPI.setSuperProperties(superProperties, ta_appid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //SDK自定义事件

    private synchronized void thinkingRep(int type, String loginType) {
        try {
            // Each report type first refreshes super properties from the current role.
            ttPublicParams(false);
            //广告id
            JSONObject properties;//sdk自定义事件

            properties = new JSONObject();
            properties.put("adid", SdkBootstrap.getInstance().getAdId());

            // Type 1 (first login) only logs; 2 is login; 3 is registration. Any other value only
            // refreshes the super properties.
            switch (type) {
                case 1:
                    //激活 日志
                    Log.e("mTaSdk", "激活=" + properties.toString());
                    break;

                // Login refreshes the user profile and increments total_login_times;
                // total_active_days goes up only when AppConstants.first_login is "1".
                case 2:
                    //登录
                    setUser();
                    try {
                        JSONObject prop = new JSONObject();
                        //最后登录时间
                        prop.put("last_login_time", AppConstants.login_time);
                        JSONObject userProps = new JSONObject();
                        userProps.put("total_login_times", 1);
                        if ("1".equals(AppConstants.first_login))
                            userProps.put("total_active_days", 1);
                        Log.e(TAG, "登录天数=" + userProps.toString());
                        TDAnalyticsAPI.userAdd(userProps, ta_appid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //sdk自定义事件 日志
                    Log.e("mTaSdk", "登录=" + properties.toString());
                    break;
                // Registration refreshes the user profile and always increments both
                // total_login_times and total_active_days by 1.
                case 3:
                    //注册
                    setUser();
                    try {
                        JSONObject prop = new JSONObject();
                        //最后登录时间
                        prop.put("last_login_time", AppConstants.login_time);
                        JSONObject userProps = new JSONObject();
                        userProps.put("total_login_times", 1);
                        userProps.put("total_active_days", 1);
                        TDAnalyticsAPI.userAdd(userProps, ta_appid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //注册方式
                    properties.put("reg_type", AppConstants.reg_type);
                    Log.e("mTaSdk", "注册=" + properties.toString());
                    break;
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Only logs the stored install time.
     */
    public synchronized void setAdid(Context context, String adid) {
        Log.e(TAG, "af_install===" + af_install_time);
    }

    /**
     * Serializes data with Gson, Base64-encodes the JSON bytes and posts them with the event name;
     * null data is sent as "". Both outcomes are only logged.
     */
    public void sendEventToServ(String eventName, Object data) {
        Log.e("AdManager", "sendEventToServ event_name:" + eventName);
        // Passes null where reportPay passes an Activity, so this request doesn't depend on an
        // Activity being available.
        HttpManager.getInstance().postByRsa(SDKType.SDK_EVENT, null,
                new EventParams(eventName, data == null ? "" : Base64Util.encode(GsonUtil.getInstance().toJson(data).getBytes())),
                new BaseCallback<BaseBean<Object>>() {
                    @Override
                    public Type getTypeInfo() {
                        return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The event name is captured from the enclosing call so each log line
                        // shows which report failed.
                        Log.e("AdManager", String.format("endEventToServ %s failed: %s", eventName, t.getMessage()));
                    }

                    @Override
                    public void onResponse(BaseBean<Object> body, String json) {
                        Log.e("AdManager", String.format("endEventToServ %s success: %s", eventName, json));
                    }
                });
    }
}
