/*
 * Keeps recently used login accounts, newest first, in an in-memory list mirrored to
 * SharedPreferences as one string. Each entry is the Gson JSON of a LoginHistoryBean,
 * Base64-encoded and joined by &&. init must run first, because it opens the preferences and loads
 * the list. Each change rebuilds the whole string from the list and writes it with apply. Accounts
 * are matched by user name, and update keeps at most five.
 */
package com.telvirio.plugin.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.protocol.bean.LoginHistoryBean;

import app.util.Base64Util;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {
    private final String CACHENAME = "bk_history_info";
    private final String KEY = "user_info";
    private final String separator = "&&";
    private SharedPreferences history;
    private List<LoginHistoryBean> mList;
    private final int maxCacheCount = 5;

    public HistoryManager() {
    }

    private boolean canUseManager() {
        // Both fields are set only by init, so false means init has not run yet.
        if (mList == null || history == null) {
            Log.e("HistoryManager", "warning   " + "Please initialize before using the tool ----> HistoryManager");
            return false;
        }
        return true;
    }

    private List<LoginHistoryBean> getCacheData() {
        List<LoginHistoryBean> temList = new ArrayList<>();
        String text = history.getString(KEY, "");
        if (TextUtils.isEmpty(text)) {
            return temList;
        }
        // String.split takes a regex, but && has no special meaning there, so it splits on the
        // literal pair.
        String[] textArray = text.split(separator);
        for (String s : textArray) {
            // Each piece is Base64-decoded, then parsed from JSON back into a bean.
            LoginHistoryBean loginHistoryBean = GsonUtil.getInstance().fromJson(Base64Util.decodeString(s), LoginHistoryBean.class);
            temList.add(loginHistoryBean);
        }
        return temList;
    }

    public static HistoryManager getInstance() {
        return HistoryManagerBuilder.INSTANCE;
    }

    /**
     * 删除所有历史账号
     */
    public void clearAll() {
        // An empty stored string makes getCacheData return an empty list on the next init.
        mList = new ArrayList<>();
        history.edit().putString(KEY, "").apply();
    }

    /**
     * 删除一个账号
     *
     * @param userName 用户名
     */
    public void delAcount(String userName) {
        // Drops every entry whose name equals userName and rebuilds the string from the rest;
        // isFirst keeps the separator out before the first kept entry. Nothing is written when no
        // name matches.
        if (mList.size() == 0) {
            return;
        }
        boolean found = false;
        StringBuilder sBuffer = new StringBuilder();
        List<LoginHistoryBean> tempList = new ArrayList<>();
        boolean isFirst = true;
        for (int i = 0; i < mList.size(); i++) {
            LoginHistoryBean loginHistoryBean = mList.get(i);
            if (loginHistoryBean.getUserName().equals(userName)) {
                found = true;
                continue;
            }
            tempList.add(loginHistoryBean);
            if (!isFirst) {
                sBuffer.append(separator);
            }
            String one = GsonUtil.getInstance().toJson(loginHistoryBean);
            sBuffer.append(Base64Util.encodeString(one.getBytes()));
            isFirst = false;
        }
        if (found) {
            mList = tempList;
            history.edit().putString(KEY, sBuffer.toString()).apply();
        }
    }

    /**
     * 获取对应下标的登录信息  0最新的
     */
    public LoginHistoryBean getAccount(int index) {
        if (!canUseManager()) {
            return null;
        }
        // Index 0 is the newest entry; an index past the end returns null.
        return index < mList.size() ? mList.get(index) : null;
    }

    /**
     * 获取所有的登录信息
     */
    public List<LoginHistoryBean> getAll() {
        if (!canUseManager()) {
            return null;
        }
        // Returns the live list itself, so a caller's changes alter the manager's list.
        return mList;
    }

    /**
     * 获取最新登录的账号信息
     */
    public LoginHistoryBean getLastest() {
        return getAccount(0);
    }

    /**
     * 是否包含历史登录的账号
     */
    public boolean hasHistory() {
        // Unlike the other reads, this returns false without logging when init has not run.
        return mList != null && mList.size() > 0;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        history = context.getSharedPreferences(CACHENAME, Context.MODE_PRIVATE);
        // Loads the stored string once; later reads use mList only.
        mList = getCacheData();
    }

    /**
     * 历史登录账号 更新
     */
    public synchronized void update(LoginHistoryBean loginHistoryBean) {
        if (!canUseManager()) {
            return;
        }
        // The first entry is stored alone, with no separator.
        if (mList.size() == 0) {
            mList.add(loginHistoryBean);
            history.edit().putString(KEY, Base64Util.encodeString(GsonUtil.getInstance().toJson(loginHistoryBean).getBytes())).apply();
            return;
        }
        // Puts the new bean first, then copies older entries with a different name until five are
        // kept, so a repeated login moves that account to the front. With [a,b,c,d,e], a new b
        // gives [b,a,c,d,e] and a new f gives [f,a,b,c,d].
        StringBuilder sBuffer = new StringBuilder();
        String one = GsonUtil.getInstance().toJson(loginHistoryBean);
        sBuffer.append(Base64Util.encodeString(one.getBytes()));
        List<LoginHistoryBean> tempList = new ArrayList<>();
        tempList.add(loginHistoryBean);
        for (int i = 0; i < mList.size() && tempList.size() < maxCacheCount; i++) {
            LoginHistoryBean cachedBean = mList.get(i);
            if (!cachedBean.getUserName().equals(loginHistoryBean.getUserName())) {
                tempList.add(cachedBean);
                String other = GsonUtil.getInstance().toJson(cachedBean);
                sBuffer.append(separator).append(Base64Util.encodeString(other.getBytes()));
            }
        }
        mList = tempList;
        history.edit().putString(KEY, sBuffer.toString()).apply();
    }

    /**
     * 更新密码
     *
     * @param userName
     */
    public void updatePwd(String userName, String pwd) {
        // Sets the password on the existing bean objects, so mList reflects it even before
        // reassignment. The string is rewritten only when a name matched. No entry is skipped, so
        // the separator goes before every index but 0.
        if (mList.size() == 0) {
            return;
        }
        boolean found = false;
        StringBuilder sBuffer = new StringBuilder();
        List<LoginHistoryBean> tempList = new ArrayList<>();
        LoginHistoryBean loginHistoryBean;
        for (int i = 0; i < mList.size(); i++) {
            loginHistoryBean = mList.get(i);
            if (loginHistoryBean.getUserName().equals(userName)) {
                found = true;
                loginHistoryBean.setPwd(pwd);
            }
            tempList.add(loginHistoryBean);
            if (i != 0) {
                sBuffer.append(separator);
            }
            String one = GsonUtil.getInstance().toJson(loginHistoryBean);
            sBuffer.append(Base64Util.encodeString(one.getBytes()));
        }
        if (found) {
            mList = tempList;
            history.edit().putString(KEY, sBuffer.toString()).apply();
        }
    }

    private static class HistoryManagerBuilder {
        public static final HistoryManager INSTANCE = new HistoryManager();
    }
}
