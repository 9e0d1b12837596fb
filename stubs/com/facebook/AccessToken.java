// Plain stand-in for Facebook's AccessToken. Its fields are what the SDK sends to its server as Facebook
// login data.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
