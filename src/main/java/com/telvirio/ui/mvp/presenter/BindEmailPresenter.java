/*
 * Wraps the two network calls for email binding: requesting a verification code, and binding an
 * email with that code and a password. Each request is sent with HttpManager.postByRsa using the
 * TelviRio activity. The JSON reply is parsed into a BaseBean, and the result is routed to the
 * BindEamilView. A code of 200 goes to the success callback; any other code, or a transport
 * failure with code -10, goes to the failure callback.
 */
package com.telvirio.ui.mvp.presenter;

import com.telvirio.TelviRio;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CodeBean;
import com.telvirio.protocol.param.BindEmailParams;
import com.telvirio.protocol.param.CodeParams;
import com.telvirio.ui.mvp.view.BindEamilView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *
 * 绑定邮箱Presenter
 */
public class BindEmailPresenter extends BasePresenter<BindEamilView> {

    /**
     * Sends CodeParams with the email and the fixed value "2". The view gets onCodeSuccess with
     * the data and message on code 200, and otherwise onCodeFailed with the server's code and
     * message.
     */
    public void getCode(String email) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_GET_CODE, TelviRio.getInstance().getActivity(),
                new CodeParams(email,"2"), new BaseCallback<BaseBean<CodeBean>>() {
                    @Override
                    public Type getTypeInfo() {
                        // The callback is generic, so it supplies the full BaseBean<CodeBean> type
                        // at runtime for parsing.
                        return TypeToken.getParameterized(BaseBean.class, CodeBean.class).getType();
                    }

                    @Override
                    public void onResponse(BaseBean<CodeBean> baseBean, String response) {
                        if (baseBean.getCode() == 200) {
                            mView.get().onCodeSuccess(baseBean.getData(), baseBean.getMsg());
                        } else {
                            mView.get().onCodeFailed(baseBean.getCode(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // -10 marks a local or transport failure, as in the other presenters, and
                        // is distinct from server codes.
                        mView.get().onCodeFailed(-10, throwable.getMessage());
                    }
                });
    }

    /**
     * Sends email, verification code and new password in one request. The view receives
     * onBindSuccess or onBindFailed by the same rule as getCode.
     */
    public void bindEmail(String email, String code, String pwd) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_BIND_EMAIL, TelviRio.getInstance().getActivity(),
                new BindEmailParams(email, code, pwd), new BaseCallback<BaseBean>() {
                    @Override
                    public Type getTypeInfo() {
                        // Data is parsed as a plain Object and passed to the view as is.
                        return TypeToken.getParameterized(BaseBean.class,Object.class).getType();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, String response) {
                        if (baseBean.getCode() == 200) {
                            mView.get().onBindSuccess(baseBean.getData(), baseBean.getMsg());
                        } else {
                            mView.get().onBindFailed(baseBean.getCode(), baseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.get().onBindFailed(-10, throwable.getMessage());
                    }
                });
    }
}
