/*
 * Checks how a host app calls the SDK while local logging or reporting is on. Calls and lifecycle
 * callbacks are passed to dispatchEvent by name, which checks app setup and the calling thread,
 * logs the arguments and throws on missing required values. Names still in a shared list were
 * never dispatched, and a handler reprints that list every 30 seconds for ten minutes.
 * markApplicationCreated must run first, and the initInterface and login dispatches set the flags
 * that later payment and role calls check.
 */
package app.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.data.PayInfo;

import java.util.ArrayList;
import java.util.List;

import app.log.DebugLogger;

public class SdkManager {

    private static boolean loggingEnabled; // 是否开启输入本地日志
    private static boolean reportingEnabled; // 是否开启上报

    /**
     * 是否已初始化
     */
    private boolean initialized = false;
    private boolean applicationReady = false;
    /**
     * Set by a successful login dispatch; payment and upRoleData throw while it is false.
     */
    private boolean loggedIn = false;
    private static Runnable pollTask;
    private static Handler handler;
    private static long elapsedMillis = 0; // 轮询任务已执行总时长
    /**
     * dispatchEvent removes each name on its first dispatch, so what remains is what the host has
     * not called yet. Removing a name that is already gone changes nothing.
     */
    private static List apiCallNames = new ArrayList();
    static {
        apiCallNames.add("initInterface");
        apiCallNames.add("login");
        apiCallNames.add("payment");
        apiCallNames.add("setUserListener");
        apiCallNames.add("logout");
        apiCallNames.add("upRoleData");
        apiCallNames.add("exit");
        apiCallNames.add("onStart");
        apiCallNames.add("onCreate");
        apiCallNames.add("onStop");
        apiCallNames.add("onDestroy");
        apiCallNames.add("onResume");
        apiCallNames.add("onPause");
        apiCallNames.add("onRestart");
        apiCallNames.add("onNewIntent");
        apiCallNames.add("onActivityResult");
        apiCallNames.add("onKeyDown");
        apiCallNames.add("onConfigurationChanged");
        apiCallNames.add("onRequestPermissionsResult");
    }

    private SdkManager() {
    }

    /**
     * 检测调用方的一些错误操作
     */
    private void checkPreconditions() {
        if (!applicationReady) {
            throw new IllegalArgumentException("没有继承DoKiApplication 或 DoKiApplication 的 onCreate 未执行");
        }

        // Compares the main looper's thread id with the current thread's id, so a call from any
        // other thread fails.
        boolean uiThread = Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
        if (!uiThread) {
            throw new IllegalArgumentException("SDK方法请在UI主线程运行， 方法调用信息：" + DebugLogger.getInstance().buildStackTrace(6));
        }
    }

