/*
 * Payment screen callbacks for fetching payment data and for starting a payment, each succeeding
 * or failing, plus messages.
 */
package com.telvirio.ui.mvp.view;

import com.telvirio.baseui.ui.base.BaseView;

public interface PayView extends BaseView {

    <T>void onGetPaySuccess(T data);

    void onGetPayFailed(int code, String msg);

    <T>void onGoPaySuccess(T data);

    void onGoPayFailed(int code, String msg);

    void showMsg(String msg);
}
