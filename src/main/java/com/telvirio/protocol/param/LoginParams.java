/*
 * Builds a login, bind or delete-account request through chained setters. Every field is a String
 * stored as given, and any field left unset stays null.
 */
package com.telvirio.protocol.param;

/**
 * Login, bind and delete-account request. logintype "1" account, "3" third party, "999" quick.
 */
public class LoginParams {
    private String logintype;
    private String uname;
    private String password;
    private String validjwtstring;
    private String thirdparty;
    private String thirddata;

    public LoginParams setLogintype(String logintype) {
        this.logintype = logintype;
        return this;
    }

    public LoginParams setUname(String uname) {
        this.uname = uname;
        return this;
    }

    public LoginParams setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * The setter's camel case differs from the field, which is spelled validjwtstring.
     */
    public LoginParams setValidJwtString(String validjwtstring) {
        this.validjwtstring = validjwtstring;
        return this;
    }

    public LoginParams setThirdparty(String thirdparty) {
        this.thirdparty = thirdparty;
        return this;
    }

    public LoginParams setThirddata(String thirddata) {
        this.thirddata = thirddata;
        return this;
    }
}
