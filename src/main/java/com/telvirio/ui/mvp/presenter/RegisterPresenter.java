/*
 * Handles sign-up and verification-code requests for a RegisterView, plus a guest sign-up path
 * that bypasses the view. Account sign-up and view-based guest sign-up both go through register,
 * which posts RegisterParams under SDK_REGISTER. On code 200 it notifies the view and stores the
 * returned token and uid in ApiConfig's shared BaseParams extras; for account sign-up it also
 * tells AccountManager. visitorRegister2 posts the same request but reports only to
 * AccountManager, and on any failure passes the message to SDKManager.callForLogin instead of the
 * view. Request failures reach the view as code -10.
 */
package com.telvirio.ui.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import com.telvirio.baselib.network.ApiConfig;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.plugin.manager.AccountManager;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CodeBean;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.protocol.param.BaseParams;
import com.telvirio.protocol.param.CodeParams;
import com.telvirio.protocol.param.RegisterParams;
import com.telvirio.ui.mvp.view.RegisterView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private final String tag = "RegisterPresenter";

    private int mode = 1;

    /**
     * Sign-up with a verification code, which the three-argument RegisterParams carries.
     */
    public void accountRegister(Activity activity, String userName, String password, String verifyCode) {
        register(activity, new RegisterParams(userName, password, verifyCode), LoginType.REGISTER);
    }

    /**
     * Sign-up without a verification code, using the two-argument RegisterParams.
     */
    public void accountRegister(Activity activity, String userName, String password) {
        register(activity, new RegisterParams(userName, password), LoginType.REGISTER);
    }

    /**
     * Guest sign-up through register. The view is notified and the token is saved, but
     * AccountManager is not told, because register skips that call for VISITOR.
     */
    public void visitorRegister(Activity activity) {
        register(activity, new RegisterParams(), LoginType.VISITOR);
    }

    /**
     * Guest sign-up that bypasses the view entirely: success goes to AccountManager, and any
     * failure falls back to the SDK login flow.
     */
    public void visitorRegister2(final Activity activity) {
        Log.e(tag, "visitorRegister2 ==");
        HttpManager.getInstance().postByRsa(SDKType.SDK_REGISTER, activity, new RegisterParams(), new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed request is not shown to the view; its exception message is passed on to
                // the login fallback instead.
                fallbackToLogin(activity, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                if (baseBean.getCode() == 200) {
                    // Stores the token and uid in the shared BaseParams extras before
                    // AccountManager is called, so they are already set when it runs.
                    ApiConfig.getInstance().getExtra(BaseParams.class)
                            .setToken(((LoginBean) baseBean.getData()).getToken())
                            .setUid(((LoginBean) baseBean.getData()).getUid());
                    // The server's is_first flag decides the outcome. A value of 1 reports a new
                    // registration, and any other value reports a login.
                    if (((LoginBean) baseBean.getData()).getIs_first() == 1) {
                        AccountManager.getInstance().registerSuccess((LoginBean) baseBean.getData(), baseBean.getMsg(), LoginType.VISITOR);
                    } else {
                        //返回已经注册过了，直接登录
                        AccountManager.getInstance().loginSuccess((LoginBean) baseBean.getData(), baseBean.getMsg(), LoginType.VISITOR);

                    }
                } else {
                    fallbackToLogin(activity, baseBean.getMsg());
                }
            }
        });
    }


    /**
     * Shared sign-up request for both account and guest flows; loginType only decides whether
     * AccountManager is told of the registration.
     */
    public void register(Activity activity, RegisterParams params, final LoginType loginType) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_REGISTER, activity, params, new BaseCallback() {

            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, LoginBean.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                // A request failure reaches the view as code -10 with the exception message.
                mView.get().onFaild(-10, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                if (baseBean.getCode() == 200) {
                    // On success the view first gets the server message and then the whole
                    // BaseBean, both before the token is stored below.
                    mView.get().showMsg(baseBean.getMsg());
                    mView.get().onSuccess(baseBean);
                    // Every successful sign-up, guest or account, replaces the token and uid held
                    // in the shared BaseParams extras.
                    ApiConfig.getInstance().getExtra(BaseParams.class)
                            .setToken(((LoginBean) baseBean.getData()).getToken()).setUid(((LoginBean) baseBean.getData()).getUid());
                    // The AccountManager call always passes REGISTER, whatever non-visitor type
                    // was given.
                    if (loginType != LoginType.VISITOR) {
                        AccountManager.getInstance().registerSuccess((LoginBean) baseBean.getData(), baseBean.getMsg(), LoginType.REGISTER);
                    }
                } else {
                    // A non-200 code goes to the same onFaild callback as a request failure,
                    // carrying the server's code instead of -10.
                    mView.get().onFaild(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param account
     */
    public void getCode(Activity activity, String account) {
        // Requests a verification code for the account. The second CodeParams value is "1" here,
        // while ResetPresenter sends "3".
        HttpManager.getInstance().postByRsa(SDKType.SDK_GET_CODE, activity, new CodeParams(account, "1"), new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, CodeBean.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                mView.get().onCodeFailed(-10, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                // Success shows the server message and then passes the CodeBean to the view; any
                // other code goes to onCodeFailed with that message.
                if (baseBean.getCode() == 200) {
                    mView.get().showMsg(baseBean.getMsg());
                    mView.get().onCodeSuccess((CodeBean) baseBean.getData());
                } else {
                    mView.get().onCodeFailed(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }


    private void fallbackToLogin(Activity activity, String msg) {
        // Passes the failure message to SDKManager.callForLogin, with null and false for its other
        // arguments.
        SDKManager.getInstance().callForLogin(null, msg, false);
    }
}
