package com.telvirio.protocol.param;

/**
 * Order query: ord is Base64 of the JSON array of {"oid":billno}.
 */
public class PayParam {
    private String appid;
    private String token;
    private String ord;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }
}
