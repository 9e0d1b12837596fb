/*
 * Carries one login result through chained setters; only the game token, uid and time can be read
 * back, while the other fields are only written.
 */
package com.telvirio.data;

import java.util.List;

/**
 * The login result handed to the game side. Setters return this so calls can be chained.
 */
public class LoginInfo {
    private String gametoken;
    private String mobile;
    private String msg;
    private String uid;
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    private List<String> bindAttr;
    /**
     * Time is kept as text and never parsed.
     */
    private String time;

    public LoginInfo setGametoken(String gametoken) {
        this.gametoken = gametoken;
        return this;
    }

    public LoginInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LoginInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public LoginInfo setBindAttr(List<String> bindAttr) {
        this.bindAttr = bindAttr;
        return this;
    }

    public LoginInfo setTime(String time) {
        this.time = time;
        return this;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getUid() {
        return uid;
    }

    public String getTime() {
        return time;
    }
}
