/*
 * Gathers order-creation fields through chained setters and stores each value as given, with no
 * checks, defaults or conversions, so any field left unset stays null. Every value is a String,
 * amounts included, so any formatting is left to the caller.
 */
package com.telvirio.protocol.param;

/**
 * Order creation (CenterToPay). Setters return this so calls can be chained.
 */
public class CenterToPayParams {
    /**
     * amount with currency, and actualamount with actual_currency, form two amount-and-currency
     * pairs, each set by its own setter.
     */
    private String amount;
    private String paychar;
    private String actualamount;
    /**
     * billno comes from the caller; nothing here creates an order id.
     */
    private String billno;
    private String commodityid;
    private String extrainfo;
    private String currency;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverid;
    private String actual_currency;
    private String subject;
    private String payment_type;
    private String goods_title;

    public CenterToPayParams setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Setter names do not follow the field names: setPayChar writes paychar and setCommodityId
     * writes commodityid, while setActual_currency, setPayment_type and setGoods_title keep the
     * underscores. Code that reads this object by field name sees the lowercase forms.
     */
    public CenterToPayParams setPayChar(String paychar) {
        this.paychar = paychar;
        return this;
    }

    public CenterToPayParams setActualAmount(String actualamount) {
        this.actualamount = actualamount;
        return this;
    }

    public CenterToPayParams setBillno(String billno) {
        this.billno = billno;
        return this;
    }

    public CenterToPayParams setCommodityId(String commodityid) {
        this.commodityid = commodityid;
        return this;
    }

    public CenterToPayParams setExtraInfo(String extrainfo) {
        this.extrainfo = extrainfo;
        return this;
    }

    public CenterToPayParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public CenterToPayParams setRoleId(String roleid) {
        this.roleid = roleid;
        return this;
    }

    public CenterToPayParams setRoleLevel(String rolelevel) {
        this.rolelevel = rolelevel;
        return this;
    }

    public CenterToPayParams setRoleName(String rolename) {
        this.rolename = rolename;
        return this;
    }

    public CenterToPayParams setServerId(String serverid) {
        this.serverid = serverid;
        return this;
    }

    public CenterToPayParams setActual_currency(String actual_currency) {
        this.actual_currency = actual_currency;
        return this;
    }

    public CenterToPayParams setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public CenterToPayParams setPayment_type(String payment_type) {
        this.payment_type = payment_type;
        return this;
    }

    public CenterToPayParams setGoods_title(String goods_title) {
        this.goods_title = goods_title;
        return this;
    }
}
