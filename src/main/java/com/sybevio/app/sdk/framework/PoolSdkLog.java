/*
 * Writes framework messages to the Android log under the tag PoolSDK.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

/**
 * Log of the Pool framework.
 */
public class PoolSdkLog {
    private static final String TAG = "PoolSDK";

    public static void logInfo(String msg) {
        // The "" prefix turns a null msg into "null".
        Log.i(TAG, "" + msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, "" + msg);
    }
}
