/*
 * End-to-end Robolectric tests of the game-facing API of UnityMainActivity, each call made from a
 * separate thread named unity-main and its answer awaited on the main looper. Answers are read
 * from UnityPlayer.messages, where entries look like SSSdkProxy.Method(data). They are also read
 * from the SdkServer's recorded requests and orders, or from the dialogs Robolectric shows. Static
 * SDK state outlives a test in the same sandbox, so startGame resets login, init and flag state
 * before it builds the activity. Most tests need initSDK to succeed first, and login-dependent
 * ones call login right after it.
 */
package com.weltevex.mhtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.util.DeviceUtil;

import com.dorvaza.sdk.guangka.GuangKaSDK;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.platform.U8InitListener;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.dialog.BKExitDialog;
import com.telvirio.ui.dialog.BKForceExitDialog;
import com.telvirio.ui.dialog.BKNoticelDialog;
import com.telvirio.ui.dialog.BKPaltformWebDialog;
import com.telvirio.ui.dialog.BKPayDialog;
import com.telvirio.ui.dialog.BKWebDialog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkServer;
import testsupport.TestSupport;

/** The game's calls, made from a thread of their own as Unity makes them, through the real chain to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class U8GameFlowTest {

    /**
     * ensureStarted reuses a running server on the default port, so requests and orders from
     * earlier tests are still recorded; tests therefore compare against values taken before their
     * own call.
     */
    private SdkServer server;
    private UnityMainActivity game;

    @Before
    public void startGame() {
        server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        // Static SDK state outlives a test in the sandbox: after an earlier test's logout the next
        // login would wait in the SDK's account dialog, as it does after a logout in one run.
        SDKManager.switchAccount = false;
        AppConstants.banLogin = false;
        // Each layer inits once per run; each test's init asks the server, as at a fresh start.
        TestSupport.setField(GuangKaSDK.getInstance(), GuangKaSDK.class, "initSuccess", false);
        TestSupport.setField(PoolProxyChannel.getInstance(), PoolProxyChannel.class, "isInvokeInit", false);
        SDKManager.delFlag(65536);
        // The activity is built only after the resets, so its setup sees the cleared state.
        game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Waits for replies still in flight so they are not counted among the next test's
        // messages.
        TestSupport.awaitRepliesDelivered();
    }

    @Test
    public void initSdkSendsOnInitSucWithTheChannelKey() throws Exception {
        // call returns the text between the parentheses of the first OnInitSuc message, here a
        // JSON object.
        JSONObject init = new JSONObject(call(game::initSDK, "OnInitSuc"));
        assertEquals("2001", init.getString("channelKey"));
    }

    @Test
    public void initOnABannedDeviceShowsOnlyTheForceExit() throws Exception {
        String udid = DeviceUtil.getInstance().getDeviceUuid();
        // The device id is banned on the server before init, so the init answer refuses this
        // device.
        server.banDevice(udid);
        int from = UnityPlayer.messages.size();
        fromGame(game::initSDK);
        BKForceExitDialog exit = TestSupport.await(BKForceExitDialog.class);
        // The force-exit dialog shows the same device id behind a udid: prefix.
        assertEquals("udid:" + udid, ((TextView) TestSupport.view(exit, "dia_show_udid")).getText().toString());
        TestSupport.awaitRepliesDelivered();
        // After all replies are delivered, none of the messages since the start may contain
        // OnInit, so no init result of any kind reached the game.
        assertFalse(String.join(" ", UnityPlayer.messages.subList(from, UnityPlayer.messages.size())).contains("OnInit"));
    }

    @Test
    public void loginSendsTheCheckedLogin() throws Exception {
        call(game::initSDK, "OnInitSuc");
        JSONObject login = new JSONObject(call(game::login, "OnLoginSuc"));
        assertTrue(login.getBoolean("isSuc"));
        assertFalse(login.getBoolean("isSwitchAccount"));
        // openId and serverSign only need to be non-empty because the server makes them; subKey
        // must match the channel key seen at init.
        assertFalse(login.getString("openId").isEmpty());
        assertFalse(login.getString("serverSign").isEmpty());
        assertEquals("2001", login.getString("subKey"));
    }

    @Test
    public void logoutSendsOnLogout() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        // OnLogout carries no data, so the text between its parentheses is empty.
        assertEquals("", call(game::logout, "OnLogout"));
    }

    @Test
    public void submitExtraDataReportsTheRole() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        // The role id is unique to this run because the server keeps the last Roleinfo params
        // across tests; the wait ends once those params contain it.
        String roleId = "role-" + System.nanoTime();
        fromGame(() -> game.submitExtraData("{\"dataType\":2,\"roleID\":\"" + roleId + "\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"1\",\"serverID\":1,\"serverName\":\"S1\",\"registTime\":1700000000,"
                + "\"changeTime\":1700000000,\"custom\":\"\",\"roleSex\":\"0\",\"partyName\":\"\",\"roleType\":\"\","
                + "\"vipLevel\":0,\"diamond\":0,\"moneyType\":\"\",\"battle\":1000}"));
        TestSupport.awaitMain(() -> String.valueOf(server.lastParams("/api/Rolemember/Roleinfo")).contains(roleId), 10000);
    }

    @Test
    public void payCreatesTheOrderAndOpensThePayment() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        // Orders already on the server are noted first, so the new order can be found by
        // difference.
        List<String> before = server.orderIds();
        fromGame(() -> game.pay("{\"userId\":\"\",\"playerId\":\"r1\",\"playerName\":\"Hero\",\"playerLevel\":\"10\","
                + "\"productId\":\"1001\",\"productName\":\"60 Diamonds\",\"productDesc\":\"60 Diamonds\","
                + "\"serverId\":\"1\",\"serverName\":\"S1\",\"postAmount\":\"0.99\",\"timestamp\":\"0\","
                + "\"custom\":\"order-1\",\"exchange\":\"60\"}"));
        TestSupport.awaitMain(() -> server.orderIds().size() > before.size(), 10000);
        List<String> created = new ArrayList<>(server.orderIds());
        created.removeAll(before);
        // After removeAll only ids made during this call remain, and the first must still be in
        // the created state when the BKPayDialog is awaited.
        assertEquals("created", server.orderState(created.get(0)));
        TestSupport.await(BKPayDialog.class);
    }

    @Test
    public void exitConfirmedFinishesTheGame() throws Exception {
        call(game::initSDK, "OnInitSuc");
        fromGame(game::exit);
        // The game's exit call only opens BKExitDialog; the activity finishes after its
        // dia_exit_exit button is clicked.
        TestSupport.click(TestSupport.await(BKExitDialog.class), "dia_exit_exit");
        TestSupport.awaitMain(game::isFinishing, 10000);
    }

    @Test
    public void newsAndCustomerServiceOpenTheirPages() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        fromGame(game::ShowLinkNews);
        TestSupport.await(BKNoticelDialog.class);
        // Action code 3 must open a BKWebDialog.
        fromGame(() -> game.performAction(3));
        TestSupport.await(BKWebDialog.class);
    }

    @Test
    public void showAdAnswersTheEarnedReward() throws Exception {
        call(game::initSDK, "OnInitSuc");
        // the game's own listener drops ad results; listen in its place
        List<Object> results = new ArrayList<>();
        // A dynamic proxy implements U8InitListener and keeps only the first argument of
        // onShowADResult; every other callback is ignored by returning null.
        U8SDK.getInstance().setSDKListener((U8InitListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {U8InitListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onShowADResult")) {
                        results.add(args[0]);
                    }
                    return null;
                }));
        fromGame(() -> game.ShowAD("reward"));
        TestSupport.awaitMain(() -> !results.isEmpty(), 10000);
        // The argument is compared as an object, so it must be the boxed Integer 1; a Long 1 would
        // fail.
        assertEquals(1, results.get(0));
    }

    @Test
    public void showLinkedGoogleBindsTheAccount() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        // Just after login the account is not yet bound to Google.
        assertFalse(game.getLinkedGoogleStatu());
        // a Google account that no account is bound to yet
        String standIn = SignInActivity.accountEmail;
        // The sign-in email is swapped for one made unique by nanoTime; the saved value is put
        // back once the sign-in screen has finished, so later tests see the usual account.
        SignInActivity.accountEmail = "link" + System.nanoTime() + "@gmail.example";
        // The params object from before is kept so that a new request can be spotted by reference,
        // since each request replaces the stored object.
        Object before = server.lastParams("/api/Member/bindingUserStatusNew");
        fromGame(game::ShowLinkedGoogle);
        TestSupport.awaitMain(() -> shadowOf(game).peekNextStartedActivityForResult() != null, 10000);
        // ShowLinkedGoogle starts a screen for a result; finishStartedScreen completes it, so the
        // SDK receives the sign-in result.
        TestSupport.finishStartedScreen(game);
        SignInActivity.accountEmail = standIn;
        TestSupport.awaitMain(() -> server.lastParams("/api/Member/bindingUserStatusNew") != before, 10000);
        assertEquals("google", server.lastParams("/api/Member/bindingUserStatusNew").get("thirdparty"));
        // the status reads the bind at once, without a new login
        TestSupport.awaitMain(game::getLinkedGoogleStatu, 10000);
    }

    @Test
    public void showAccountCenterOpensThePageOfTheLoggedInAccount() throws Exception {
        call(game::initSDK, "OnInitSuc");
        // With float_url cleared and no login yet, showAccountCenter must open nothing.
        AppConstants.float_url = ""; // as at a fresh start: no login has named the page yet
        fromGame(game::showAccountCenter);
        // Runs the main looper's pending tasks, so a dialog posted by the call would already be
        // shown before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(TestSupport.shown(BKPaltformWebDialog.class));
        String uid = new JSONObject(call(game::login, "OnLoginSuc")).getString("openId");
        fromGame(game::showAccountCenter);
        BKPaltformWebDialog centre = TestSupport.await(BKPaltformWebDialog.class);
        // The web view is taken as the first child of act_platform_root, and its last loaded URL
        // must end with uid= and the openId of the login.
        WebView page = (WebView) ((ViewGroup) TestSupport.view(centre, "act_platform_root")).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("uid=" + uid));
    }

    @Test
    public void deleteAccountLogsTheGameOut() throws Exception {
        call(game::initSDK, "OnInitSuc");
        call(game::login, "OnLoginSuc");
        // Action code 1 must end in an OnLogout message to the game.
        call(() -> game.performAction(1), "OnLogout");
    }

    /** Calls from another thread, as Unity does. */
    static void fromGame(Runnable call) throws InterruptedException {
        Thread unity = new Thread(call, "unity-main");
        unity.start();
        // join blocks until the call returns, but work the call posts to the main looper still has
        // to run, which callers handle with awaitMain.
        unity.join();
    }

    /** Makes the call from another thread; returns the data of the first such message sent after it. */
    private static String call(Runnable call, String method) throws InterruptedException {
        // Index of the first message this call can produce; earlier messages are ignored.
        int from = UnityPlayer.messages.size();
        fromGame(call);
        String prefix = "SSSdkProxy." + method + "(";
        String[] found = new String[1];
        TestSupport.awaitMain(() -> {
            // The list is locked while it is scanned because replies from other threads may be
            // added to it.
            synchronized (UnityPlayer.messages) {
                for (String m : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
                    if (m.startsWith(prefix)) {
                        // Strips the prefix and the closing parenthesis; for example
                        // SSSdkProxy.OnLogout() gives an empty string.
                        found[0] = m.substring(prefix.length(), m.length() - 1);
                        return true;
                    }
                }
            }
            return false;
        }, 15000);
        return found[0];
    }
}
