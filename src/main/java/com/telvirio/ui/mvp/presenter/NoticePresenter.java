/*
 * Fetches exit information from SDK_EXIT with no request params and hands the parsed ExitBean to a
 * CommonView. A code of 200 goes to onSuccess. Any other code goes to onFaild with the server's
 * code, and a transport failure goes to onFaild with -10.
 */
package com.telvirio.ui.mvp.presenter;

import com.telvirio.TelviRio;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.ExitBean;
import com.telvirio.ui.mvp.view.CommonView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *
 * 通知Presenter
 */
public class NoticePresenter extends BasePresenter<CommonView> {

    public void getExitInfo() {
        HttpManager.getInstance().postByRsa(SDKType.SDK_EXIT, TelviRio.getInstance().getActivity(), null, new BaseCallback<BaseBean<ExitBean>>() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, ExitBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<ExitBean> baseBean, String response) {
                if (baseBean.getCode() == 200) {
                    mView.get().onSuccess(baseBean.getData());
                } else {
                    mView.get().onFaild(baseBean.getCode(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The failure path does nothing when the view or the throwable is missing; the
                // response path has no such checks.
                if (mView.get() == null) return;
                if (throwable == null) return;
                mView.get().onFaild(-10, throwable.getMessage());
            }
        });
    }
}
