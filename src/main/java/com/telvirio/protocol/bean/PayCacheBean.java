/*
 * Keeps a pay order's amount, order id and shop id together with either an extra string or a Play
 * Billing Purchase, depending on which constructor is used.
 */
package com.telvirio.protocol.bean;

import com.android.billingclient.api.Purchase;

public class PayCacheBean {
    private String orderId;
    private String amount;
    private String shopId;
    private Purchase purchase;
    /**
     * Starts as "", so the Purchase constructor leaves getExtra returning "" rather than null.
     */
    private String extra = "";

    /**
     * Arguments run amount, orderId, shopId, so the amount comes before the order id; purchase
     * stays null here.
     */
    public PayCacheBean(String amount,String orderId,String shopId,String extra){
        this.amount = amount;
        this.orderId = orderId;
        this.shopId = shopId;
        this.extra = extra;
    }


    public PayCacheBean(String amount,String orderId,String shopId,Purchase purchase){
        this.amount = amount;
        this.orderId = orderId;
        this.shopId = shopId;
        this.purchase = purchase;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getShopId() {
        return shopId;
    }
}
