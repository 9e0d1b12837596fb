/*
 * Abstract Naver login manager with one shared instance, chosen on the first getInstance call: the
 * factory's NAVER manager cast to this type, or else NaverEmpty. Every later call returns that
 * cached object.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Context;

import com.telvirio.plugin.empty.NaverEmpty;
import com.telvirio.plugin.listener.NaverInf;

public abstract class NaverManagerInf {
    private static NaverManagerInf INSTANCE;

    public static NaverManagerInf getInstance() {
        if (INSTANCE == null) {
            synchronized (NaverManagerInf.class) {
                if (INSTANCE == null) {
                    Object manager = PluginManagerFactory.getInstance().getManager(PluginManagerFactory.ManagerType.NAVER);
                    if (manager != null) {
                        // An object of any other type here would make this cast throw
                        // ClassCastException.
                        INSTANCE = (NaverManagerInf) manager;
                    }
                    if (INSTANCE == null) {
                        INSTANCE = new NaverEmpty();
                    }
                }
            }
        }
        return INSTANCE;
    }

    public abstract void loginInit(Context context, String clientId, String clientSecret, String clientName);

    public abstract void login(Activity activity, NaverInf inf);
}
