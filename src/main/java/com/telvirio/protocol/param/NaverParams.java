/*
 * Holds a single access_token string, set by the constructor.
 */
package com.telvirio.protocol.param;

public class NaverParams {
    private String access_token;

    public NaverParams(String access_token) {
        this.access_token = access_token;
    }
}
