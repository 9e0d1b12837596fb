package com.telvirio.listener;

import com.telvirio.data.LoginInfo;
import com.telvirio.plugin.manager.tool.LoginType;

/**
 * Result of a third-party login (Google, Facebook, ...).
 */
public interface BKLoginInf {
    void onSuccess(LoginInfo info, String json, LoginType type);

    void onFail(String msg, LoginType type);
}
