/*
 * Password-reset screen callbacks for the code request and the reset, each succeeding or failing,
 * plus messages.
 */
package com.telvirio.ui.mvp.view;

import com.telvirio.baseui.ui.base.BaseView;

public interface ResetPwdView extends BaseView {
    <T> void onCodeSuccess(T data);

    <T> void onResetSuccess(T data);

    void onCodeFailed(int code, String msg);

    void onResetFailed(int code, String msg);

    void showMsg(String msg);
}
