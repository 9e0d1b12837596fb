/*
 * Carries a second-pay ratio and a first-pay value set at construction, plus a chainable inform
 * flag.
 */
package com.telvirio.protocol.bean;

import java.util.List;

public class AdBean {
    private int secondPayRatio;
    private String first_pay;
    /**
     * No constructor or setter assigns this, so getFiltered returns null on an instance built
     * here.
     */
    private List<String> filtered;
    private boolean inform;


    public AdBean(int secondPayRatio, String first_pay) {
        this.secondPayRatio = secondPayRatio;
        this.first_pay = first_pay;
    }

    public List<String> getFiltered() {
        return filtered;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public int getSecondPayRatio() {
        return secondPayRatio;
    }

    public boolean isInform() {
        return inform;
    }

    /**
     * Returns this so the call can chain after the constructor.
     */
    public AdBean setInform(boolean inform) {
        this.inform = inform;
        return this;
    }
}
