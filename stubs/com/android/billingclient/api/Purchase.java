// Plain stand-in for Google Play Billing (com.android.billingclient.api): only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase made in the stand-in store. Plain fields only, so it survives a Gson round trip.
 * State: 0 unspecified, 1 purchased, 2 pending.
 */
public class Purchase {
    private String orderId;
    private String purchaseToken;
    private String originalJson;
    private int purchaseState;
    private boolean acknowledged;

    Purchase(String orderId, String purchaseToken, String packageName, String productId,
             String obfuscatedAccountId, int purchaseState) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseToken", purchaseToken);
            json.put("obfuscatedAccountId", obfuscatedAccountId);
            json.put("quantity", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.originalJson = json.toString();
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    void setAcknowledged() {
        acknowledged = true;
    }
}
