/*
 * Handles two steps of a payment. createOrder posts the game's PoolPayInfo, with game and channel
 * ids from PoolSdkConfig, to the url given at construction and turns the reply into a
 * PoolPayOrderInfo. getProductIdByAmountAndProductName then takes that order and maps its amount
 * and the product name onto a store product id from PoolSdkConfig's product table. The payInfo
 * given at construction supplies fallbacks when the server leaves fields out.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Creates an order on the platform server; answers on the UI thread.
 */
public class PoolPayCreateOrder {
    private final PoolPayInfo payInfo;
    private final String userId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
        this.payInfo = payInfo;
        this.userId = userId;
        this.url = url;
    }

    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", PoolSdkConfig.getConfigByKey("game_id"));
            body.put("channelId", PoolSdkConfig.getConfigByKey("game_channel_id"));
            body.put("userId", userId);
            body.put("roleId", payInfo.getRoleID());
            body.put("roleName", payInfo.getRoleName());
            body.put("roleLevel", payInfo.getRoleLevel());
            body.put("serverId", payInfo.getServerID());
            body.put("serverName", payInfo.getServerName());
            body.put("productId", payInfo.getProductId());
            body.put("productName", payInfo.getProductName());
            body.put("productDesc", payInfo.getProductDesc());
            body.put("amount", payInfo.getAmount());
            body.put("exchange", payInfo.getExchange());
            body.put("custom", payInfo.getCustom());
        } catch (Exception ignored) {
        }
        PoolHttp.post(url, body, new PoolHttp.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                PoolPayOrderInfo order = new PoolPayOrderInfo();
                // optString gives an empty string when queryId is absent, which the check below
                // rejects.
                order.queryId = data.optString("queryId");
                // The server may override server, amount and role; each falls back to the
                // request's value only when its key is missing.
                order.serverID = data.optString("serverID", payInfo.getServerID());
                order.postAmount = data.optString("postAmount", payInfo.getAmount());
                order.roleID = data.optString("roleID", payInfo.getRoleID());
                // An order without an id is a failure, so success always carries a non-empty
                // queryId.
                if (order.queryId.isEmpty()) {
                    listener.onCreateOrderFailed("no order id");
                } else {
                    listener.onCreateOrderSuccess(order);
                }
            }

            @Override
            public void onFail(String msg) {
                PoolSdkLog.logError("create order failed:" + msg);
                // Unlike PoolLoginChecker, this listener must not be null: both paths call it
                // directly.
                listener.onCreateOrderFailed(msg);
            }
        });
    }

    /**
     * The store product id for the charged amount and product name, from the product table
     * (an entry with the same amount and name, else the first one with the same amount).
     */
    public String getProductIdByAmountAndProductName(PoolPayOrderInfo orderInfo, PoolPayInfo info) {
        // The server's amount wins; the game's amount is used only when the order has none.
        String amount = orderInfo.getPostAmount();
        if (amount == null || amount.isEmpty()) {
            amount = info.getAmount();
        }
        String byAmount = null;
        JSONArray products = PoolSdkConfig.getProducts();
        // An exact name match returns at once, else the first amount match is kept; e.g. amount
        // "4.99" with entries {4.99, "Gems"} then {4.99, "Pack"}: name "Pack" gives Pack's id,
        // name "Other" gives Gems's id.
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            // Entries that are not objects, or whose amount differs, are skipped.
            if (product == null || !sameAmount(amount, product.optString("amount"))) {
                continue;
            }
            // The name compare is exact and case-sensitive; a null product name never matches.
            if (product.optString("productName").equals(info.getProductName())) {
                return product.optString("productId");
            }
            if (byAmount == null) {
                byAmount = product.optString("productId");
            }
        }
        if (byAmount == null) {
            PoolSdkLog.logError("no product id for amount " + amount + " and name " + info.getProductName());
            // No entry has this amount, so an empty id is returned rather than null.
            return "";
        }
        return byAmount;
    }

    private static boolean sameAmount(String a, String b) {
        try {
            // The numeric compare ignores scale, so "4.99" matches "4.990" and " 5 " matches
            // "5.00" after trimming.
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (Exception e) {
            // A null or non-numeric amount counts as no match.
            return false;
        }
    }
}
