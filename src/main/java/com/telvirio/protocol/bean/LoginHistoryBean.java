/*
 * Stores one past login's name, password, time, type, uid and validJwtString. All are fixed by the
 * constructor except the password, which setPwd can replace.
 */
package com.telvirio.protocol.bean;

/**
 * One saved login of this device (kept by HistoryManager as Base64 of its JSON).
 */
public class LoginHistoryBean {
    private String userName;
    private String pwd;
    private long loginTime;
    /**
     * Holds the text form of the login type, as given by LoginType.getType(), not the enum
     * constant.
     */
    private String loginType;
    private String uid;
    private String validJwtString;

    public LoginHistoryBean(String userName, String pwd, long loginTime, String loginType, String uid, String validJwtString) {
        this.userName = userName;
        this.pwd = pwd;
        this.loginTime = loginTime;
        this.loginType = loginType;
        this.uid = uid;
        this.validJwtString = validJwtString;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getUid() {
        return uid;
    }

    public String getValidJwtString() {
        return validJwtString;
    }
}
