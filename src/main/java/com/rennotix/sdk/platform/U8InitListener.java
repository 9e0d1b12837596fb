package com.rennotix.sdk.platform;

import com.rennotix.sdk.ProductQueryResult;
import com.rennotix.sdk.verify.UToken;

import java.util.List;

/**
 * Results of the U8 layer for the game. Codes: init 1 ok / 2 fail, login 4 ok / 5 fail.
 */
public interface U8InitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onSwitchAccount(UToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onForceRelogin();

    void onProductQueryResult(List<ProductQueryResult> list);

    void onShowADResult(int code, String msg);
}
