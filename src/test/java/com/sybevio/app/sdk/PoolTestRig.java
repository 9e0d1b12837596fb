/*
 * Builds the shared fixture of the Pool tests: it gets the SdkServer on the default port, resets
 * singleton state, creates a Robolectric activity and passes it to PoolSdkHelper.activityOnCreate.
 * init and login call PoolSdkHelper, then wait on the main looper until the first callback result
 * arrives and return it. role builds a PoolRoleInfo with fixed fields, and count tells how often
 * an event was logged to FirebaseAnalytics.EVENTS.
 */
package com.sybevio.app.sdk;

import static testsupport.TestSupport.setField;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.SDKManager;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.SdkServer;
import testsupport.TestSupport;

/** Shared set-up of the Pool tests: drives the channel through PoolSdkHelper, as GuangKaSDK does. */
final class PoolTestRig {
    final SdkServer server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
    final Activity activity;
    /**
     * The lists are synchronized because callbacks may add to them while the test thread reads.
     */
    final List<Integer> initCodes = Collections.synchronizedList(new ArrayList<Integer>());
    final List<Object> loginResults = Collections.synchronizedList(new ArrayList<Object>());

    /**
     * Success and failure both land in loginResults, as PoolLoginInfo or String, so callers tell
     * them apart by type.
     */
    final PoolLoginListener loginListener = new PoolLoginListener() {
        @Override
        public void onLoginSuccess(PoolLoginInfo info) {
            loginResults.add(info);
        }

        @Override
        public void onLoginFailed(String msg) {
            loginResults.add(msg);
        }
    };

    PoolTestRig() {
        // reset runs before the activity is created, so activityOnCreate sees cleared state.
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoolSdkHelper.activityOnCreate(activity, null);
    }

    /**
     * Singletons outlive a test in the same sandbox: each test starts, and leaves, the one channel
     * (which the SDK holds as its user listener) uninitialised and without a role.
     */
    static void reset() {
        PoolProxyChannel channel = PoolProxyChannel.getInstance();
        // Fields are written by reflection through setField, and clearing isInvokeInit lets init
        // run again in the next test.
        setField(channel, PoolProxyChannel.class, "isInvokeInit", false);
        for (String name : new String[]{"gameRoleInfo", "roleId", "serverId", "roleName"}) {
            setField(channel, PoolProxyChannel.class, name, null);
        }
        // The null target is used because activity is a static field of PoolSdkHelper.
        setField(null, PoolSdkHelper.class, "activity", null);
        SDKManager.mFlag = 0;
        SDKManager.switchAccount = false;
        SDKManager.norUI = false;
        AppConstants.banLogin = false;
        AppConstants.appId = "";
        // EVENTS is the log that count reads, so clearing it keeps counts per test.
        FirebaseAnalytics.EVENTS.clear();
    }

    int init() {
        PoolSdkHelper.init(activity, (code, msg) -> initCodes.add(code));
        TestSupport.awaitMain(() -> !initCodes.isEmpty(), 15000);
        // Only the first init code is returned, and any later callback is ignored.
        return initCodes.get(0);
    }

    Object login(String custom) {
        PoolSdkHelper.login(custom, loginListener);
        TestSupport.awaitMain(() -> !loginResults.isEmpty(), 15000);
        // Returns the first result, a PoolLoginInfo or a failure message, and ignores any later
        // one.
        return loginResults.get(0);
    }

    static PoolRoleInfo role(String callType, String roleId, long power) {
        PoolRoleInfo info = new PoolRoleInfo();
        info.setCallType(callType);
        info.setRoleID(roleId);
        info.setRoleName("hero" + roleId);
        info.setRoleLevel("10");
        info.setServerID("7");
        info.setServerName("S7");
        info.setPower(power);
        return info;
    }

    static int count(String event) {
        // The list is held while counting, so an event added meanwhile cannot disturb the
        // iteration in Collections.frequency.
        synchronized (FirebaseAnalytics.EVENTS) {
            return Collections.frequency(FirebaseAnalytics.EVENTS, event);
        }
    }
}
