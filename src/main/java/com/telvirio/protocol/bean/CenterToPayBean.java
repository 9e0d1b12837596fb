/*
 * Read-only holder for a pay order's amount, bill number, currency, dateline, extra info and pay
 * URL. Nothing in the class assigns the fields, so a plain new instance returns null from every
 * getter.
 */
package com.telvirio.protocol.bean;

import java.util.List;

public class CenterToPayBean {
    private String amount;
    private String Billno;
    private String currency;
    private String dateline;
    private List<Object> extinfo;
    private String PayUrl;

    public String getAmount() {
        return amount;
    }

    public String getBillno() {
        return Billno;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDateline() {
        return dateline;
    }

    public List<Object> getExtinfo() {
        return extinfo;
    }

    public String getPayUrl() {
        return PayUrl;
    }
}
