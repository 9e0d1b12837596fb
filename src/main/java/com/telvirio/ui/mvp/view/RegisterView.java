/*
 * Registration screen callbacks for the code request and the registration, each succeeding or
 * failing, plus messages.
 */
package com.telvirio.ui.mvp.view;

import com.telvirio.baseui.ui.base.BaseView;

public interface RegisterView extends BaseView {

    <T> void onCodeSuccess(T data);

    <T> void onSuccess(T data);

    void onCodeFailed(int code, String msg);

    void onFaild(int code, String msg);

    void showMsg(String msg);
}
