/*
 * Carries one login through two stages. The channel fills token, openId, timestamp and custom
 * through public setters, and PoolLoginChecker writes serverSign and userType through the
 * package-private setChecked. gameId and channelId have no setters here, so only code in this
 * package can fill them.
 */
package com.sybevio.app.sdk.framework;

/**
 * A channel login: filled by the channel, checked by PoolLoginChecker, which adds the server's sign.
 */
public class PoolLoginInfo {
    /**
     * Sent as-is by PoolLoginChecker; a null value leaves the key out of the request.
     */
    String gameId;
    String channelId;
    private String token;
    private String timestamp;
    private String openId;
    private String custom;
    /**
     * Null until a successful check; a reply without a sign sets it to an empty string.
     */
    private String serverSign;
    private String userType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Epoch seconds, as a String. */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getServerSign() {
        return serverSign;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Package-private, so only framework code sets the sign and type after the server check.
     */
    void setChecked(String serverSign, String userType) {
        this.serverSign = serverSign;
        this.userType = userType;
    }
}
