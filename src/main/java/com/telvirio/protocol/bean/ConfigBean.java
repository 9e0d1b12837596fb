package com.telvirio.protocol.bean;

/**
 * SDK config: the user-agreement and privacy URLs and whether the register link is shown (1 = on).
 */
public class ConfigBean {
    private String useragree;
    private String agree;
    private int simulator_account_onoff;

    public String getUseragree() {
        return useragree;
    }

    public String getAgree() {
        return agree;
    }

    public int getSimulator_account_onoff() {
        return simulator_account_onoff;
    }
}
