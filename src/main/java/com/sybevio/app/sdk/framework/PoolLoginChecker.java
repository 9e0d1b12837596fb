/*
 * Sends the fields of one PoolLoginInfo to the configured login_check_url through PoolHttp. On
 * approval it writes the server sign, the user type and any server timestamp back into that same
 * object, then passes the object to the listener. Each startCheck call posts anew and changes the
 * shared info.
 */
package com.sybevio.app.sdk.framework;

import org.json.JSONObject;

/**
 * Checks a channel login with the platform server; answers on the UI thread.
 */
public class PoolLoginChecker {
    private final PoolLoginInfo info;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void startCheck() {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", info.gameId);
            body.put("channelId", info.channelId);
            body.put("openId", info.getOpenId());
            body.put("token", info.getToken());
            body.put("timestamp", info.getTimestamp());
            body.put("custom", info.getCustom());
        } catch (Exception ignored) {
        }
        PoolHttp.post(PoolSdkConfig.getConfigByKey("login_check_url"), body, new PoolHttp.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Missing keys give empty strings from optString, so a reply without serverSign
                // still succeeds with an empty sign.
                info.setChecked(data.optString("serverSign"), data.optString("userType"));
                String timestamp = data.optString("timestamp");
                // The server's timestamp replaces the channel's only when the reply has one.
                if (!timestamp.isEmpty()) {
                    info.setTimestamp(timestamp);
                }
                // The listener may be null; the check still runs and the info is still updated.
                if (listener != null) {
                    listener.onLoginSuccess(info);
                }
            }

            @Override
            public void onFail(String msg) {
                PoolSdkLog.logError("login check failed:" + msg);
                if (listener != null) {
                    listener.onLoginFailed(msg);
                }
            }
        });
    }
}
