/*
 * Builds login requests for account, quick (token) and third-party (Google, Facebook, Naver)
 * sign-in, and also deletes saved accounts. Every login sends LoginParams to SDK_LOGIN through
 * HttpManager.postByRsa. performLogin drives the view: loading indicator, message and success or
 * failure callbacks. login2 is silent and reports failures to SDKManager.callForLogin. On code
 * 200, both paths store the token and uid in the ApiConfig BaseParams extra and then call
 * AccountManager.loginSuccess with the login type.
 */
package com.telvirio.ui.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import app.util.Base64Util;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.ApiConfig;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.plugin.manager.AccountManager;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.protocol.bean.LoginHistoryBean;
import com.telvirio.protocol.param.BaseParams;
import com.telvirio.protocol.param.FaceBookParams;
import com.telvirio.protocol.param.GoogleParams;
import com.telvirio.protocol.param.LoginParams;
import com.telvirio.protocol.param.NaverParams;
import com.telvirio.ui.mvp.view.LoginView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *
 * 登录Presenter
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    private final String tag = "LoginPresenter";
    /**
     * Within this class it is only ever set back to 1, on a successful login2.
     */
    private int retryCount = 1;

    public void accountLogin(Activity activity, String account, String pwd) {
        // Logintype "1" is username and password.
        performLogin(activity, new LoginParams().setLogintype("1").setUname(account).setPassword(pwd), LoginType.ACCOUNT);
    }

    public void accountLogin2(Activity activity, String account, String pwd) {
        // Logs only the account name, not the password.
        Log.e(tag, "accountLogin2 name=" + account);
        login2(activity, new LoginParams().setLogintype("1").setUname(account).setPassword(pwd), LoginType.ACCOUNT);
    }

    public void quickLogin(Activity activity, String token, String uname) {
        // Logintype "999" sends a token as the JWT string with the user name. quickLogin2 also
        // sends the password.
        performLogin(activity, new LoginParams().setLogintype("999").setUname(uname).setValidJwtString(token), LoginType.QUICK);
    }

    public void quickLogin2(Activity activity, String token, String uname, String pwd) {
        Log.e(tag, "quickLogin2 name=" + uname);
        login2(activity, new LoginParams().setLogintype("999").setUname(uname).setPassword(pwd).setValidJwtString(token), LoginType.QUICK);
    }

    public void googleLogin(Activity activity, GoogleParams googleParams) {
        // Third-party logins use logintype "3" and a thirdparty name. thirddata is the provider
        // params as JSON, turned to bytes with the platform default charset, then Base64-encoded.
        performLogin(activity, new LoginParams().setLogintype("3").setThirdparty("google").setThirddata(Base64Util.encodeString(GsonUtil.getInstance().toJson(googleParams).getBytes())), LoginType.GOOGLE);
    }

    public void faceBookLogin(Activity activity, FaceBookParams faceBookParams) {
        performLogin(activity, new LoginParams().setLogintype("3").setThirdparty("facebook").setThirddata(Base64Util.encodeString(GsonUtil.getInstance().toJson(faceBookParams).getBytes())), LoginType.FACEBOOK);
    }

    public void naverLogin(Activity activity, NaverParams naverParams) {
        performLogin(activity, new LoginParams().setLogintype("3").setThirdparty("naver").setThirddata(Base64Util.encodeString(GsonUtil.getInstance().toJson(naverParams).getBytes())), LoginType.NAVER);
    }

    public void delAccount(Activity activity, LoginHistoryBean loginHistoryBean) {
        LoginParams loginParams = new LoginParams().setUname(loginHistoryBean.getUserName()).setPassword(loginHistoryBean.getPwd());
        // Sets the uid on the extra params held by ApiConfig, the same object performLogin updates
        // after a login, before the delete request is sent.
        BaseParams baseParams = ApiConfig.getInstance().getExtra(BaseParams.class);
        baseParams.setUid(loginHistoryBean.getUid());
        HttpManager.getInstance().postByRsa(SDKType.SDK_DEL_ACCOUNT, activity, loginParams, new BaseCallback<BaseBean<LoginBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<LoginBean> baseBean, String response) {
                Log.e("delAccount", "rawData history=" + response);
                // The server message is shown whatever the code. Only on code 200 is the history
                // entry removed by user name and delSuccess called.
                mView.get().showMsg(baseBean.getMsg());
                if (baseBean.getCode() == 200) {
                    HistoryManager.getInstance().delAcount(loginHistoryBean.getUserName());
                    mView.get().delSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 执行登录操作
     */
    private void performLogin(Activity activity, LoginParams loginParams, LoginType loginType) {
        // Loading is shown before the request; both the response and failure paths hide it.
        mView.get().showLoading();
        HttpManager.getInstance().postByRsa(SDKType.SDK_LOGIN, activity, loginParams, new BaseCallback<BaseBean<LoginBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<LoginBean> baseBean, String rawData) {
                mView.get().hideLoading();
                mView.get().showMsg(baseBean.getMsg());
                if (baseBean.getCode() == 200) {
                    // The view is notified before the token and uid are stored and before
                    // AccountManager is told.
                    mView.get().onSuccess(baseBean.getData());
                    ApiConfig.getInstance().getExtra(BaseParams.class).setToken(baseBean.getData().getToken()).setUid(baseBean.getData().getUid());
                    AccountManager.getInstance().loginSuccess(baseBean.getData(), baseBean.getMsg(), loginType);
                } else {
                    mView.get().onFaild(baseBean.getCode(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.get().hideLoading();
                mView.get().onFaild(-10, e.getMessage());
            }
        });
    }

    /**
     * Unlike performLogin, this shows no loading, message or view callbacks. A non-200 reply and a
     * transport failure both go to handleLoginFailure.
     */
    public void login2(Activity activity, LoginParams loginParams, LoginType loginType) {
        Log.e(tag, "login2 name=");
        HttpManager.getInstance().postByRsa(SDKType.SDK_LOGIN, activity, loginParams, new BaseCallback<BaseBean<LoginBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<LoginBean> baseBean, String rawData) {
                if (baseBean.getCode() == 200) {
                    // A success sets retryCount back to 1.
                    retryCount = 1;
                    ApiConfig.getInstance().getExtra(BaseParams.class).setToken(baseBean.getData().getToken()).setUid(baseBean.getData().getUid());
                    AccountManager.getInstance().loginSuccess(baseBean.getData(), baseBean.getMsg(), loginType);
                } else {
                    handleLoginFailure(activity, loginParams, loginType, baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                handleLoginFailure(activity, loginParams, loginType, e.getMessage());
            }
        });
    }

    private void handleLoginFailure(Activity activity, LoginParams loginParams, LoginType loginType, String message) {
        // Passes only the message on, with null data and false, so the SDK's login caller learns
        // of the failure.
        SDKManager.getInstance().callForLogin(null, message, false);
    }
}
