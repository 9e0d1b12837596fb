package com.sybevio.app.sdk.framework;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Settings of the Pool framework, read from assets/poolsdk.json: currency, game and channel ids,
 * the platform server's URLs and the store product table.
 */
public class PoolSdkConfig {
    static final String FILE_NAME = "poolsdk.json";

    private static JSONObject config = new JSONObject();

    public static synchronized void readPoolSdkConfigData(Context context) {
        try (InputStream in = context.getApplicationContext().getAssets().open(FILE_NAME)) {
            config = new JSONObject(PoolHttp.readUtf8(in));
        } catch (Exception e) {
            PoolSdkLog.logError("read " + FILE_NAME + " failed:" + e.getMessage());
        }
    }

    /** The value of a setting, or null when it is missing. */
    public static synchronized String getConfigByKey(String key) {
        Object value = config.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** The product table: entries {amount, productName, productId}. */
    static synchronized JSONArray getProducts() {
        JSONArray products = config.optJSONArray("products");
        return products == null ? new JSONArray() : products;
    }
}
