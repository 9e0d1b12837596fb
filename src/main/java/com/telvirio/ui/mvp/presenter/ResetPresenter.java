/*
 * Drives password reset for a ResetPwdView in two calls: getCode requests a verification code for
 * the account, and resetPwd then sends the account, the new password and that code. Both post a
 * CodeParams under their own SDKType with "3" as the last value, and both treat only code 200 as
 * success. Success shows the server message before the success callback runs. Any other code, or a
 * request failure reported as -10, goes to the matching failure callback.
 */
package com.telvirio.ui.mvp.presenter;

import android.app.Activity;

import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CodeBean;
import com.telvirio.protocol.param.CodeParams;
import com.telvirio.ui.mvp.view.ResetPwdView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResetPresenter extends BasePresenter<ResetPwdView> {


    /**
     * 获取验证码
     *
     * @param account
     */
    public void getCode(Activity activity, String account) {
        // Same request as the register screen's code request, except that "3" is the second
        // CodeParams value.
        HttpManager.getInstance().postByRsa(SDKType.SDK_GET_CODE, activity, new CodeParams(account, "3"), new BaseCallback() {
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
                // Casts to BaseBean and delegates to the typed overload, which holds the handling.
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                if (baseBean.getCode() == 200) {
                    mView.get().showMsg(baseBean.getMsg());
                    mView.get().onCodeSuccess((CodeBean) baseBean.getData());
                } else {
                    mView.get().onCodeFailed(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }

    public void resetPwd(Activity activity, String account, String password, String code) {
        // The user's code travels together with the account and the new password in a
        // four-argument CodeParams.
        HttpManager.getInstance().postByRsa(SDKType.SDK_RESET_PWD, activity, new CodeParams(account, password, code, "3"), new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                // No particular data shape is expected here, so data is typed as plain Object.
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                mView.get().onResetFailed(-10, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                if (baseBean.getCode() == 200) {
                    mView.get().showMsg(baseBean.getMsg());
                    // The reply's data goes to the view as it is, without a cast.
                    mView.get().onResetSuccess(baseBean.getData());
                } else {
                    mView.get().onResetFailed(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }
}
