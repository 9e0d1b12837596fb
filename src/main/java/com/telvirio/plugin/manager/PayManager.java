/*
 * Tracks purchase orders until the server confirms their outcome. newestPay records an order in
 * the in-memory map and in a preferences string. A background thread then waits 15 seconds and
 * sends a query, and the response handler either reports the purchase through AdManager or signals
 * failure, dropping the order from both stores. cacheQuery replays the stored string later, so
 * orders whose result never arrived are queried again. getInstance must run first, since it
 * creates the preferences handle and the map every other method uses.
 */
package com.telvirio.plugin.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.PayInfo;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.AdBean;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.QuecyBean;
import com.telvirio.protocol.param.PayParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.Base64Util;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * Preference key for pending orders, stored as "payid||payinfoJson&&" segments appended one
     * after another.
     */
    final String keyCache = "cacheOrderid";
    final static String filename = "pay_list_billno";

    static SharedPreferences sharedata;
    static PayManager payManager;
    static final String TAG = "PayManager";

    /**
     * Orders awaiting a query result, keyed by order id; filled by newestPay and by toJson on
     * replay, and emptied from the query callback, which runs apart from the caller's thread.
     */
    static Map<String, PayInfo> map;
    /**
     * Only the most recent order id is remembered, so a repeated id is ignored only when it
     * directly follows itself.
     */
    private String lastOrderId = "";

    private PayManager() {
    }

    private String getData(String payId) {
        return sharedata.getString(payId, "");
    }


    /**
     * Needs TelviRio to hold an activity before the first call, because the preferences file is
     * opened here.
     */
    public static PayManager getInstance() {
        // The preferences handle and map are created together with the instance, so neither is
        // null once getInstance has returned.
        if (payManager == null) {
            payManager = new PayManager();
            sharedata = TelviRio.getInstance().getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
            map = new ConcurrentHashMap<>();
        }
        return payManager;
    }

    /**
     * 支付失败
     */
    private void payFail(String orderId, boolean reportResult) {
        //支付失败
        if (reportResult) {
            // With reportResult false (the cache replay path) no failure callback fires, but the
            // order is still removed from the map.
            SDKManager.getInstance().callForPay("fail", false);
        }
        // An empty id comes from a whole-query failure, where no single order is known.
        if (!TextUtils.isEmpty(orderId)) {
            remove(orderId);
        }
    }

    private void payResult(final String orderid, final boolean reportResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //延迟15秒后查询订单
                try {
                    // The delay gives the server time to record the payment; an interrupt skips
                    // the query entirely. orderid may be one id or a whole cached string, and
                    // toJson handles both.
                    Thread.sleep(15000);
                    queryResultFromServer(toJson(orderid), reportResult);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 支付成功
     *
     * @param transOrder 透传参数
     * @param payTime    支付完成时间
     */
    private void paySuccess(String orderId, String first_pay, String transOrder, String payTime, boolean reportResult, QuecyBean quecyBean) {
        //支付成功
        Log.e(TAG, "paySuccess=" + orderId);
        Log.e(TAG, "paySuccess=" + (map.get(orderId) != null));
        if (reportResult) {
            SDKManager.getInstance().callForPay("success", true);
        }
        // time stays 0 when payTime is missing, not numeric, or shorter than 10 digits.
        long time = 0;
        // Only orders still in the map are forwarded, so an order that was never registered
        // reports success to the caller but produces no purchase event.
        if (!TextUtils.isEmpty(orderId) && map.get(orderId) != null) {
            PayInfo payInfo = map.get(orderId);
            if (!TextUtils.isEmpty(payTime)) {
                try {
                    // More than 10 digits is taken as milliseconds, exactly 10 as seconds:
                    // "1234567890" becomes 1234567890000.
                    if (payTime.length() > 10) {
                        time = Long.parseLong(payTime);
                    } else if (payTime.length() == 10) {
                        time = Long.parseLong(payTime) * 1000;
                    }

                } catch (Exception e) {

                }
            }

            // quecyBean is dereferenced here, so the callback must pass the response item itself.
            AdBean adBean = new AdBean(quecyBean.getSecondPayRatio(), quecyBean.getFirst_pay());

            AdManager.getInstance().purchase(TelviRio.getInstance().getActivity(), payInfo.getAmount(), payInfo.getProducatId(), payInfo.getCurrency(), orderId, payInfo.getDescription(), time, payInfo.getPayType(), payInfo.getServerId(), first_pay, transOrder, adBean);
            remove(orderId);
        }
    }


    private void remove(String orderId) {
        // Keys are matched with equals, so a null orderId matches nothing.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(orderId)) {
                iterator.remove();
            }
        }
    }


    private void removeData(String key, String orderid) {
        String data = getData(key);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String[] split = data.split("&&");
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            // Matching is by substring over the whole segment, id and JSON together, not by exact
            // id.
            if (!s.contains(orderid)) {
                sb.append(s).append("&&");
            }
        }

        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedata.edit();
        // The rebuilt string keeps trailing "&&"; when every segment matched it becomes empty and
        // cacheQuery sends nothing.
        editor.putString(key, sb.toString());
        editor.apply();
    }

    private void saveData(String key, String payId, PayInfo payInfo) {
        SharedPreferences.Editor editor = sharedata.edit();
        StringBuilder sb = new StringBuilder();
        String data = getData(key);
        if (!TextUtils.isEmpty(data)) {
            sb.append(data);
        }
        // Appends without looking for an existing segment with the same id.
        sb.append(payId).append("||").append(GsonUtil.getInstance().toJson(payInfo)).append("&&");

        editor.putString(key, sb.toString());
        editor.apply();
    }

    private String toJson(String orders) {
        //[{"oid":"..."},...]
        JSONArray jsonArray = new JSONArray();
        // No "&&" means a bare id from newestPay; a cached string always contains it because
        // saveData ends every segment with "&&".
        if (!orders.contains("&&")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oid", orders);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            String[] split = orders.split("&&");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // The cached path also reloads each order's PayInfo into the map, so
                        // paySuccess can find it after a restart.
                        String payid = s.substring(0, s.indexOf("||"));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("oid", payid);
                        PayInfo payInfo = GsonUtil.getInstance().fromJson(s.substring(s.indexOf("||") + 2), PayInfo.class);

                        map.put(payid, payInfo);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // For example "A||{...}&&B||{...}&&" yields [{"oid":"A"},{"oid":"B"}].
        return jsonArray.toString();
    }

    /**
     * 缓存订单查询
     */
    public void cacheOrderid() {
        try {
            // Catches exceptions from reading the cache and starting the thread, not those raised
            // later on that thread.
            cacheQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存订单查询
     */
    public void cacheQuery() {
        //payid||payinfo&&payid||payinfo&&
        String cacheOids = getData(keyCache);
        if (!TextUtils.isEmpty(cacheOids)) {
            // Replayed orders skip callForPay, but confirmed ones still reach AdManager.purchase.
            payResult(cacheOids, false);
        }
    }

    /**
     * 最近选择要支付的商品
     *
     * @param orderId 订单id
     * @param payInfo 下单的商品信息
     * @param reportResult 是否回调支付结果
     */
    public synchronized void newestPay(String orderId, PayInfo payInfo, boolean reportResult) {
        //同一订单号不重复处理
        if (lastOrderId.equals(orderId))
            return;
        // Saved to preferences before the query starts, so the order survives the app closing
        // during the 15-second wait.
        lastOrderId = orderId;
        saveData(keyCache, orderId, payInfo);
        map.put(orderId, payInfo);
        payResult(orderId, reportResult);
    }


    /**
     * 从服务器查询支付结果
     */
    public void queryResultFromServer(final String orderArray, final boolean reportResult) {
        // The JSON array of order ids is Base64-encoded into the ord field; the token needs
        // getLoginBean to return a bean.
        String encodedOrders = Base64Util.encodeString(orderArray.getBytes());
        final PayParam queryParam = new PayParam();
        queryParam.setAppid(AppConstants.appId);
        queryParam.setToken(SDKManager.getInstance().getLoginBean().getToken());
        queryParam.setOrd(encodedOrders);

        HttpManager.getInstance().postByRsa(SDKType.SDK_QUERY_ORDER, TelviRio.getInstance().getActivity(), queryParam, new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                // Tells the callback to parse the body as BaseBean<List<QuecyBean>>, which the
                // cast in onResponse relies on.
                return TypeToken.getParameterized(BaseBean.class,
                        TypeToken.getParameterized(List.class, QuecyBean.class).getType()).getType();
            }

            @Override
            public void onResponse(Object o, String input) {
                onResponse((BaseBean<List<QuecyBean>>) o, input);
            }

            public void onResponse(BaseBean<List<QuecyBean>> baseBean, String input) {
                // 查询到最新的订单状态
                Log.e(TAG, "onResponse=" + input);
                Log.e(TAG, "onResponse=" + new Gson().toJson(baseBean.getData()));
                // The raw reply goes to AdManager before the code check, so every response is
                // reported.
                AdManager.getInstance().payResponse(input, orderArray, "more");
                if (baseBean.getCode() == 200) {
                    List<QuecyBean> listData = baseBean.getData();
                    for (QuecyBean queryBean : listData) {
                        try {
                            boolean status = queryBean.isStatus();
                            // Each returned order leaves the stored string whatever its status, so
                            // it won't be replayed after a failure either.
                            removeData(keyCache, queryBean.getOrder_id());
                            if (status) {
                                paySuccess(queryBean.getOrder_id(), queryBean.getFirst_pay(), queryBean.getTransorder(), queryBean.getPaytime(), reportResult, queryBean);
                                AdManager.getInstance().pay_gear(queryBean.getFiltered());

                            } else {
                                AdManager.getInstance().payError(input, "code=" + baseBean.getCode(), "");
                                payFail(queryBean.getOrder_id(), reportResult);
                            }
                            remove(queryBean.getOrder_id());
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse e:" + e.getMessage());
                        }
                    }
                } else {
                    // A non-200 code fails once for the whole batch without touching the map or
                    // stored string, so those orders stay cached for the next cacheQuery.
                    AdManager.getInstance().payError(input, "code=" + baseBean.getCode(), "");
                    payFail("", reportResult);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                AdManager.getInstance().payError(GsonUtil.getInstance().toJson(queryParam), "", e.getMessage());
                Log.e(TAG, "onFailure=" + e.getMessage());
                // A network failure likewise leaves stored orders in place for a later replay.
                payFail("", reportResult);
            }
        });

    }


}
