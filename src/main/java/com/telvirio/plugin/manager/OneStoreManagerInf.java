/*
 * Abstract OneStore billing manager shared through getInstance, which on first use takes the
 * factory's ONESTORE manager, or falls back to OneStoreEmpty, and then keeps that choice.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Intent;

import com.telvirio.plugin.empty.OneStoreEmpty;
import com.telvirio.plugin.listener.OneStoreInitInf;

public abstract class OneStoreManagerInf {
    private static OneStoreManagerInf INSTANCE;

    public static OneStoreManagerInf getInstance() {
        if (INSTANCE == null) {
            synchronized (OneStoreManagerInf.class) {
                // Checked again under the lock because another thread may have set it while this
                // one waited.
                if (INSTANCE == null) {
                    Object manager = PluginManagerFactory.getInstance().getManager(PluginManagerFactory.ManagerType.ONESTORE);
                    if (manager != null) {
                        INSTANCE = (OneStoreManagerInf) manager;
                    }
                    if (INSTANCE == null) {
                        INSTANCE = new OneStoreEmpty();
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Setup outcomes go to the given OneStoreInitInf; OneStoreEmpty reports through
     * payResult(false, ...) rather than onSetupFinished.
     */
    public abstract void init(Activity activity, String publicKey, OneStoreInitInf inf);

    public abstract void oneStorePlay(Activity activity, String productId, String orderId);

    public abstract void consumePuchase();

    public abstract void queryPurchasesAsync();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void payDestory();
}
