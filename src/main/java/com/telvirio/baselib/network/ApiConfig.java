/*
 * Singleton that sends each API call as a signed form POST. postEncrypted and postPlain both merge
 * the caller's params with the shared BaseParams through SignedParams; they differ only in the
 * flag passed to build. post sends the form through HttpRequester's client without blocking, then
 * reads the reply on the network thread. A non-2xx status, an unreadable reply or an empty reply
 * becomes an ApiException, and onResponse or onFailure is posted to the main thread.
 */
package com.telvirio.baselib.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.protocol.param.BaseParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import app.util.DeviceUtil;
import app.util.SdkConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the SDK's API requests: the call's params and the shared BaseParams, signed, posted as a
 * form to the base URL (setting api_base_url) + path. The reply {code,msg,data} is parsed with the
 * callback's getTypeInfo() and handed to the callback on the main thread.
 */
public class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();
    /**
     * Used whenever api_base_url is missing or empty.
     */
    private static final String DEFAULT_BASE_URL = "https://api.sdk.example";

    /**
     * The last reply text (or failure message) of any request, sent along with an init-error report.
     */
    public static String initData = "";

    /**
     * Bound to the main looper, so callbacks leave OkHttp's worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BaseParams baseParams;

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The one shared BaseParams (the only extra kind there is), made on first use.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getExtra(Class<T> c) {
        if (baseParams == null) {
            // Built only once, so the app id and version are captured at first use.
            baseParams = new BaseParams(SdkConfig.getAppId(), DeviceUtil.getInstance().getAppVersion());
        }
        return (T) baseParams;
    }

    /**
     * The signing secret appended to the sorted values: the app key.
     */
    public String getToken() {
        return SdkConfig.getAppKey();
    }

    private String getBaseUrl() {
        String url = SdkConfig.getProperty("api_base_url");
        return url == null || url.isEmpty() ? DEFAULT_BASE_URL : url;
    }

    public void postEncrypted(Activity ctx, String path, Object params, BaseCallback cb) {
        // build(true) here, while postPlain passes false.
        post(path, new SignedParams().add(params, getExtra(BaseParams.class)).build(true), cb);
    }

    public void postPlain(Activity ctx, String path, Object params, BaseCallback cb) {
        post(path, new SignedParams().add(params, getExtra(BaseParams.class)).build(false), cb);
    }

    private void post(String path, Map form, final BaseCallback cb) {
        FormBody.Builder body = new FormBody.Builder();
        for (Object o : form.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // A null value is sent as an empty field rather than dropped.
            body.add(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        String url = getBaseUrl() + path;
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a malformed URL, for example an
            // api_base_url with no scheme; then no request is sent.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            fail(cb, new ApiException("bad url: " + url));
            return;
        }
        HttpRequester.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String raw;
                try {
                    // The whole body is read before the finally closes the response; the status
                    // code stays readable after close.
                    raw = response.body().string();
                } catch (IOException e) {
                    fail(cb, e);
                    return;
                } finally {
                    response.close();
                }
                // The body was read first, so the error carries it, for example "HTTP 500 <body>".
                if (!response.isSuccessful()) {
                    fail(cb, new ApiException("HTTP " + response.code() + " " + raw));
                    return;
                }
                final Object parsed;
                try {
                    // Gson reports malformed JSON as a RuntimeException, which becomes an
                    // unreadable-reply failure.
                    parsed = GsonUtil.getInstance().fromJson(raw, (Type) cb.getTypeInfo());
                } catch (RuntimeException e) {
                    fail(cb, new ApiException("unreadable reply: " + raw));
                    return;
                }
                // Gson returns null for an empty body, so "" ends up here.
                if (parsed == null) {
                    fail(cb, new ApiException("empty reply"));
                    return;
                }
                // Updated only once a reply has parsed; fail() covers every other case.
                initData = raw;
                final String rawData = raw;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResponse(parsed, rawData);
                    }
                });
            }
        });
    }

    private void fail(final BaseCallback cb, final Throwable t) {
        // String.valueOf stores "null" when the throwable has no message.
        initData = String.valueOf(t.getMessage());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onFailure(t);
            }
        });
    }
}
