/*
 * Holds the fields of a payment callback, and each constructor fills a different subset. The
 * string fields default to "", so a field that a constructor skips stays empty instead of null.
 * paymold always holds the text of a PayType.
 */
package com.telvirio.protocol.param;

public class PayBackParams {
    private String amount = "";
    private String orderid = "";
    private String serverid = "";
    private String roleid = "";
    private String paymold = "";
    private String shopid = "";
    private String paydata;


    public PayBackParams(String serverid, String roleid, String paydata,PayType paymold) {
        this.serverid = serverid;
        this.roleid = roleid;
        this.paydata = paydata;
        // Calls getType on the enum, so a null PayType throws a NullPointerException here.
        this.paymold = paymold.getType();
    }

    public PayBackParams(String amount, String orderid, String shopid, String paydata,PayType paymold) {
        this.amount = amount;
        this.orderid = orderid;
        this.shopid = shopid;
        this.paydata = paydata;
        this.paymold = paymold.getType();
    }

    /**
     * This form sets paydata to "" itself, while the other two store whatever paydata they are
     * given, including null.
     */
    public PayBackParams(String orderid,PayType paymold) {
        this.orderid = orderid;
        this.paydata = "";
        this.paymold = paymold.getType();
    }

    /**
     * Maps each store to the text put in paymold: GOOGLE gives "google" and ONESTORE gives
     * "onestore".
     */
    public enum PayType{
        GOOGLE("google"),ONESTORE("onestore");

        String mType;
        PayType(String type){
            this.mType = type;
        }
        public String getType(){
            return mType;
        }
    }
}
