/*
 * Sends one JSON POST per call on a new thread and turns the reply into a single callback on the
 * main looper. post parses the {code, msg, data} envelope and picks success or failure. request
 * does the HTTP exchange with fixed timeouts, and readUtf8 collects the body. A network error, an
 * unreadable body, a non-200 code or missing data each end as onFail with a message.
 */
package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the platform server off the UI thread and answers on the UI thread.
 * The server answers {code, msg, data}; code 200 is success.
 */
class PoolHttp {

    /**
     * Exactly one of the two methods is called per post, on the main thread.
     */
    interface Callback {
        void onSuccess(JSONObject data);

        void onFail(String msg);
    }

    static void post(final String url, final JSONObject body, final Callback callback) {
        // Created on the calling thread but bound to the main looper, so post works from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String error;
                try {
                    JSONObject answer = new JSONObject(request(url, body.toString()));
                    // The code is read from the JSON body, not the HTTP status: a 200 status
                    // carrying code 500 fails, and an error-status body carrying code 200
                    // succeeds.
                    if (answer.optInt("code") == 200) {
                        data = answer.optJSONObject("data");
                        // A success without a data object is turned into a failure, so onSuccess
                        // never gets null.
                        error = data == null ? "no data" : null;
                    } else {
                        // Falls back to "error <code>", e.g. "error 0" when the body has no code
                        // field at all.
                        error = answer.optString("msg", "error " + answer.optInt("code"));
                    }
                } catch (Exception e) {
                    // Any exception, including a parse error on a non-JSON body, lands here with
                    // its message.
                    error = "network error:" + e.getMessage();
                }
                // Copied to finals because the main-thread Runnable can capture only final locals.
                final JSONObject result = data;
                final String msg = error;
                PoolSdkLog.logInfo("post " + url + " -> " + (msg == null ? result : msg));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(msg);
                        }
                    }
                });
            }
        }, "pool-http").start();
    }

    private static String request(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Waits up to 10 s to connect and 15 s per read; a timeout throws and post reports it
            // as a network error.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and up read the error stream, so the server's JSON error envelope
            // still reaches post.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            // getErrorStream can return null when there is no body; that becomes an "HTTP
            // <status>" failure.
            if (in == null) {
                throw new IllegalStateException("HTTP " + status);
            }
            String text = readUtf8(in);
            in.close();
            return text;
        } finally {
            // Disconnect runs even when writing or reading throws.
            conn.disconnect();
        }
    }

    /** The rest of the stream as UTF-8 text; the stream is left open. */
    static String readUtf8(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // With a 4096-byte buffer, read returns -1 at the end and never 0, so the loop stops only
        // at end of stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        // Bytes are decoded once at the end, so a multi-byte character split across two reads
        // stays whole.
        return out.toString("UTF-8");
    }
}
