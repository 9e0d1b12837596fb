package com.telvirio.baselib.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the one HTTP client of the SDK: the API requests of ApiConfig and the file downloads of
 * DownloadManager go through it.
 */
public class HttpRequester {
    private static final HttpRequester INSTANCE = new HttpRequester();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    OkHttpClient client() {
        return client;
    }

    /**
     * Downloads url from byte startOffset on (Range "bytes=startOffset-"), asynchronously.
     */
    public void download(String url, long startOffset, Callback cb) {
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + startOffset + "-").build();
        client.newCall(request).enqueue(cb);
    }

    /**
     * Requests url synchronously and closes the body at once: only the headers (the body's
     * contentLength) stay readable. Returns null on any failure.
     */
    public Response fetch(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            response.close();
            return response.isSuccessful() ? response : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
