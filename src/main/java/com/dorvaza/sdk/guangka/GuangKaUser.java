/*
 * Adapts the platform's user interface to the GuangKa SDK: each override passes its call unchanged
 * to the single GuangKaSDK instance, so login state lives there rather than here. The constructor
 * initializes that instance with the U8SDK parameters, so this runs before any call made through
 * the adapter. The stored activity is passed only to login.
 */
package com.dorvaza.sdk.guangka;

import android.support.v4.app.FragmentActivity;

import com.rennotix.sdk.PerformActionCallback;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.U8UserAdapter;
import com.rennotix.sdk.UserExtraData;
import com.rennotix.sdk.utils.Arrays;

public class GuangKaUser extends U8UserAdapter {

    /**
     * These are the names reported by isSupportMethod; methods not listed here still forward when
     * called.
     */
    private String[] supportMethods = {"login", "switchLogin", "logout", "exit"};
    private FragmentActivity context;

    public GuangKaUser(FragmentActivity context) {
        System.out.println("===GuangKaUser===");
        this.context = context;
        // Runs once per adapter instance, before setupWithParams or login can be called on it.
        GuangKaSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void setupWithParams(String params) {
        GuangKaSDK.getInstance().setupWithParams(params);
    }

    @Override
    public void login() {
        System.out.println("GuangKaUser===login");
        // This is the only forwarded call that needs the activity, and it uses the one captured at
        // construction.
        GuangKaSDK.getInstance().login(context);
    }

    @Override
    public void switchLogin() {
        GuangKaSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        GuangKaSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        GuangKaSDK.getInstance().exitSDK();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        GuangKaSDK.getInstance().submitExtraData(data);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Answers from supportMethods alone; for example, "exit" gives true and "ShowAD" gives
        // false.
        return Arrays.contain(supportMethods, method);
    }

    @Override
    public String getGameSubKey() {
        return GuangKaSDK.getInstance().getGameSubKey();
    }

    @Override
    public void CustomerService() {
        GuangKaSDK.getInstance().CustomerService();
    }

    @Override
    public void showAccountCenter() {
        GuangKaSDK.getInstance().showAccountCenter();
    }

    @Override
    public void PerformAction(int action) {
        GuangKaSDK.getInstance().PerformAction(action);
    }

    @Override
    public void DeleteAccount() {
        GuangKaSDK.getInstance().DeleteAccount();
    }

    @Override
    public void ShowAD(String adName) {
        GuangKaSDK.getInstance().ShowAD(adName);
    }

    @Override
    public void PerformAction(int actionType, String jsonString, PerformActionCallback callback) {
        GuangKaSDK.getInstance().PerformAction(actionType, jsonString, callback);
    }
}
