/*
 * Runs one-time in-app purchases through the Play Billing library and reports each one to the game
 * server, as a lazily created singleton. googlePlay registers an order with the server, stores the
 * returned bill number in instance fields and then calls startPay, which launches the billing
 * flow. The client's PurchasesUpdatedListener caches each successful purchase under
 * UNCONFIRMED_KEY and reports it through notifyToService; only a server code 200 clears that cache
 * and consumes the purchase. A NEED_QUERY flag in SharedPreferences, a 10 s timer and a separate
 * history listener re-query owned purchases, report them to the history endpoint and consume them
 * 3 s later. init must run first, because it creates the handler, the preferences and the main
 * client that the other methods read. A second client serves localized price lookups, and
 * preRegister reports owned products whose id ends in "gift".
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.LPDetailsInfo;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.AdBean;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CenterToPayBean;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.protocol.bean.PayCacheBean;
import com.telvirio.protocol.param.CenterToPayParams;
import com.telvirio.protocol.param.PayBackParams;
import com.google.common.collect.ImmutableList;
import com.google.gson.reflect.TypeToken;

import app.log.DebugLogger;

import app.util.Base64Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayManager {
    private final String TAG = "GooglePayManager";
    /**
     * Name of the SharedPreferences file that holds every persisted value in this class: the
     * unconfirmed purchase, the reported order ids, the NEED_QUERY flag and the reg_index counter
     * used by preRegister.
     */
    private final String PREFS_NAME = "jewan_pay_err_info";
    /**
     * Holds one PayCacheBean, written as Gson JSON and then Base64 by addCache. A success writes
     * it before the server report, and a code 200 blanks it.
     */
    private final String UNCONFIRMED_KEY = "unconfirmed_order";
    /**
     * Holds the reported order ids, newest first, each followed by the literal separator that
     * addSuccessId appends and getSuccessIds splits on.
     */
    private final String SID = "success_id";
    /**
     * Set to true by startPay when the billing flow launches, and set back to false once a
     * purchase result or server reply is handled. The timer and checkNeed read it to decide
     * whether a history query is still owed.
     */
    private final String NEED_QUERY = "need_query";
    private final String NOT_CONSUMED_KEY = "not_consumed_order";
    private final String separator = "&&";
    private boolean connectSuc = false;
    /**
     * Reset to "GP0" at the start of each googlePlay call and set to the Play order id when a
     * purchase succeeds. query() compares it so the purchase that was just reported is not sent
     * again as history.
     */
    private String googlePayId = "GP0";
    /**
     * amount, orderId, shopId and serverId are assigned only after the server accepts the order in
     * googlePlay, while currency, subscription and productId are set before the request is sent.
     * The purchase listener and notifyToService read these fields later, so they describe only the
     * most recent order.
     */
    private String amount ="";//充值金额
    private String orderId ="STID";//订单
    private String shopId ="";
    private String currency ="";
    private String productId ="";
    private String subscription ="";
    private String serverId = "";
    /**
     * Main client used for purchases, acknowledge and consume. It is created once in
     * createBillingClient and never replaced.
     */
    private BillingClient billingClient;
    /**
     * Separate client used only by queryLocalGoods, with a listener that ignores purchase updates.
     */
    private BillingClient queryBillingClient;
    private BillingClient preBillingClient;
    private BillingClientStateListener mBillingClientStateListener;
    private BillingClientStateListener mHistoryStateListener;
    private SharedPreferences preferences;
    /**
     * True while mTimer is counting down. While it is set, startPay refuses new payments and the
     * main setup listener skips its own purchase query.
     */
    private boolean timeRunning = false;
    /**
     * Reported order ids, newest first, loaded by getSuccessIds. Any orderId found here skips the
     * AdManager analytics calls in notifyToService, so a repeated report does not repeat them.
     */
    private List<String> successIds;
    private Handler mHandler = null;
    /**
     * Time of the last notifyToService call that passed the debounce, in epoch milliseconds.
     */
    private long lastNotifyTime = 0;

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first call to getInstance, and class
     * initialization makes that creation thread-safe.
     */
    private static class PayBuilder{
        public static final GooglePayManager INSTANCE = new GooglePayManager();
    }

    public static GooglePayManager getInstance() {
        return PayBuilder.INSTANCE;
    }

    /**
     * One-shot 10 000 ms timer. Its tick interval equals its duration, so onTick does no work.
     * Code elsewhere also calls onFinish directly to run the check at once, without cancelling the
     * countdown.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000 * 10, 1000 * 10) {
        public void onTick(long millisUnfinished) {
        }
        public void onFinish() {
            // Cleared before the check, so a direct onFinish call also ends the "timer running"
            // state that startPay and the setup listener test.
            timeRunning = false;
            // The history pass runs only while NEED_QUERY is still true, meaning a launched
            // billing flow never got a result. The flag is cleared first so the pass runs once per
            // launch.
            if (getNeedQuery(TelviRio.getInstance().getActivity())){
                setPayHistory(TelviRio.getInstance().getActivity(), false);
                // The client may not exist yet if the timer fires before init. createBillingClient
                // itself returns early when a client already exists.
                if (billingClient == null){
                    createBillingClient(TelviRio.getInstance().getActivity());
                }
                createHistoryStateListener(TelviRio.getInstance().getActivity());
                // Reconnects with the history listener, whose setup callback runs
                // queryAndConsumePurchase(true).
                billingClient.startConnection(mHistoryStateListener);
            }
        }
    };

    /**
     * Starts the timer only when NEED_QUERY is set and no countdown is already running, so
     * repeated calls arm it once.
     */
    private void checkNeed(){
        try {
            if (getNeedQuery(TelviRio.getInstance().getActivity())){
                if (timeRunning){
                    return;
                }
                timeRunning = true;
                mTimer.start();
            }
        } catch (Exception e) {
            // On any exception the running flag is reset, so a later checkNeed can start the timer
            // again.
            timeRunning = false;
            e.printStackTrace();
        }
    }

    /**
     * Prepends the id and rewrites the whole stored string. Example: with [b, a] in memory, adding
     * c stores c, b, a, each followed by the separator. There is no duplicate check, and the call
     * does nothing until createSharedP has loaded the list.
     */
    public void addSuccessId(String orderId){
        if (successIds != null && preferences != null) {
            successIds.add(0, orderId);
            StringBuilder ids = new StringBuilder();
            for (String s : successIds) {
                ids.append(s).append("IBOKEI");
            }
            preferences.edit().putString(SID, ids.toString()).apply();
        }
    }

    /**
     * 获取所有缓存的成功id
     */
    public void getSuccessIds() {
        // Replaces the in-memory list with a fresh one. Trailing empty strings are dropped by
        // String.split, so the separator after the last id adds no empty entry.
        successIds = new ArrayList<>();
        if (preferences != null){
            String stored = preferences.getString(SID, "");
            if (!TextUtils.isEmpty(stored)){
                String[] strArr = stored.split("IBOKEI");
                int count = 0;
                for (String str :strArr) {
                    // The cap applies on the ninth element. With ten stored ids, the first eight
                    // (the newest) are kept, written back and the method returns. With eight or
                    // fewer, nothing is rewritten.
                    if (count>=8) {
                        StringBuilder ids = new StringBuilder();
                        for (String s : successIds) {
                            // Empty pieces, such as one produced by a leading separator, are left
                            // out of the rewritten string but remain in the in-memory list.
                            if (!TextUtils.isEmpty(s)){
                                ids.append(s).append("IBOKEI");
                            }
                        }
                        preferences.edit().putString(SID, ids.toString()).apply();
                        return;
                    }
                    successIds.add(str);
                    count++;
                }
            }
        }
    }

    /**
     * Registers the order with the server (SDK_PAY_GET) using fields from PayInfo and the chosen
     * PayList entry. On code 200 it starts the billing flow; on any other code or a network
     * failure it reports failure through payFailed.
     */
    public void googlePlay(PayInfo payInfo, GetPayBean.PayList payList) {
        // Reset so that query() does not skip a purchase whose Play order id matched the previous
        // payment.
        googlePayId = "GP0";
        currency = payInfo.getCurrency();
        subscription = payInfo.getDescription();
        productId = payInfo.getProducatId();
        CenterToPayParams payParams = new CenterToPayParams()
                .setAmount(payInfo.getAmount())
                .setPayChar(payList.getPaytype())
                .setActualAmount(payList.getMoney())
                .setBillno(payInfo.getBillno())
                .setCommodityId(payInfo.getProducatId())
                .setExtraInfo(payInfo.getExtrainfo())
                .setCurrency(payInfo.getCurrency())
                .setRoleId(payInfo.getRoleId())
                .setRoleLevel(payInfo.getRoleLevel())
                .setRoleName(payInfo.getRoleName())
                .setServerId(payInfo.getServerId())
                .setActual_currency(payList.getCurrency())
                .setSubject(payInfo.getSubject())
                .setPayment_type(payList.getPayment_type())
                .setGoods_title(payList.getGoods_title());
        Log.d("telvirio_debug", "parma=" +GsonUtil.getInstance().toJson(payParams));
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_GET, TelviRio.getInstance().getActivity(),
                payParams, new BaseCallback<BaseBean<CenterToPayBean>>() {


                    @Override
                    public Type getTypeInfo() {
                        // Gives the HTTP layer the generic type BaseBean<CenterToPayBean>, which a
                        // plain class literal cannot express.
                        return TypeToken.getParameterized(BaseBean.class, CenterToPayBean.class).getType();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        DebugLogger.getInstance().debugIfEnabled(new Object[]{"pay error", t.getMessage()});
                        payFailed(t.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean<CenterToPayBean> baseBean, String json) {
                        DebugLogger.getInstance().debugIfEnabled(new Object[]{"pay rawData", json});
                        // Only code 200 counts as an accepted order. Any other code passes the
                        // server message to payFailed.
                        if (baseBean.getCode() == 200) {
                            amount = payInfo.getAmount();
                            orderId = baseBean.getData().getBillno();
                            shopId = payInfo.getProducatId();
                            serverId = payInfo.getServerId();
                            // Records which caller bill number belongs to this server bill number,
                            // in the shared AppConstants.orderIds map.
                            AppConstants.orderIds.put(orderId, payInfo.getBillno());
                            AdManager.getInstance().checkout(amount, shopId, currency, orderId, payInfo.getDescription(), serverId, payInfo.getPayType(), baseBean.getData().getDateline());
                            startPay(TelviRio.getInstance().getActivity(), payInfo.getProducatId());
                        } else {
                            payFailed( baseBean.getMsg());
                        }
                    }
                });

    }

    /**
     * Every failure path ends here, reporting the message to SDKManager with a false success flag.
     */
    public void payFailed(String msg) {
        SDKManager.getInstance().callForPay(msg, false);
    }

    public void init(Activity activity) {
        // A Handler built without a Looper binds to the calling thread's Looper, so init must run
        // on a thread that has one. The later 3 s consume delays run on that thread.
        mHandler = new Handler();
        // The preferences must exist before checkUnconfirmed, and loading them also fills
        // successIds, which notifyToService reads.
        createSharedP(activity);
        createBillingClient(activity);
        createBillingClientStateListener(activity);
        // Resends a purchase left over from an earlier run with isFront false, so it makes no UI
        // callback and does not change NEED_QUERY.
        checkUnconfirmed();
        // The connection starts last. When setup finishes, mBillingClientStateListener queries
        // owned purchases.
        billingClient.startConnection(mBillingClientStateListener);
    }

    private void createSharedP(Context context){
        // Opens the private preferences file once; later calls reuse the same instance.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            getSuccessIds();
        }
    }

    private void checkUnconfirmed(){
        if (preferences == null) {
            return;
        }
        String data = preferences.getString(UNCONFIRMED_KEY, "");
        if (!TextUtils.isEmpty(data)) {
            // Reverses addCache: Base64 decode, then Gson parse into PayCacheBean, which carries
            // the amount, order id, shop id and Purchase.
            PayCacheBean pc = GsonUtil.getInstance().fromJson(Base64Util.decodeString(data), PayCacheBean.class);
            notifyToService(false, pc.getPurchase(), pc.getAmount(), pc.getOrderId(), pc.getShopId());
        }
    }

    /**
     * Serializes with Gson, encodes the UTF bytes as Base64 and stores the result as a string
     * under the given key. The call does nothing before createSharedP.
     */
    private void addCache(String key, Object o){
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(key, Base64Util.encodeString(GsonUtil.getInstance().toJson(o).getBytes()))
                .apply();
    }

    private void clearCache(String key){
        if (preferences == null) {
            return;
        }
        // Blanks the key instead of removing it. Readers treat the empty string as "no entry"
        // through TextUtils.isEmpty.
        preferences.edit().putString(key,"")
                .apply();
    }

    private void createBillingClient(Context context) {
        // Returns early when a client already exists, so init, the timer and payResume share one
        // client and one purchase listener.
        if (billingClient != null){
            return;
        }
        billingClient = BillingClient.newBuilder(context)
                .enableAutoServiceReconnection()
                // listener to be notified of updates.
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        Log.e(TAG, "onPurchasesUpdated: code=" + billingResult.getResponseCode()
                                + ", subCode=" + billingResult.getOnPurchasesUpdatedSubResponseCode()
                                + ", message=" + billingResult.getDebugMessage());
                        // A result counts as usable only with response code OK and a non-null
                        // list. Each purchase is then handled by its state, where 1 is PURCHASED
                        // in Purchase.PurchaseState.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() == 1) {
                                    // Recorded so that query() leaves this purchase out of the
                                    // history report.
                                    googlePayId = purchase.getOrderId();
                                    Log.e(TAG, "Purchase success, ");
                                    // The purchase is cached under UNCONFIRMED_KEY before it is reported. If
                                    // the report fails or the process dies first, checkUnconfirmed
                                    // resends it on the next init. UNCONFIRMED_KEY holds one purchase only,
                                    // so a newer success overwrites an older unconfirmed one.
                                    addCache(UNCONFIRMED_KEY,new PayCacheBean(amount,orderId,shopId,purchase));
                                    notifyToService(true, purchase, amount, orderId, shopId);
                                    // Acknowledging happens at once. Consuming waits for a server
                                    // code 200 in notifyToService.
                                    if (!purchase.isAcknowledged()) {
                                        acknowledgePurchase(purchase);
                                    }
                                } else {
                                    // Any other state, such as pending, takes the failure path:
                                    // NEED_QUERY is cleared, the timer is ended early, an
                                    // order-only error report is sent and the caller is told the
                                    // payment failed.
                                    setPayHistory(TelviRio.getInstance().getActivity(), false);
                                    if (timeRunning && mTimer != null){
                                        // Because NEED_QUERY was just cleared, this direct
                                        // onFinish call only resets timeRunning and starts no
                                        // history query.
                                        mTimer.onFinish();
                                    }
                                    notifyToServiceWithErr(null, "", orderId, "");
                                    payFailed("failed");
                                }
                            }
                        } else {
                            // A non-OK code or a null list, for example after the user cancels,
                            // takes the same failure path with the current orderId.
                            setPayHistory(TelviRio.getInstance().getActivity(), false);
                            if (timeRunning && mTimer != null){
                                mTimer.onFinish();
                            }
                            notifyToServiceWithErr(null, "", orderId, "");
                            payFailed("failed");
                            Log.e(TAG, "orderId="+ orderId);
                        }
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * Built once and reused for every connection of the main client. When setup finishes it
     * queries owned purchases with isCheck false, but only when AppConstants.openGooglePay is set
     * and no history timer is pending; a pending timer leaves the work to the history listener.
     */
    private synchronized void createBillingClientStateListener(Activity activity) {
        if (mBillingClientStateListener != null) {
            return;
        }
        mBillingClientStateListener = new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected=======");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG, "onBillingSetupFinished=======BillingResult=");
                // The setup result code is not checked here; queryAndConsumePurchase checks the
                // query's own result code.
                if (!timeRunning && AppConstants.openGooglePay){
                    queryAndConsumePurchase(false);
                }
            }
        };
    }

    /**
     * Used only by the timer. When setup finishes it runs queryAndConsumePurchase(true) whatever
     * the result code is.
     */
    private synchronized void createHistoryStateListener(Activity activity) {
        if (mHistoryStateListener != null) {
            return;
        }
        mHistoryStateListener = new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "history onBillingServiceDisconnected=======");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG, "history onBillingSetupFinished=======BillingResult=" + billingResult.getResponseCode());
                queryAndConsumePurchase(true);
            }
        };
    }

    /**
     * Posts the purchase JSON, Base64-encoded, to SDK_PAY_BACK with amount, order id and shop id.
     * On a 200 reply it clears the unconfirmed cache, consumes the purchase, notifies the caller
     * when isFront is set and remembers the order id. Any other reply or a failure is also sent to
     * the error endpoint.
     */
    private void notifyToService(boolean isFront, Purchase purchase, String amount, String orderId, String shopId) {
        // This is a 3 s debounce over all orders. A call within 3000 ms of the previous accepted
        // call is dropped entirely, with no server post and no cache clear. lastNotifyTime starts at 0,
        // so the first call always passes.
        if ((System.currentTimeMillis() - lastNotifyTime) < 3000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        // Analytics for the purchase is sent before the server post, and it is skipped for orders
        // already in successIds.
        if (!TextUtils.isEmpty(orderId) && !successIds.contains(orderId)) {
            AdManager.getInstance().payService(GsonUtil.getInstance().toJson(purchase), this.orderId, this.amount);
        }

        // Built from the parameters and not the fields, so a cached purchase resent by
        // checkUnconfirmed keeps its own amount, order and shop.
        PayBackParams payParams = new PayBackParams(amount, orderId, shopId, Base64Util.encodeString(GsonUtil.getInstance().toJson(purchase).getBytes()), PayBackParams.PayType.GOOGLE);
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_BACK, TelviRio.getInstance().getActivity(), payParams, new BaseCallback<BaseBean<AdBean>>() {

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, AdBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<AdBean> baseBean, String json) {
                Log.e(TAG, "rrr=" + json);
                if (!TextUtils.isEmpty(orderId) && !successIds.contains(orderId)) {
                    AdManager.getInstance().payResponse(json, GooglePayManager.this.orderId, GooglePayManager.this.amount);
                }
                // For a foreground payment, any reply means the flow has ended. NEED_QUERY is
                // cleared and the pending timer is finished early before the code is checked.
                if (isFront) {
                    setPayHistory(TelviRio.getInstance().getActivity(), false);
                    if (timeRunning && mTimer != null){
                        mTimer.onFinish();
                    }
                }
                // Only a 200 clears the UNCONFIRMED_KEY cache and consumes the purchase. Any other code
                // leaves the purchase unconsumed and the cache in place, so a later init or
                // history query can resend it.
                if (baseBean.getCode() == 200) {
                    // Passes the reply's filtered value to AdManager before the cache is cleared
                    // and the purchase consumed.
                    AdManager.getInstance().pay_gear(baseBean.getData().getFiltered());
                    clearCache(UNCONFIRMED_KEY);
                    consumePurchase(purchase);
                    if (isFront) {
                        SDKManager.getInstance().callForPay(baseBean.getMsg(), true);
                    }
                    if (!TextUtils.isEmpty(orderId) && !successIds.contains(orderId)) {
                        AdManager.getInstance().purchase(TelviRio.getInstance().getActivity(), GooglePayManager.this.amount, productId, currency, GooglePayManager.this.orderId, subscription, System.currentTimeMillis(), "google", serverId, baseBean.getData().getFirst_pay(), googlePayId, baseBean.getData());
                    }
                    // Added last, so every successIds.contains check made earlier in this callback
                    // still sees this order as new.
                    addSuccessId(orderId);
                } else {
                    if (!TextUtils.isEmpty(orderId) && !successIds.contains(orderId)) {
                        AdManager.getInstance().payError(json, "code="+baseBean.getCode(), "");
                    }
                    // The purchase is also sent to the error endpoint. It stays unconsumed and
                    // cached, so it can be reported again later.
                    notifyToServiceWithErr(purchase, amount, orderId, shopId);
                    if (isFront) {
                        payFailed( baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure the cache is kept and the purchase is not consumed. For a
                // foreground payment the caller is told it failed, and NEED_QUERY and the timer
                // are ended.
                if (!TextUtils.isEmpty(orderId) && !successIds.contains(orderId)) {
                    AdManager.getInstance().payError( GsonUtil.getInstance().toJson(payParams), "", t.getMessage());
                }
                notifyToServiceWithErr(purchase, amount, orderId, shopId);
                Log.e(TAG, "ttt=" + t.getMessage());
                if (isFront) {
                    payFailed( t.getMessage());
                    setPayHistory(TelviRio.getInstance().getActivity(), false);
                    if (timeRunning && mTimer != null){
                        mTimer.onFinish();
                    }
                }

            }
        });
    }

    /**
     * Sends the role's server id, role id and the purchase JSON to SDK_PRE_REGISTER. Whatever the
     * reply or failure, the purchase is acknowledged if needed and then consumed, so later
     * purchase queries no longer return it.
     */
    private void notifyPreRegToService(Purchase pc, RoleInfo role) {
        PayBackParams payParams = new PayBackParams(role.getServerId(), role.getRoleid(), Base64Util.encodeString(GsonUtil.getInstance().toJson(pc).getBytes()), PayBackParams.PayType.GOOGLE);
        HttpManager.getInstance().postByRsa(SDKType.SDK_PRE_REGISTER, TelviRio.getInstance().getActivity(), payParams, new BaseCallback<BaseBean<Object>>() {

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(BaseBean<Object> baseBean, String json) {
                Log.e(TAG, "notifyPreRegToService=" + json);
                if (!pc.isAcknowledged()) {
                    acknowledgePurchase(pc);
                }
                consumePurchase(pc);
            }

            @Override
            public void onFailure(Throwable t) {
                if (!pc.isAcknowledged()) {
                    acknowledgePurchase(pc);
                }
                consumePurchase(pc);
                Log.e(TAG, "notifyPreRegToService err=" + t.getMessage());
            }

        });
    }

    /**
     * Reports a problem order to SDK_ORDER_ERR. With a null purchase only the order id is sent;
     * otherwise the same fields as a normal report are sent. The reply and any failure are only
     * logged.
     */
    private void notifyToServiceWithErr(Purchase purchase, String amount, String orderId, String shopId) {
        PayBackParams payParams;
        if (purchase == null) {
            payParams = new PayBackParams(orderId, PayBackParams.PayType.GOOGLE);
        } else {
            payParams = new PayBackParams(amount, orderId, shopId, Base64Util.encodeString(GsonUtil.getInstance().toJson(purchase).getBytes()), PayBackParams.PayType.GOOGLE);
        }
        HttpManager.getInstance().postByRsa(SDKType.SDK_ORDER_ERR, TelviRio.getInstance().getActivity(), payParams, new BaseCallback<BaseBean<Object>>() {

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(BaseBean<Object> baseBean, String json) {
                Log.e(TAG, "err suc=" + json);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "err=" + t.getMessage());
            }

        });
    }

    /**
     * 启动google play 支付界面
     */
    private void startPay(Activity activity, String skuId) {
        // While the 10 s history timer is pending, a new payment is refused with the message
        // "close".
        if (timeRunning){
            payFailed("close");
            return;
        }
        // Asks for details of the single one-time (INAPP) product the order was created for.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(ProductType.INAPP)
                        .setProductId(skuId)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         QueryProductDetailsResult queryDetailsResult) {
                        Log.e(TAG, "querySkuDetailsAsync=getResponseCode==" + billingResult.getResponseCode());
                        // A non-OK query result reports the order error and fails the payment with
                        // the library's debug message.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            List<ProductDetails> skuDetailsList = queryDetailsResult.getProductDetailsList();
                            Log.e(TAG, "onProductDetailsResponse:Code: " + billingResult.getResponseCode()
                                    + ",ProductDetails.size=" + skuDetailsList.size());
                            if (!skuDetailsList.isEmpty()) {
                                // Usually one product comes back, since only one id was requested,
                                // but each returned product is handled in turn.
                                for (ProductDetails productDetails : skuDetailsList) {
                                    boolean launched = false;
                                    List<ProductDetails.OneTimePurchaseOfferDetails> offerDetailsList =
                                            productDetails.getOneTimePurchaseOfferDetailsList();
                                    // The first one-time offer supplies the offer token. A product
                                    // without offers fails the payment with "no price".
                                    if(offerDetailsList != null && !offerDetailsList.isEmpty()){
                                        ProductDetails.OneTimePurchaseOfferDetails offerDetail = offerDetailsList.get(0);
                                        if (offerDetail == null){
                                            payFailed("offer null");
                                            return;
                                        }
                                        ImmutableList productDetailsParamsList =
                                                ImmutableList.of(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                .setProductDetails(productDetails)
                                                                .setOfferToken(offerDetail.getOfferToken())
                                                                .build()
                                                );
                                        BillingFlowParams billingFlowParams =
                                                BillingFlowParams.newBuilder()
                                                        .setProductDetailsParamsList(productDetailsParamsList)
                                                        .setObfuscatedAccountId(orderId)
                                                        .build();

                                        int responseCode = billingClient.launchBillingFlow(activity,
                                                billingFlowParams).getResponseCode();
                                        Log.e(TAG, "ProductDetails=" + GsonUtil.getInstance().toJson(productDetails));
                                        // A non-OK launch code sends the order error report, but
                                        // the caller gets no payFailed here.
                                        if (responseCode == BillingResponseCode.OK){
                                            Log.e(TAG, "成功启动google UI界面");
                                            launched = true;
                                        } else {
                                            notifyToServiceWithErr(null, "", orderId, "");
                                            Log.e(TAG, "LaunchBillingFlow Fail,code=" + responseCode);
                                        }

                                    } else {
                                        payFailed("no price");
                                        return;
                                    }
                                    // True arms NEED_QUERY, so checkPayHistory and the timer can
                                    // recover the result if onPurchasesUpdated never delivers one.
                                    // False clears it after a failed launch.
                                    setPayHistory(activity, launched);
                                }
                            } else {
                                // An OK result with no products takes the same failure path as a
                                // failed query.
                                notifyToServiceWithErr(null, "", orderId, "");
                                payFailed(billingResult.getDebugMessage());
                                Log.e(TAG, "skuDetailsList is empty.");
                            }
                        } else {
                            notifyToServiceWithErr(null, "", orderId, "");
                            payFailed(billingResult.getDebugMessage());
                            Log.e(TAG, "Get SkuDetails Failed,Msg=" + billingResult.getDebugMessage());
                        }
                    }
                }
        );
    }

    /**
     * 消耗内购产品
     */
    private void consumePurchase(Purchase purchase) {
        // Consumes by purchase token, which lets the same one-time product be bought again. The
        // result is only logged, and a failure leaves the purchase to be found by a later query.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                Log.e(TAG, "onConsumeResponse, code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.e(TAG, "onConsumeResponse,code=BillingResponseCode.OK");
                } else {
                    Log.e(TAG, "onConsumeResponse=getDebugMessage==" + billingResult.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 查询内购历史记录
     */
    private void query() {
        // Run by payResume. It sends every PURCHASED purchase, except "gift" products and the one
        // whose order id equals googlePayId, to the history endpoint, then acknowledges and
        // consumes every collected purchase 3000 ms later. The query's result code is not
        // examined.
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult, List<Purchase> purchaseList) {
                        if(purchaseList.isEmpty()){
                            Log.e(TAG, "===query=Empty====");
                            return;
                        }
                        List<String> oridata = new ArrayList<>();
                        List<Purchase> toConsume = new ArrayList<>();
                        for (Purchase purchase:purchaseList) {
                            Log.e(TAG, "query=1====");
                            if (purchase.getPurchaseState() == 1){
                                Log.e(TAG, "query:orig:" + purchase.getOriginalJson());
                                try {
                                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                                    String pid = json.optString("productId");
                                    Log.e(TAG, "query:pid:" + pid);
                                    // Products whose id ends in "gift" are left unconsumed for
                                    // preRegister. When the JSON cannot be parsed, the error is
                                    // logged and the purchase is still processed.
                                    if (pid.endsWith("gift")){
                                        continue;
                                    }
                                } catch (Exception e){
                                    Log.e(TAG, "query:err: " + e.getMessage());
                                }
                                // The purchase just reported by the live flow is left out of the
                                // history report, but it is still added to toConsume.
                                if (!googlePayId.equals(purchase.getOrderId())) {
                                    oridata.add(purchase.getOriginalJson());
                                }
                                toConsume.add(purchase);
                            }
                            Log.e(TAG, "query:purchase:" + GsonUtil.getInstance().toJson(purchase));
                        }
                        if (!oridata.isEmpty()) {
                            notifyHistoryToService(oridata);
                        }
                        if (!toConsume.isEmpty()){
                            // Consumption is scheduled 3000 ms later on mHandler's thread and does
                            // not wait for the history post to finish or succeed.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (Purchase purchase:toConsume){
                                        if (!purchase.isAcknowledged()) {
                                            acknowledgePurchase(purchase);
                                        }
                                        consumePurchase(purchase);
                                    }
                                }
                            }, 3000);

                        }

                    }
                }
        );
    }

    /**
     * Makes sure the preferences are open, then reads NEED_QUERY. The result is false when the
     * flag was never written or the preferences are missing.
     */
    public boolean getNeedQuery(Activity activity) {
        createSharedP(activity);
        if (preferences != null) {
            return preferences.getBoolean(NEED_QUERY, false);
        }
        return false;
    }

    /**
     * Writes NEED_QUERY asynchronously through apply. The method is synchronized, so concurrent
     * callers write one at a time.
     */
    public synchronized void setPayHistory(Activity activity, boolean need) {
        createSharedP(activity);
        if (preferences == null) {
            return;
        }
        preferences.edit().putBoolean(NEED_QUERY, need).apply();
    }

    /**
     * 查询所有未 consume 的商品，上报后延迟消耗
     */
    private void queryAndConsumePurchase( final boolean isCheck) {
        // Handles only an OK result with a non-null list. The "gift" filter runs before the state
        // check, so gift products are skipped in any state. Every other PURCHASED purchase is
        // queued for consumption, but at most 4 of them go into the history report. Example: 6
        // owned purchases give 4 reported and 6 consumed.
        if (billingClient == null){
            return;
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult, List<Purchase> purchaseList) {
                        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchaseList != null) {
                            List<String> oridata = new ArrayList<>();
                            List<Purchase> toConsume = new ArrayList<>();
                            for (Purchase purchase : purchaseList) {
                                try {
                                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                                    String pid = json.optString("productId");
                                    Log.e(TAG, "queryAndConsumePurchase:pid:" + pid);
                                    if (pid.endsWith("gift")){
                                        continue;
                                    }
                                } catch (Exception e){
                                    Log.e(TAG, "queryAndConsumePurchase:err: " + e.getMessage());
                                }
                                if (purchase.getPurchaseState() == 1){
                                    // The cap applies only to the report list; toConsume below has
                                    // no limit.
                                    if (oridata.size() <4){
                                        oridata.add(purchase.getOriginalJson());
                                    }
                                    toConsume.add(purchase);
                                }
                            }
                            // The post is sent even when the list is empty, in which case it
                            // carries an empty JSON array.
                            notifyHistoryToService(oridata);
                            if (!toConsume.isEmpty()) {
                                // Acknowledge and consume run together 3000 ms after the report
                                // was sent.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (Purchase purchase:toConsume){
                                            if (!purchase.isAcknowledged()) {
                                                acknowledgePurchase(purchase);
                                            }
                                            consumePurchase(purchase);
                                        }
                                    }
                                }, 3000);
                            }
                        }

                    }
                }
        );
    }

    /**
     * Acknowledges by purchase token on the main client. The result is only logged, and nothing
     * retries a failure here.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingResponseCode.OK) {
                    Log.i(TAG, "Acknowledge purchase success");
                } else {
                    Log.i(TAG, "Acknowledge purchase failed,code=" + responseCode
                            + ",\nerrorMsg=" + billingResult.getDebugMessage());
                }
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }
    /**
     * 查询预注册礼包购买记录并通知服务端
     *
     * @param role 玩家角色信息
     */
    public void preRegister(Activity activity, final RoleInfo role) {
        // The stored reg_index counter starts at 1 and is raised before each query. Stored values
        // 1, 2 and 3 go ahead and 4 or more return, so at most three queries run over the app's
        // stored state. Without preferences the counter stays at 1 and is never limited.
        if (billingClient == null) {
            return;
        }
        int times = 1;
        if (preferences != null){
            times = preferences.getInt("reg_index", 1);
        }
        if (times > 3) {
            return;
        }
        if (preferences != null) {
            preferences.edit().putInt("reg_index", (times + 1)).apply();
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult, List<Purchase> purchaseList) {
                        // A failed query or an empty list only logs and leaves the counter already
                        // raised.
                        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                            Log.e(TAG, "===preReg:queryPurchasesAsync fail, code=" + billingResult.getResponseCode());
                            return;
                        }
                        if (purchaseList == null || purchaseList.isEmpty()) {
                            Log.e(TAG, "===preReg:empty");
                            return;
                        }
                        for (Purchase pc : purchaseList) {
                            if (pc == null) {
                                continue;
                            }
                            if (pc.getPurchaseState() == 1) {
                                Log.e(TAG, "===preReg:PURCHASED= " + pc.getOriginalJson());
                                try {
                                    JSONObject json = new JSONObject(pc.getOriginalJson());
                                    String pid = json.optString("productId");
                                    Log.e(TAG, "===preReg=productId====" + pid);
                                    // Only products whose id ends in "gift" are reported for the
                                    // role; other purchases are left to the other query paths.
                                    if (!TextUtils.isEmpty(pid) && pid.endsWith("gift")) {
                                        notifyPreRegToService(pc, role);
                                    }

                                } catch (Exception e) {
                                    Log.e(TAG, "===preReg=err=" + e.getMessage());
                                }
                                Log.e(TAG, "===preReg=purchase====" + GsonUtil.getInstance().toJson(pc));
                            }
                        }

                    }
                });
    }

    /**
     * Wraps each original purchase JSON as {"purchase": json, "type": "google"}, serializes the
     * array, Base64-encodes it and sends it as the purchase field with empty amount, order and
     * shop. Example: two purchases give a two-element array. The reply is only logged.
     */
    private void notifyHistoryToService(List<String> oridata) {
        JSONArray jsonArray = new JSONArray();
        for (String str:oridata){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("purchase", str);
                jsonObject.put("type", "google");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PayBackParams params = new PayBackParams("", "", "", Base64Util.encodeString(jsonArray.toString().getBytes()), PayBackParams.PayType.GOOGLE);
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_HISTORY_QUERY, TelviRio.getInstance().getActivity(), params, new BaseCallback<BaseBean<Object>>() {

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(BaseBean<Object> baseBean, String json) {
                Log.e(TAG, "history rrr=" + json);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "history ttt=" + t.getMessage());
            }

        });
    }

    public void payResume(Activity activity, RoleInfo roleInfo) {
        // init runs only when no client exists yet. It also creates mHandler, which the check
        // below requires.
        if (billingClient == null) {
            init(activity);
        }
        // Without a role id, or when init has not created the handler, no history query is run.
        if (roleInfo == null || TextUtils.isEmpty(roleInfo.getRoleid()) || mHandler == null) {
            return;
        }
        // A one-shot 4000 ms delay, whose ticks do nothing, before query() looks for owned
        // purchases.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                query();
            }
        }.start();
    }

    /**
     * Ends both client connections and cancels the history timer. The client fields are not
     * cleared, so a later payResume does not run init again.
     */
    public void payDestory() {
        Log.e(TAG, "payDestory");
        if (billingClient != null) {
            billingClient.endConnection();
        }
        if (queryBillingClient != null) {
            queryBillingClient.endConnection();
        }
        if (mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * Runs checkNeed 5000 ms later on mHandler. The call does nothing before init has created the
     * handler.
     */
    public synchronized void checkPayHistory(Activity activity) {
        if (mHandler == null){
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNeed();
            }
        }, 5000);
    }

    /**
     * Looks up localized prices for the given one-time products on the separate query client and
     * turns each product into an LPDetailsInfo. A null or empty id list fails at once.
     */
    public void queryLocalGoods(Activity activity, List<String> skuIds, final BKInf<List<LPDetailsInfo>> listBKInf) {
        if (skuIds == null || skuIds.isEmpty()){
            DebugLogger.getInstance().debugIfEnabled(new Object[]{"查询本地化商品失败， productIds参数异常！"});
            listBKInf.onFail("查询本地化商品失败， productIds 参数异常！");
            return;
        }
        if (queryBillingClient == null){
            // Created once with a listener that ignores purchase updates, because this client only
            // reads product details.
            queryBillingClient = BillingClient.newBuilder(activity)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        }
                    }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }
        // A new connection is started on every call, and its setup result code is not checked
        // before querying.
        queryBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is reported as a failure to the caller's callback.
                listBKInf.onFail("onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                for (String skuId:skuIds){
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductType(ProductType.INAPP)
                                    .setProductId(skuId)
                                    .build());
                }
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                queryBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        // Only an OK result reaches the callback. A non-OK code produces neither
                        // success nor failure.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            List<ProductDetails> skuDetailsList = queryProductDetailsResult.getProductDetailsList();
                            if (!skuDetailsList.isEmpty()) {
                                List<LPDetailsInfo> lpDetailsInfoList = new ArrayList<>();
                                for (ProductDetails skuDetails : skuDetailsList) {
                                    String price = "";
                                    String priceCurrencyCode = "";
                                    long priceMicros = 0;
                                    // Products without a one-time offer keep an empty price and
                                    // currency and 0 micros.
                                    if (skuDetails.getOneTimePurchaseOfferDetails() != null) {
                                        priceCurrencyCode = skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                        // For TWD, "$" in the formatted price is replaced, for
                                        // example "$150.00" becomes "NT$150.00"; other currencies
                                        // keep the library's text.
                                        price = "TWD".equals(skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()) ? skuDetails.getOneTimePurchaseOfferDetails()
                                                .getFormattedPrice().replace("$", "NT$") : skuDetails.getOneTimePurchaseOfferDetails()
                                                .getFormattedPrice();
                                        priceMicros = skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                    }
                                    LPDetailsInfo lpDetailsInfo = new LPDetailsInfo()
                                            .setPrice(price)
                                            .setTitle(skuDetails.getTitle())
                                            .setType(skuDetails.getProductType())
                                            .setPriceCurrencyCode(priceCurrencyCode)
                                            .setDescription(skuDetails.getDescription())
                                            .setPriceAmountMicros(priceMicros)
                                            .setProductId(skuDetails.getProductId());
                                    lpDetailsInfoList.add(lpDetailsInfo);
                                    Log.e("GooglePayManager", "LPDetailsInfo=" + GsonUtil.getInstance().toJson(lpDetailsInfo));
                                }
                                listBKInf.onSuccess(lpDetailsInfoList, "success");
                            } else {
                                // An OK result with no products is reported as a failure.
                                listBKInf.onFail("LPDetailsInfoList is empty");
                                Log.e(TAG, "LPDetailsInfoList is empty.");
                            }
                        }
                    }
                });
            }
        });

    }
}
