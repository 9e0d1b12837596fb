package com.telvirio.plugin.empty;

import android.app.Activity;
import android.content.Intent;

import com.telvirio.plugin.listener.OneStoreInitInf;
import com.telvirio.plugin.manager.OneStoreManagerInf;

/**
 * Used when the OneStore plug-in is not in the app: the store cannot be set up, so a payment
 * fails at once.
 */
public class OneStoreEmpty extends OneStoreManagerInf {
    @Override
    public void init(Activity activity, String publicKey, OneStoreInitInf inf) {
        inf.payResult(false, "OneStore is not available");
    }

    @Override
    public void oneStorePlay(Activity activity, String productId, String orderId) {
    }

    @Override
    public void consumePuchase() {
    }

    @Override
    public void queryPurchasesAsync() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void payDestory() {
    }
}
