/*
 * Runs each Pool job end to end. PoolSdkHelper calls go through PoolProxyChannel to the local
 * SdkServer, and results come back on the main thread, where TestSupport.awaitMain polls for them.
 * Each test gets a fresh PoolTestRig, which resets the shared singletons and creates the activity.
 * Server failures are injected with failNext on a path, and the parameters sent are read back with
 * lastParams.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.await;
import static testsupport.TestSupport.click;
import static testsupport.TestSupport.shown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.telvirio.TelviRio;
import com.telvirio.constants.AppConstants;
import com.telvirio.ui.dialog.BKExitDialog;
import com.telvirio.ui.dialog.BKPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.SdkServer;
import testsupport.TestSupport;

/** The Pool jobs, each through PoolSdkHelper and PoolProxyChannel against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PoolJobsTest {
    private PoolTestRig rig;

    @Before
    public void setUp() {
        rig = new PoolTestRig();
    }

    @After
    public void tearDown() {
        // Outstanding replies are awaited first, because resetting before they arrive would let a
        // callback from this test change state for the next one.
        TestSupport.awaitRepliesDelivered();
        PoolTestRig.reset();
    }

    @Test
    public void initSucceeds() {
        // 11 is the success code passed to init's callback, and -11 is the failure code checked
        // below.
        assertEquals(11, rig.init());
        // PayManager sends the app id that init sets
        assertEquals("1001", AppConstants.appId);
        // init also records the rig's activity as TelviRio's current activity.
        assertSame(rig.activity, TelviRio.getInstance().getActivity());
    }

    @Test
    public void initServerFailureAnswersMinus11() {
        // failNext makes the next request to this path answer HTTP 500, and init's callback then
        // gets -11.
        rig.server.failNext("/api/Common/SdkInit", 500);
        assertEquals(-11, rig.init());
    }

    @Test
    public void loginIsCheckedByThePlatform() {
        rig.init();
        Object result = rig.login("cp-custom");
        // The cast holds only on success, because the rig returns a PoolLoginInfo on success and a
        // String on failure.
        PoolLoginInfo info = (PoolLoginInfo) result;
        assertEquals("cp-custom", info.getCustom());
        assertFalse(info.getServerSign().isEmpty());
        // lastParams gives the parameters of the latest login-check request, and the openId sent
        // there must equal the one handed to the game.
        Map<String, String> sent = rig.server.lastParams(SdkServer.POOL_LOGIN_CHECK);
        assertEquals(info.getOpenId(), sent.get("openId"));
        assertEquals("2001", sent.get("channelId"));
    }

    @Test
    public void failedLoginCheckReachesTheGame() {
        rig.init();
        rig.server.failNext(SdkServer.POOL_LOGIN_CHECK, 500);
        // A failed check is expected to reach the game through onLoginFailed, which the rig stores
        // as its message String.
        assertTrue(rig.login("c") instanceof String);
    }

    @Test
    public void logoutReachesTheGame() {
        // A one-element array lets the lambda set the flag, because a local captured by a lambda
        // must be effectively final.
        final boolean[] out = {false};
        PoolSdkHelper.setLogoutCallback(() -> out[0] = true);
        rig.init();
        rig.login("c");
        PoolSdkHelper.logout();
        // Polls until the logout callback has run, failing after 5000 ms.
        TestSupport.awaitMain(() -> out[0], 5000);
    }

    @Test
    public void payCreatesTheOrderThenShowsThePayDialog() {
        rig.init();
        PoolLoginInfo login = (PoolLoginInfo) rig.login("c");
        List<String> failures = new ArrayList<>();
        PoolSdkHelper.pay(payInfo("4.99", "300 Diamonds"), listener(failures));
        // The dialog is expected only after the order call, so waiting for it also covers the
        // order request.
        TestSupport.awaitMain(() -> shown(BKPayDialog.class) != null, 15000);
        Map<String, String> order = rig.server.lastParams(SdkServer.POOL_CREATE_ORDER);
        // The order carries the logged-in openId as userId and the amount string unchanged.
        assertEquals(login.getOpenId(), order.get("userId"));
        assertEquals("4.99", order.get("amount"));
        // the pay dialog asks the SDK server with the store product id from poolsdk.json
        TestSupport.awaitMain(() -> rig.server.lastParams("/api/order/GetPay") != null, 15000);
        // The game's product id 1001 is expected to reach GetPay as com.briremex.gp.diamond300,
        // whichever key carries it.
        assertTrue(rig.server.lastParams("/api/order/GetPay").containsValue("com.briremex.gp.diamond300"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void failedOrderReachesTheGameWithItsCustom() {
        rig.init();
        rig.login("c");
        rig.server.failNext(SdkServer.POOL_CREATE_ORDER, 500);
        List<String> failures = new ArrayList<>();
        PoolSdkHelper.pay(payInfo("0.99", "60 Diamonds"), listener(failures));
        TestSupport.awaitMain(() -> !failures.isEmpty(), 15000);
        // The listener gets back the custom set in payInfo, "order-custom", so the game can match
        // the failure to its order.
        assertEquals("order-custom", failures.get(0));
    }

    @Test
    public void roleDataOfEachTypeGoesToTheSdk() {
        rig.init();
        rig.login("c");
        // callType 2 creates the role, 1 enters the game and 3 levels up; each is expected to log
        // its event once and to upload role info with the matching scene.
        PoolSdkHelper.submitRoleData(PoolTestRig.role("2", "r1", 0));
        assertEquals(1, PoolTestRig.count("sdk_create_role"));
        awaitRoleUpload("createRole");
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "r1", 0));
        // Entering the game logs two events, sdk_enter_game and sdk_role_login.
        assertEquals(1, PoolTestRig.count("sdk_enter_game"));
        assertEquals(1, PoolTestRig.count("sdk_role_login"));
        awaitRoleUpload("enterGame");
        PoolSdkHelper.submitRoleData(PoolTestRig.role("3", "r1", 0));
        assertEquals(1, PoolTestRig.count("sdk_level_up"));
        awaitRoleUpload("levelUp");
    }

    private void awaitRoleUpload(String scene) {
        // lastParams holds only the latest Roleinfo upload, so each wait checks its own scene
        // before the next submit replaces it.
        TestSupport.awaitMain(() -> rig.server.lastParams("/api/Rolemember/Roleinfo") != null
                && rig.server.lastParams("/api/Rolemember/Roleinfo").containsValue(scene), 15000);
    }

    @Test
    public void trackEventSendsEachTypeAndOnceOnlyEventsOnce() {
        rig.init();
        // Creating and then entering role r2 gives the once-only events a role key before the
        // loop.
        PoolSdkHelper.submitRoleData(PoolTestRig.role("2", "r2", 0));
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "r2", 0));
        // Two rounds: once-only events must still count 1, while revenue events count once per
        // purchase.
        for (int i = 0; i < 2; i++) {
            PoolSdkHelper.trackEvent("af_join_guild", null);
            PoolSdkHelper.trackEvent("common_event", Map.of("common_event_type", "married"));
            PoolSdkHelper.trackEvent("af_sign_in", Map.of("af_sign_in_day", 7));
            PoolSdkHelper.trackEvent("af_purchase", Map.of("af_product_id", "8001", "af_revenue", "7.99"));
        }
        PoolSdkHelper.trackEvent("af_complete_load_server_list", null);
        PoolSdkHelper.trackEvent("create_role_page", null);
        assertEquals(1, PoolTestRig.count("joinThegang"));
        assertEquals(1, PoolTestRig.count("marry"));
        assertEquals(1, PoolTestRig.count("seventhDayRetention"));
        assertEquals(1, PoolTestRig.count("Supreme_Privilege_30"));
        // purchases on the creation day: the first-two-days payer event needs a second-day purchase
        assertEquals(0, PoolTestRig.count("D0_D1_Payers"));
        // revenue events are not once-only: 7.99 gives 3 x three_dollar and 1 x six_dollar per purchase
        assertEquals(6, PoolTestRig.count("three_dollar"));
        assertEquals(2, PoolTestRig.count("six_dollar"));
        // af_complete_load_server_list is expected to give sdk_sever_list, create_role_page to
        // give sdk_role_page, and each to count once.
        assertEquals(1, PoolTestRig.count("sdk_sever_list"));
        assertEquals(1, PoolTestRig.count("sdk_role_page"));
        assertEquals(1, PoolTestRig.count("sdk_sever"));
    }

    @Test
    public void exitConfirmLogsOutThenAnswers1() {
        List<Integer> codes = new ArrayList<>();
        final boolean[] loggedOut = {false};
        PoolSdkHelper.setLogoutCallback(() -> loggedOut[0] = true);
        rig.init();
        PoolSdkHelper.showExitDialog((code, msg) -> codes.add(code));
        // await returns the exit dialog once it is shown, and click presses its button by resource
        // name.
        click(await(BKExitDialog.class), "dia_exit_exit");
        assertEquals(List.of(1), codes);
        // Confirming is expected to run the logout callback as well as send code 1.
        assertTrue(loggedOut[0]);
    }

    @Test
    public void exitCancelSendsNothing() {
        List<Integer> codes = new ArrayList<>();
        rig.init();
        PoolSdkHelper.showExitDialog((code, msg) -> codes.add(code));
        Dialog dialog = await(BKExitDialog.class);
        click(dialog, "dia_exit_contiue");
        // Cancel must close the dialog without calling the exit callback.
        assertFalse(dialog.isShowing());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        rig.init();
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        PoolSdkHelper.onStart(resumed);
        PoolSdkHelper.onResume(resumed);
        assertSame(resumed, TelviRio.getInstance().getActivity());
        // onResume makes the given activity current in both TelviRio and PoolSdkHelper.
        assertSame(resumed, PoolSdkHelper.getActivity());
        PoolSdkHelper.onNewIntent(resumed, new Intent());
        PoolSdkHelper.onConfigurationChanged(new Configuration());
        // The SDK does not consume back here, so onKeyDown returns false and the game handles the
        // key.
        assertFalse(PoolSdkHelper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // These calls only need not to throw with null data, empty arrays and a default
        // Configuration.
        PoolSdkHelper.onActivityResult(1, Activity.RESULT_CANCELED, null);
        PoolSdkHelper.onRequestPermissionsResult(2, new String[0], new int[0]);
        PoolSdkHelper.onPause(resumed);
        PoolSdkHelper.onStop(resumed);
        PoolSdkHelper.onRestart(resumed);
        PoolSdkHelper.onDestroy(resumed);
        // the SDK keeps the game activity after destroy: timers and PayManager use it later
        assertSame(resumed, TelviRio.getInstance().getActivity());
    }

    /**
     * Role and product fields are fixed, only amount and name vary, and the custom "order-custom"
     * is what failure reports carry back.
     */
    private static PoolPayInfo payInfo(String amount, String name) {
        PoolPayInfo info = new PoolPayInfo();
        info.setRoleID("r9");
        info.setRoleName("hero");
        info.setRoleLevel("12");
        info.setServerID("7");
        info.setServerName("S7");
        info.setProductId("1001");
        info.setProductName(name);
        info.setProductDesc(name);
        info.setAmount(amount);
        info.setCustom("order-custom");
        return info;
    }

    /**
     * Only failures are recorded, and awaitMain polls the list until one arrives.
     */
    private static PoolPayListener listener(final List<String> failures) {
        return new PoolPayListener() {
            @Override
            public void onPaySuccess(String custom) {
            }

            @Override
            public void onPayFailed(String custom, String msg) {
                failures.add(custom);
            }
        };
    }
}