    public static SdkManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call. JVM class initialization
     * makes that single construction happen once, even across threads.
     */
    private static abstract class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }

    public void checkInitialized() {
        // Only logs an error, unlike checkLoggedIn which throws, so the calling case still goes
        // on.
        if (!initialized) {
            DebugLogger
                    .getInstance()
                    .error("调用其他接口之前，请确保 SDK 先初始化！！！");
        }
    }

    public void checkLoggedIn() {
        if (!loggedIn) {
            throw new IllegalArgumentException("请先登录！！！");
        }
    }

    /**
     * 开启SDK事件上报
     */
    public static void setReportingEnabled(boolean reportingEnabled) {
        SdkManager.reportingEnabled = reportingEnabled;
        DebugLogger.getInstance().setVerbose(reportingEnabled);
        // Passing false does not cancel polling that is already scheduled, because
        // schedulePeriodicReport only acts on true.
        schedulePeriodicReport(reportingEnabled);
    }

    /**
     * 周期性检查客户端的调用情况
     */
    private synchronized static void schedulePeriodicReport(boolean reportingEnabled) {
        // The handler is created once per process, and either setter can create it. Later calls
        // with true find it non-null and schedule nothing. new Handler() binds to the calling
        // thread's looper, so the setter needs a thread that has one.
        if (reportingEnabled && handler == null) {
            handler = new Handler();
            pollTask = new Runnable() {
                @Override
                public void run() {
                    DebugLogger.getInstance().errorIfEnabled(null, "当前SDK未调用方法：", apiCallNames.toArray());
                    // Each run adds 30000 ms before comparing with 600000 ms. The first run leaves
                    // 30000 and reposts, and the twentieth reaches 600000 and stops, so the list
                    // is printed twenty times.
                    if ((elapsedMillis += 30 * 1000L) < 10 * 60 * 1000L) {
                        handler.postDelayed(pollTask, 30 * 1000L); //循环时每隔 30 秒检查一次调用情况
                    } else {
                        handler.removeCallbacks(pollTask);
                    }
                }
            };
            handler.postDelayed(pollTask, 30 * 1000L); // 只有开启时才开启轮询 30s查询是否执行方法
        }
    }

    /**
     * 打开日志
     */
    public static void setLoggingEnabled(boolean loggingEnabled) {
        Log.e("dddgeg", "=====444" + loggingEnabled);
        SdkManager.loggingEnabled = loggingEnabled;
        DebugLogger.getInstance().setDebugEnabled(loggingEnabled);
        schedulePeriodicReport(loggingEnabled);
    }

    /**
     * 必须初始化的回调
     */
    public void markApplicationCreated(Application application) {
        // Must run before any dispatch made while logging or reporting is on, or
        // checkPreconditions throws.
        applicationReady = true;
    }

    /**
     * 管理 初始化和登录后的sdk 生命周期事件
     */
    public void dispatchEvent(String eventName, Object... objects) {
        // 未开启日志且未开启上报时不做校验
        if (!loggingEnabled && !reportingEnabled) {
            // Returns before the thread check and before list removal, so calls made while both
            // flags are off stay in the pending list.
            return;
        }
        // 校验应用调用是否合法
        checkPreconditions();
        if (apiCallNames != null) {
            // The name is removed before argument validation, so it counts as called even if its
            // case below throws.
            apiCallNames.remove(eventName);
        }

        switch (eventName) {
            case "initInterface": // 初始化方法
                // Set before the arguments are checked. objects holds app id, app key, activity
                // and listener in that order, and the first two must be non-null for toString. A
                // non-empty app key is logged only as asterisks.
                this.initialized = true;
                DebugLogger
                        .getInstance()
                        .debugIfEnabled("appid: " + objects[0].toString(),
                                "appkey: " + (TextUtils.isEmpty(objects[1].toString()) ? "" : "******"),
                                "activity is null: " + (objects[2] == null), "listener is null: " + (objects[3] == null));

                // A blank app id or app key throws; for example, an id of "" fails even with a
                // valid key.
                if (TextUtils.isEmpty(objects[0].toString()) || TextUtils.isEmpty(objects[1].toString())) {
                    throw new IllegalArgumentException("初始化参数有误，请检查 dksdk.properties 文件参数配置或初始化方法！");
                }
                break;
            case "login": // 登录
                checkInitialized();

                DebugLogger
                        .getInstance()
                        .debugIfEnabled("activity is null: " + (objects[0] == null),
                                "listener is null: " + (objects[1] == null));
                // objects holds activity then listener. If either is null, the case throws and
                // loggedIn stays unchanged.
                if (objects[0] == null || objects[1] == null) {
                    throw new IllegalArgumentException("登录方法login必要参数缺失，请检查！");
                }

                this.loggedIn = true;
                break;
            case "logout":
                checkInitialized();
                break;
            case "payment": // 支付
                checkInitialized();
                checkLoggedIn();
                // Payment arguments are activity, pay info and listener. The pay info comes from
                // the second slot and must be non-null for the checks below.
                PayInfo paymentInfo = (PayInfo) objects[1];
                DebugLogger
                        .getInstance()
                        .debugIfEnabled("activity is null: " + (objects[0] == null),
                                "listener is null: " + (objects[2] == null),
                                "payInfo: " + GsonUtil.getInstance().toJson(paymentInfo));
                // Subject and bill number must both be non-empty. Either blank throws after the
                // info has already been logged.
                if (TextUtils.isEmpty(paymentInfo.getSubject()) || TextUtils.isEmpty(paymentInfo.getBillno())) {
                    throw new IllegalArgumentException("payment 方法中 PaymentInfo 必要参数错误,请检查！  ==>检查方式：subject参数不能空 或 billno不能为空");
                }

                break;
            case "upRoleData": // 上报角色信息
                checkInitialized();
                checkLoggedIn();
                // Expects context then role data, and the role data must be non-null for toString.
                DebugLogger
                        .getInstance()
                        .debugIfEnabled("context is null:" + (objects[0] == null),
                                "roleData: " + objects[1].toString());
                break;
            case "exit": // 调用SDK的退出面板
                // Only logs, and needs neither initialization nor login.
                DebugLogger
                        .getInstance()
                        .debugIfEnabled("activity is null:" + (objects[0] == null),
                                "listener is null:" + (objects[1] == null));
                break;
            // Lifecycle names only log their own name and skip the initialization and login
            // checks.
            case "onStart":
                DebugLogger.getInstance().debugIfEnabled("onStart");
                break;
            case "onCreate":
                DebugLogger.getInstance().debugIfEnabled("onCreate");
                break;
            case "onStop":
                DebugLogger.getInstance().debugIfEnabled("onStop");
                break;
            case "onDestroy":
                DebugLogger.getInstance().debugIfEnabled("onDestory");
                break;
            case "onResume":
                DebugLogger.getInstance().debugIfEnabled("onResume");
                break;
            case "onPause":
                DebugLogger.getInstance().debugIfEnabled("onPause");
                break;
            case "onRestart":
                DebugLogger.getInstance().debugIfEnabled("onRestart");
                break;
            case "onNewIntent":
                DebugLogger.getInstance().debugIfEnabled("onNewIntent");
                break;
            case "onActivityResult":
                DebugLogger.getInstance().debugIfEnabled("onActivityResult");
                break;
            case "onKeyDown":
                DebugLogger.getInstance().debugIfEnabled("onKeyDown");
                break;
            case "onConfigurationChanged":
                DebugLogger.getInstance().debugIfEnabled("onConfigurationChanged");
                break;
            case "onRequestPermissionsResult":
                DebugLogger.getInstance().debugIfEnabled("onRequestPermissionsResult");
                break;
            // Unknown names pass with no checks and no log.
            default:
                break;
        }
    }

}
