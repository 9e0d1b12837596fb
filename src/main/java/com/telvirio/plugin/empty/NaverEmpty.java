package com.telvirio.plugin.empty;

import android.app.Activity;
import android.content.Context;

import com.telvirio.plugin.listener.NaverInf;
import com.telvirio.plugin.manager.NaverManagerInf;

/**
 * Used when the Naver plug-in is not in the app: a Naver login fails at once.
 */
public class NaverEmpty extends NaverManagerInf {
    @Override
    public void loginInit(Context context, String clientId, String clientSecret, String clientName) {
    }

    @Override
    public void login(Activity activity, NaverInf inf) {
        inf.login(false, "Naver login is not available");
    }
}
