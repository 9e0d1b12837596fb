/*
 * Gives every IUser call a body that does nothing, so a channel plug-in subclass overrides only
 * what it handles. Because isSupportMethod answers false, U8User.isSupport reports an optional
 * call such as exit as absent. The caller then takes its own fallback path.
 */
package com.rennotix.sdk;

/**
 * Empty user plug-in: a channel overrides only the calls it supports.
 */
public abstract class U8UserAdapter implements IUser {

    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void loginCustom(String key) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void setupWithParams(String params) {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void queryProducts() {
    }

    @Override
    public void PerformAction(int id) {
    }

    @Override
    public void ShowAD(String adName) {
    }

    @Override
    public void PerformAction(int actionId, String moreData, PerformActionCallback callback) {
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
    }

    @Override
    public void DeleteAccount() {
    }

    @Override
    public void CustomerService() {
    }

    @Override
    public String getGameSubKey() {
        // Empty sub key when the channel has none; U8User.getGameSubKey returns the same empty
        // value when no plug-in exists.
        return "";
    }

    @Override
    public boolean isSupportMethod(String method) {
        // False for every name, so U8Platform.exitSDK shows its own confirm dialog unless a
        // subclass answers true for "exit".
        return false;
    }
}
