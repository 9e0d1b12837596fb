/*
 * Abstract base for the Applovin ad manager. One process-wide instance is looked up from
 * PluginManagerFactory on first use. When the factory returns null, the no-op ApplovinEmpty is
 * used instead, so getInstance never returns null.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;

import com.telvirio.plugin.empty.ApplovinEmpty;
import com.telvirio.plugin.listener.AdApplovinInf;

public abstract class ApplovinManagerInf {
    private static ApplovinManagerInf INSTANCE;

    public static ApplovinManagerInf getInstance() {
        if (INSTANCE == null) {
            // The second null test inside the lock stops two threads from both creating an
            // instance.
            synchronized (ApplovinManagerInf.class) {
                if (INSTANCE == null) {
                    Object manager = PluginManagerFactory.getInstance().getManager(PluginManagerFactory.ManagerType.APPLOVIN);
                    if (manager != null) {
                        INSTANCE = (ApplovinManagerInf) manager;
                    }
                    if (INSTANCE == null) {
                        INSTANCE = new ApplovinEmpty();
                    }
                }
            }
        }
        return INSTANCE;
    }

    public abstract void init(Activity activity, String dk);

    public abstract void showReward(Activity activity, AdApplovinInf inf);

    public abstract void showMediaTest();

    public enum State {AD_SHOW, AD_CLICK, AD_REWARD, AD_LOAD, AD_ERROR}

}
