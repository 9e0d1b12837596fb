/*
 * Holds the channel's single IUser plug-in and forwards each account call to it. init must run
 * first: it looks up the plug-in class name in U8SDK's registry and builds the plug-in by
 * reflection with U8SDK's activity. Until init succeeds the field stays null. While it is null
 * every forwarder does nothing, isSupport answers false and getGameSubKey returns an empty string.
 */
package com.rennotix.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.rennotix.sdk.IUser;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.UserExtraData;

import java.lang.reflect.Constructor;

/**
 * The user plug-in of the channel (type IUser.PLUGIN_TYPE), made by reflection from the registry.
 */
public class U8User {

    private static U8User instance;

    /**
     * Null until init finds a matching constructor; a failed init leaves it null.
     */
    private IUser userPlugin;

    private U8User() {
    }

    public static synchronized U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    /**
     * Creates the plug-in with the game activity. Its constructor may take any Activity type (the
     * GuangKa one takes a FragmentActivity), so the first one-argument constructor that accepts the
     * activity is used.
     */
    public void init() {
        Activity activity = U8SDK.getInstance().getContext();
        String name = U8SDK.getInstance().getPluginName(IUser.PLUGIN_TYPE);
        try {
            // getConstructors lists only public constructors, in no defined order, so when several
            // fit, which one is used is not fixed.
            for (Constructor<?> c : Class.forName(name).getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // isInstance accepts a parameter of any supertype of the activity's class, e.g.
                // Activity or FragmentActivity for a FragmentActivity; a null activity matches
                // none.
                if (types.length == 1 && types[0].isInstance(activity)) {
                    userPlugin = (IUser) c.newInstance(activity);
                    return;
                }
            }
            // Reached when no public one-argument constructor fits; the plug-in stays null.
            Log.e("U8SDK", "no constructor of " + name + " takes " + activity);
        } catch (Exception e) {
            // Covers a missing class, a constructor that throws, and a class that does not
            // implement IUser, where the cast fails.
            Log.e("U8SDK", "cannot create the user plug-in " + name, e);
        }
    }

    public boolean isSupport(String method) {
        // False before init or when the plug-in declines the name.
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void setupWithParams(String params) {
        if (userPlugin != null) {
            userPlugin.setupWithParams(params);
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    public void CustomerService() {
        if (userPlugin != null) {
            userPlugin.CustomerService();
        }
    }

    public void DeleteAccount() {
        if (userPlugin != null) {
            userPlugin.DeleteAccount();
        }
    }

    public void ShowAD(String adName) {
        if (userPlugin != null) {
            userPlugin.ShowAD(adName);
        }
    }

    public String getGameSubKey() {
        return userPlugin == null ? "" : userPlugin.getGameSubKey();
    }
}
