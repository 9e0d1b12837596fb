package com.sybevio.app.sdk.framework;

/**
 * Result of creating an order on the platform server (called on the UI thread).
 */
public interface PoolPayOrderListener {
    void onCreateOrderSuccess(PoolPayOrderInfo orderInfo);

    void onCreateOrderFailed(String errorMsg);
}
