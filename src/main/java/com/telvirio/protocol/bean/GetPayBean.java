/*
 * Reply data listing the pay ways for a product: a directPay flag and a list of entries, each
 * holding its type, payment type, currency, money, title and icon as text. Fields are only read
 * here, never set.
 */
package com.telvirio.protocol.bean;

import java.util.List;

/**
 * Pay ways offered for one product. directPay != 1 pays at once with the first entry.
 */
public class GetPayBean {
    /**
     * An int, so it is 0 when the key is absent, and 0 is not 1.
     */
    private int directPay;
    private List<PayList> paylist;

    public int getDirectPay() {
        return directPay;
    }

    public List<PayList> getPaylist() {
        return paylist;
    }

    public static class PayList {
        private String paytype;
        private String payment_type;
        private String currency;
        private String money;
        private String goods_title;
        private String icon;

        public String getPaytype() {
            return paytype;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getCurrency() {
            return currency;
        }

        public String getMoney() {
            return money;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
