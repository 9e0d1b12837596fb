package com.sybevio.app.sdk.framework;

/**
 * Told when the channel logged the player out.
 */
public interface PoolLogoutListener {
    void onLogoutSuccess();
}
