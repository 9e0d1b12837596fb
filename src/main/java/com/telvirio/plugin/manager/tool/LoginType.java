package com.telvirio.plugin.manager.tool;

/**
 * How a user signed in; getType() is the text put in reports and in the login history.
 */
public enum LoginType {
    QUICK("quick"),
    ACCOUNT("account"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    VISITOR("visitor"),
    NAVER("naver"),
    REGISTER("register"),
    OTHER("other");

    private final String type;

    LoginType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
