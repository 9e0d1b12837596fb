/*
 * Callbacks for the email-binding screen: code-request and bind results, each with a message,
 * failures with a code, and plain messages.
 */
package com.telvirio.ui.mvp.view;

import com.telvirio.baseui.ui.base.BaseView;

public interface BindEamilView extends BaseView {
    <T>void onCodeSuccess(T t, String str);

    <T>void onBindSuccess(T t, String str);

    void onCodeFailed(int code, String msg);

    void onBindFailed(int code, String msg);

    void showMsg(String msg);
}
