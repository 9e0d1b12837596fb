/*
 * Drives a One Store purchase end to end through a singleton. oneStorePlay opens a preferences
 * store and initializes the store client. The client's setup callback first handles any cached
 * unconfirmed receipt, then asks the backend for an order via onPlaceOrder. An accepted order
 * fills the shared fields and launches the store purchase, whose payResult caches the receipt
 * before notifyToService reports it. A 200 reply clears that cache, reports the purchase to
 * AdManager and consumes it. A receipt that never gets a 200 reply stays cached and is resent at
 * the next successful setup.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.PayInfo;
import com.telvirio.plugin.listener.OneStoreInitInf;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.AdBean;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CenterToPayBean;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.protocol.bean.PayCacheBean;
import com.telvirio.protocol.param.CenterToPayParams;
import com.telvirio.protocol.param.PayBackParams;
import com.google.gson.reflect.TypeToken;

import app.util.Base64Util;
import app.util.SdkConfig;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneStorePayManager {
    private final String TAG = "OneStorePayManager";
    /**
     * Name of the private preferences file that keeps the Base64 cached receipt across app
     * restarts.
     */
    private final String PREFS_NAME = "one_pay_err_info";
    private final String UNCONFIRMED_KEY = "one_unconfirmed_order";
    private final String NOT_CONSUMED_KEY = "one_not_consumed_order";
    /**
     * Stays null until oneStorePlay runs createSharedP, and the cache helpers do nothing while it
     * is null.
     */
    private SharedPreferences preferences;
    /**
     * State of the current purchase. The order callback in onPlaceOrder sets it, and payResult and
     * notifyToService read it, so only one purchase at a time is tracked and a new order
     * overwrites these values.
     */
    private String amount="",orderId="",shopId="",currency="",productId="",subscription="",serverId=""; private long productTime=0;

    /**
     * Holder class idiom: the JVM creates INSTANCE lazily, exactly once, on the first getInstance
     * call.
     */
    private static class PayBuilder {
        public static final OneStorePayManager INSTANCE = new OneStorePayManager();
    }
    public static OneStorePayManager getInstance() {
        return PayBuilder.INSTANCE;
    }

    /**
     * Posts the Base64-encoded receipt to the pay-back endpoint. isNew is true for a purchase just
     * made and false for a cached receipt being resent. A network failure reaches SDKManager only
     * when isNew is true, so a failed resend stays silent. A non-200 reply is reported either way.
     */
    private void notifyToService(boolean isNew, String receipt, String amount, String orderid, String shopid) {
        PayBackParams param = new PayBackParams(amount,orderid,shopid, Base64Util.encodeString(receipt.getBytes()), PayBackParams.PayType.ONESTORE);
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_BACK, TelviRio.getInstance().getActivity(), param, new BaseCallback<BaseBean<AdBean>>() {
            @Override
            public void onResponse(BaseBean<AdBean> res, String message) {
                Log.e(TAG,"rrr="+message);
                if (res.getCode() == 200) {
                    // Only a 200 reply clears the cached receipt. Any other reply, or a network
                    // failure, leaves it for checkUnconfirmed to resend.
                    clearCache(UNCONFIRMED_KEY);
                    if(isNew){
                        SDKManager.getInstance().callForPay(res.getMsg(),true);
                    }
                    AdManager.getInstance().purchase(TelviRio.getInstance().getActivity(), OneStorePayManager.this.amount, productId, currency, OneStorePayManager.this.orderId, subscription, productTime, "One Store", serverId,res.getData().getFirst_pay(),"",res.getData());
                }else{
                    payFailed(res.getMsg());
                }
                // Runs after both 200 and non-200 replies, and onFailure does the same, so the
                // store purchase is consumed whatever the backend answers.
                OneStoreManagerInf.getInstance().consumePuchase();
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG,"ttt="+t.getMessage());
                OneStoreManagerInf.getInstance().consumePuchase();
                if(isNew){
                    payFailed(t.getMessage());
                }
            }

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, AdBean.class).getType();
            }
        });
    }

    /**
     * Wraps each raw purchase string as an object with "purchase" and "type":"onestore",
     * Base64-encodes the whole array and posts it to the history endpoint. The reply is only
     * logged. An entry whose put throws is skipped, and the rest are still sent.
     */
    private void notifyHistoryToService(List<String> purchases) {
        JSONArray array=new JSONArray();
        for (String purchase:purchases) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("purchase",purchase);
                obj.put("type", "onestore");
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        PayBackParams param = new PayBackParams("","","", Base64Util.encodeString(array.toString().getBytes()), PayBackParams.PayType.GOOGLE);
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_HISTORY_QUERY, TelviRio.getInstance().getActivity(), param, new BaseCallback<BaseBean<Object>>() {
            @Override
            public void onResponse(BaseBean<Object> res, String message) {
                Log.e(TAG,"history rrr="+message);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG,"history ttt="+t.getMessage());
            }

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }
        });
    }

    public void payFailed(String message) {
        SDKManager.getInstance().callForPay(message,false);
    }
    /**
     * Serializes obj with Gson and then Base64-encodes the JSON text; checkUnconfirmed reverses
     * both steps. apply writes to disk asynchronously.
     */
    private void addCache(String key,Object obj){
        if(preferences==null){return;}
        String json= Base64Util.encodeString(GsonUtil.getInstance().toJson(obj).getBytes());
        preferences.edit().putString(key,json).apply();
    }
    private void clearCache(String key){
        if(preferences==null){return;}
        // Stores an empty string instead of removing the key, and checkUnconfirmed treats an empty
        // value as no pending receipt.
        preferences.edit().putString(key,"").apply();
    }
    /**
     * On a given setup, either resends the one cached receipt as a non-new report or, when nothing
     * is cached, asks the store client for outstanding purchases. It never does both.
     */
    private void checkUnconfirmed(){
        if(preferences==null){return;}
        String json=preferences.getString(UNCONFIRMED_KEY, "");
        if(!TextUtils.isEmpty(json)){
            PayCacheBean payCacheBean = GsonUtil.getInstance().fromJson(Base64Util.decodeString(json), PayCacheBean.class);
            notifyToService(false,payCacheBean.getExtra(),payCacheBean.getAmount(),payCacheBean.getOrderId(),payCacheBean.getShopId());
        }else {
            OneStoreManagerInf.getInstance().queryPurchasesAsync();
        }
    }
    /**
     * Opened only once, so later calls keep the first instance even when a different context is
     * passed.
     */
    private void createSharedP(Context context){
        if(preferences!=null){return;}
        preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    //1st step
    public void oneStorePlay(final Activity act, final PayInfo payInfo, final GetPayBean.PayList payType) {
        // Runs before init so that the setup callback's cache reads and writes find preferences
        // already open.
        createSharedP(act);

        OneStoreManagerInf.getInstance().init(act, SdkConfig.getProperty("onestore_public_key"), new OneStoreInitInf() {
            @Override
            public void onSetupFinished(boolean res, String des) {
                // A failed setup reports nothing to SDKManager here. Only a successful setup goes
                // on to place the order.
                if (res) {
                    // Runs before the new order so a pending receipt's report starts first. Both
                    // calls are asynchronous, so their replies may arrive in either order.
                    checkUnconfirmed();
                    onPlaceOrder(payInfo,payType);
                }
            }

            @Override
            public void noticeHistoryToServer(List<String> purchases) {
                notifyHistoryToService(purchases);
            }

            @Override
            public void payResult(boolean isConfirm,final String json) {
                // When isConfirm is false, the json string is passed on unchanged as the failure
                // message.
                if(isConfirm){
                    Log.e("ddddgegeg","payResult json="+json);
                    // Cached before the network call, so the receipt survives a failed report or
                    // an app restart. The amount and ids come from the fields set by the accepted
                    // order in onPlaceOrder.
                    addCache(UNCONFIRMED_KEY,new PayCacheBean(amount,orderId,shopId,json));
                    notifyToService(true,json,amount,orderId,shopId);
                }else {
                    payFailed(json);
                }
            }

            @Override
            public void onServiceDisconnected() {
                // A lost store connection is reported as a failure with an empty message.
                payFailed("");
            }
        });
    }

    //2nd step
    public void onPlaceOrder(PayInfo info, GetPayBean.PayList payType) {
        currency = info.getCurrency();
        subscription = info.getDescription();
        productId = info.getProducatId();
        final CenterToPayParams param = new CenterToPayParams()
                .setAmount(info.getAmount())
                .setPayChar(payType.getPaytype())
                .setActualAmount(payType.getMoney())
                .setBillno(info.getBillno())
                .setCommodityId(info.getProducatId())
                .setExtraInfo(info.getExtrainfo())
                .setCurrency(info.getCurrency())
                .setRoleId(info.getRoleId())
                .setRoleLevel(info.getRoleLevel())
                .setRoleName(info.getRoleName())
                .setServerId(info.getServerId())
                .setActual_currency(payType.getCurrency())
                .setSubject(info.getSubject())
                .setPayment_type(payType.getPayment_type())
                .setGoods_title(payType.getGoods_title())
        ;

        Log.d("telvirio_debug","parma="+ GsonUtil.getInstance().toJson(param));
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_GET, TelviRio.getInstance().getActivity(), param, new BaseCallback<BaseBean<CenterToPayBean>>() {

            @Override
            public void onResponse(BaseBean<CenterToPayBean> res, String message) {
                Log.e(TAG,"oneStorePlay="+ GsonUtil.getInstance().toJson(res));
                if (res.getCode() == 200) {
                    // orderId becomes the backend's bill number, and AppConstants.orderIds maps it
                    // back to the game's own bill number.
                    amount=info.getAmount();
                    orderId=res.getData().getBillno();
                    shopId=info.getProducatId();
                    serverId=info.getServerId();
                    productTime= System.currentTimeMillis();
                    AppConstants.orderIds.put(orderId,info.getBillno());
                    AdManager.getInstance().checkout(amount, shopId, currency, orderId, info.getDescription(), serverId, info.getPayType(),res.getData().getDateline());
                    // Launches the store purchase with the product id and the backend order id;
                    // its outcome comes back through payResult.
                    OneStoreManagerInf.getInstance().oneStorePlay(TelviRio.getInstance().getActivity(),info.getProducatId(),orderId);
                }else{
                    payFailed(res.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG,"oneStorePlay=onFailure="+ t.getMessage());
                payFailed(t.getMessage());
            }

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, CenterToPayBean.class).getType();
            }
        });

    }

    /**
     * Forwards every activity result to the store client without filtering on the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("anndndndndnd",  "================");
        OneStoreManagerInf.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void payDestory() {
        OneStoreManagerInf.getInstance().payDestory();
    }
}
