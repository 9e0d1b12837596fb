/*
 * Read-only result of an order query: order ids, total, pay time and status, plus the same
 * first-pay, second-pay ratio and filtered fields that AdBean carries.
 */
package com.telvirio.protocol.bean;

import java.util.List;

public class QuecyBean {
    private String order_id;
    private String transorder;
    private String total;
    private String first_pay;
    private int secondPayRatio;
    private List<String> filtered;
    /**
     * status defaults to false and paytime to "", so unfilled reads give those values, while the
     * other String and List fields give null.
     */
    private boolean status = false;
    private String paytime = "";
    public String getOrder_id() {
        return order_id;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public int getSecondPayRatio() {
        return secondPayRatio;
    }

    public List<String> getFiltered() {
        return filtered;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getTotal() {
        return total;
    }

    public String getTransorder() {
        return transorder;
    }

    public boolean isStatus() {
        return status;
    }
}
