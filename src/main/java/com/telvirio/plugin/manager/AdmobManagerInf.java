/*
 * Abstract reward-ad manager whose getInstance resolves one shared instance on first use: the
 * ADMOB manager from PluginManagerFactory, cast to this type, or AdmobEmpty when the factory
 * returns null.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;

import com.telvirio.plugin.empty.AdmobEmpty;
import com.telvirio.plugin.listener.AdInf;

public abstract class AdmobManagerInf {
    private static AdmobManagerInf INSTANCE;

    public static AdmobManagerInf getInstance() {
        if (INSTANCE == null) {
            // The lock and the second null check stop two first callers from both resolving the
            // instance.
            synchronized (AdmobManagerInf.class) {
                if (INSTANCE == null) {
                    Object manager = PluginManagerFactory.getInstance().getManager(PluginManagerFactory.ManagerType.ADMOB);
                    if (manager != null) {
                        INSTANCE = (AdmobManagerInf) manager;
                    }
                    if (INSTANCE == null) {
                        INSTANCE = new AdmobEmpty();
                    }
                }
            }
        }
        return INSTANCE;
    }

    public abstract void init(Activity activity);

    public abstract void showReward(Activity activity, AdInf inf);

    public enum State {AD_SHOW, AD_CLICK, AD_REWARD, AD_LOAD, AD_ERROR}

}
