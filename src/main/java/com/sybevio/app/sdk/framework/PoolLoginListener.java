package com.sybevio.app.sdk.framework;

/**
 * Result of a login; success carries the login checked by the platform server.
 */
public interface PoolLoginListener {
    void onLoginSuccess(PoolLoginInfo loginInfo);

    void onLoginFailed(String msg);
}
