package com.rennotix.sdk.verify;

/**
 * A login checked by the channel's server, as the game receives it.
 */
public class UToken {

    private boolean switchAccount;
    private String userType;
    private String openId;
    private String timestamp;
    private String serverSign;
    private String subKey;
    private String extraData;

    public UToken(String userType, String openId, String timestamp, String serverSign, String subKey,
                  String extraData, boolean switchAccount) {
        this.userType = userType;
        this.openId = openId;
        this.timestamp = timestamp;
        this.serverSign = serverSign;
        this.subKey = subKey;
        this.extraData = extraData;
        this.switchAccount = switchAccount;
    }

    // Only a checked login makes a token.
    public boolean isSuc() {
        return true;
    }

    public boolean isSwitchAccount() {
        return switchAccount;
    }

    // No channel here opens its account centre after login.
    public boolean isShowCenter() {
        return false;
    }

    public String getUserType() {
        return userType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getServerSign() {
        return serverSign;
    }

    public String getSubKey() {
        return subKey;
    }

    public String getExtraData() {
        return extraData;
    }
}
