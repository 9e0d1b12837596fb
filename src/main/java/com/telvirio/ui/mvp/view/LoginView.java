/*
 * Login screen callbacks for success, failure, messages, the loading indicator and a deletion
 * result.
 */
package com.telvirio.ui.mvp.view;

import com.telvirio.baseui.ui.base.BaseView;

public interface LoginView extends BaseView {

    <T> void onSuccess(T data);

    void onFaild(int code, String msg);

    void showMsg(String msg);

    void showLoading();

    void hideLoading();

    void delSuccess();
}
