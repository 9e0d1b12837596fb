package com.sybevio.app.sdk.framework;

/**
 * Result of a payment; custom is the game's value from PoolPayInfo.
 */
public interface PoolPayListener {
    void onPaySuccess(String custom);

    void onPayFailed(String custom, String msg);
}
