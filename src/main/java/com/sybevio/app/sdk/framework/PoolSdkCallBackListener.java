package com.sybevio.app.sdk.framework;

/**
 * Result of the framework init.
 */
public interface PoolSdkCallBackListener {
    /** Init succeeded. */
    int INIT_SUCCESS = 11;
    /** Init failed. */
    int INIT_FAIL = -11;

    void poolSdkCallBack(int code, String msg);
}
