/*
 * Applies a login or registration result from the server. Its fields are copied into the static
 * AppConstants values, the account is recorded in HistoryManager when name, uid and token are all
 * present, and the outcome is reported to SDKManager and AdManager. loginSuccess and
 * registerSuccess take this full path. saveLoginData only stores the state, with no callbacks or
 * ad reporting, and onFailed only reports the failure. One lazily created instance is kept by the
 * nested holder class.
 */
package com.telvirio.plugin.manager;

import android.text.TextUtils;
import android.util.Log;

import com.telvirio.TelviRio;
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.protocol.bean.LoginHistoryBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountManager {

    public static AccountManager getInstance() {
        return AccountManager.AccountBuilder.INSTANCE;
    }

    private void handleLoginData(LoginBean loginBean, String msg, String action) {
        setData(loginBean);
        // Entries missing name, uid or token are never written to history.
        if (!TextUtils.isEmpty(loginBean.getUname()) && !TextUtils.isEmpty(loginBean.getUid())
                && !TextUtils.isEmpty(loginBean.getValidJwtString())) {
            HistoryManager.getInstance().update(new LoginHistoryBean(loginBean.getUname(), loginBean.getPwd(), System.currentTimeMillis(), action, loginBean.getUid(), loginBean.getValidJwtString()));
        }
        // Called after setData, so AppConstants already holds this account when the success is
        // reported.
        SDKManager.getInstance().callForLogin(loginBean, msg, true);
    }

    private void setData(LoginBean loginBean) {
        AppConstants.uid = loginBean.getUid();
        AppConstants.uname = loginBean.getUname();
        AppConstants.float_url = loginBean.getFloat_url();
        AppConstants.float_img = loginBean.getFloat_img();
        AppConstants.reg_type = loginBean.getThird();
        AppConstants.first_login = loginBean.getFirst_login();
        AppConstants.reg_ver = loginBean.getReg_ver();
        AppConstants.game_reg_ver = loginBean.getGame_reg_ver();
        // A parse failure is logged and swallowed. Time fields set before it keep their new
        // values, and the ones after it keep their previous values.
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // reg_time is in seconds, so 90 becomes 90000 ms for Date; a value of 0 or below
            // leaves AppConstants.reg_time unchanged.
            if (loginBean.getReg_time() > 0) {
                AppConstants.reg_time = format.format(new Date((loginBean.getReg_time() * 1000L)));
            }

            if (!TextUtils.isEmpty(loginBean.getGame_reg_time())) {
                // Long.parseLong throws NumberFormatException on a non-numeric string, which jumps
                // to the catch and also skips login_time below.
                AppConstants.game_reg_time = format.format(new Date((Long.parseLong(loginBean.getGame_reg_time()) * 1000L)));
            }

            if (!TextUtils.isEmpty(loginBean.getTime())) {
                AppConstants.login_time = format.format(new Date((Long.parseLong(loginBean.getTime()) * 1000L)));
            }

        } catch (Exception e) {
            Log.e("setData", "login e=" + e.getMessage());
        }
    }

    public void loginSuccess(LoginBean loginBean, String msg, LoginType action) {
        handleLoginData(loginBean, msg, action.getType());
        // An is_first of 1 reports this login to AdManager as a registration; any other value
        // reports it as a login.
        if (loginBean.getIs_first() == 1) {
            AdManager.getInstance().register(TelviRio.getInstance().getActivity(), action);
        } else {
            AdManager.getInstance().login(TelviRio.getInstance().getActivity(), action);
        }
        Log.e("loginloing", "login uid=" + loginBean.getUid());
    }

    /**
     * Reports failure by passing a null bean and false; nothing in AppConstants or history is
     * touched.
     */
    public void onFailed(String msg) {
        SDKManager.getInstance().callForLogin(null, msg, false);
    }

    public void registerSuccess(LoginBean loginBean, String msg, LoginType action) {
        // Unlike loginSuccess, always reports a registration to AdManager, whatever is_first
        // holds.
        handleLoginData(loginBean, msg, action.getType());
        AdManager.getInstance().register(TelviRio.getInstance().getActivity(), action);
        Log.e("loginloing", "reg uid=" + loginBean.getUid());
    }

    public void saveLoginData(LoginBean loginBean, String msg, String action) {
        // Same storage steps as handleLoginData, but with no SDKManager callback and no AdManager
        // report.
        setData(loginBean);
        if (!TextUtils.isEmpty(loginBean.getUname()) && !TextUtils.isEmpty(loginBean.getUid()) && !TextUtils.isEmpty(loginBean.getValidJwtString())) {
            HistoryManager.getInstance().update(new LoginHistoryBean(loginBean.getUname(), loginBean.getPwd(), System.currentTimeMillis(), action, loginBean.getUid(), loginBean.getValidJwtString()));
        }
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, without explicit locking.
     */
    private static class AccountBuilder {
        public static final AccountManager INSTANCE = new AccountManager();
    }
}
