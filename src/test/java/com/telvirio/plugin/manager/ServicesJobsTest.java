/*
 * Exercises sign-in, account binding, sharing, rewarded ads and analytics through the SDK's own
 * code and the third-party library classes on the test classpath. Those classes expose static
 * switches (failStatus, failToLoad, failToShow, accountEmail) and static EVENTS lists, which the
 * tests set and read. Host forwards activity results to TelviRio, so when finishStartedScreen
 * completes a screen the SDK launched, the result comes back into the SDK as it would in a game.
 * Tests that change a static switch restore it in finally, so later tests see the default. login()
 * logs the game in automatically, while openLoginDialog sets switchAccount to force the login
 * dialog; both add the outcome to logins.
 */
package com.telvirio.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.awaitMain;
import static testsupport.TestSupport.awaitRepliesDelivered;
import static testsupport.TestSupport.click;
import static testsupport.TestSupport.finishStartedScreen;
import static testsupport.TestSupport.initSdk;
import static testsupport.TestSupport.loginRecorder;
import static testsupport.TestSupport.recorder;
import static testsupport.TestSupport.setField;
import static testsupport.TestSupport.shown;
import static testsupport.TestSupport.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.thinkingdata.analytics.TDAnalyticsAPI;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.telvirio.TelviRio;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.data.RoleInfo;
import com.telvirio.share.ShareType;
import com.telvirio.ui.dialog.BKLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import standin.SdkServer;

/** Sign-in, bind, share, rewarded-ad and analytics jobs, through the SDK's own code and the service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    private static final String LOGIN = "/api/Accounts/Login";

    /** The game's activity: hands activity results to the SDK, as the game shell does. */
    public static class Host extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without this forwarding, sign-in, bind and share results would never reach the SDK
            // and their callbacks would not fire.
            TelviRio.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private SdkServer server;
    private Host host;
    /** The game's login results, "ok:uid" or "fail:msg". */
    private final List<String> logins = new ArrayList<>();

    @Before
    public void setUp() {
        server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        // The host activity, not a plain Activity, so results from the screens the SDK launches
        // are passed back to it.
        host = Robolectric.buildActivity(Host.class).setup().get();
        initSdk(host);
    }

    @After
    public void tearDown() {
        awaitRepliesDelivered();
    }

    @Test
    public void googleLoginFromTheLoginDialogReachesTheServerAndTheGame() {
        click(openLoginDialog(), "act_login_google");
        // Completes the sign-in screen the SDK started; its result returns through
        // Host.onActivityResult.
        finishStartedScreen(host);
        awaitMain(() -> !logins.isEmpty(), 10000);

        assertTrue(logins.get(0), logins.get(0).startsWith("ok:"));
        Map<String, String> sent = server.lastParams(LOGIN);
        assertEquals("google", sent.get("thirdparty"));
        // thirddata is sent as Base64 and must name the uid of the user now signed in.
        assertTrue(decode(sent.get("thirddata")).contains(FirebaseAuth.getInstance().getCurrentUser().getUid()));
    }

    @Test
    public void facebookLoginFromTheLoginDialogReachesTheServerAndTheGame() {
        Dialog dialog = openLoginDialog();
        click(dialog, "act_login_facebook");
        // While the Facebook screen is open, the login panel is hidden.
        assertEquals(View.GONE, view(dialog, "act_login_root").getVisibility());
        finishStartedScreen(host);
        awaitMain(() -> !logins.isEmpty(), 10000);

        assertTrue(logins.get(0), logins.get(0).startsWith("ok:"));
        // A successful login also closes the login dialog.
        assertFalse(dialog.isShowing());
        Map<String, String> sent = server.lastParams(LOGIN);
        assertEquals("facebook", sent.get("thirdparty"));
        assertTrue(decode(sent.get("thirddata")).contains(FacebookActivity.accountEmail));
    }

    @Test
    public void cancelledGoogleSignInShowsTheLoginPanelAgain() {
        SignInActivity.failStatus = 12501; // the user closes the account picker
        try {
            Dialog dialog = openLoginDialog();
            click(dialog, "act_login_google");
            finishStartedScreen(host);
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling brings the login panel back and sends no login result to the game.
            assertEquals(View.VISIBLE, view(dialog, "act_login_root").getVisibility());
            assertTrue(logins.isEmpty());
        } finally {
            // Restored even if an assertion fails, since the value is static and would make later
            // Google sign-ins fail.
            SignInActivity.failStatus = 0;
        }
    }

    @Test
    public void bindingGoogleTwiceIsBoundThenAlreadyBound() {
        SignInActivity.accountEmail = "bind-" + System.nanoTime() + "@gmail.example"; // a Google account bound nowhere yet
        login();
        // Binding the same account a second time reports has_bind instead of binding again.
        assertEquals("ok:account_bind", bind(1));
        assertEquals("ok:has_bind", bind(1));
    }

    @Test
    public void sharingALinkAPictureAndAVideoSucceeds() {
        // The expected toast text comes from the app's string resource, not a literal.
        String shared = ResUtil.getString(host, "bk_share_success");
        for (ShareType type : ShareType.values()) {
            List<String> result = new ArrayList<>();
            ShareManager.getInstance().lastShareTime = 0; // the 3 s guard against repeated taps
            // Each share type gets its own link, built from its name.
            ShareManager.getInstance().share(host, type, Uri.parse("https://game.example/share/" + type), recorder(result));
            finishStartedScreen(host);
            // The share type's name is the assertion message, so a failure shows which type broke.
            assertEquals(type.name(), Arrays.asList("ok:share success"), result);
            assertEquals(shared, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() {
        AdmobManagerInf ads = AdmobManagerInf.getInstance();
        ads.init(host);
        shadowOf(Looper.getMainLooper()).idle(); // the ads service starts, reads dk_adids.json, loads an ad
        List<AdmobManagerInf.State> states = new ArrayList<>();
        // Records each state the ad passes through, in order.
        ads.showReward(host, states::add);
        awaitMain(() -> states.contains(AdmobManagerInf.State.AD_REWARD), 10000);

        // The ad passes through loading, then showing, and the reward is the last state reported.
        assertEquals(AdmobManagerInf.State.AD_LOAD, states.get(0));
        assertTrue(states.toString(), states.contains(AdmobManagerInf.State.AD_SHOW));
        assertEquals(AdmobManagerInf.State.AD_REWARD, states.get(states.size() - 1));

        // the shown ad is used up: a second show before the next ad loads ends in an error
        List<AdmobManagerInf.State> again = new ArrayList<>();
        ads.showReward(host, again::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again.toString(), AdmobManagerInf.State.AD_ERROR, again.get(again.size() - 1));
        assertFalse(again.contains(AdmobManagerInf.State.AD_REWARD));
    }

    @Test
    public void rewardedAdWithoutFillEndsInError() {
        // asked before the ads service has started: no ad yet
        List<AdmobManagerInf.State> early = new ArrayList<>();
        // A fresh instance that was never initialised has no ad, so showing ends straight in
        // AD_ERROR.
        new AdmobManagerImpl().showReward(host, early::add);
        assertEquals(early.toString(), AdmobManagerInf.State.AD_ERROR, early.get(early.size() - 1));

        // Reset in finally, since the value is static and would stop every later ad from loading.
        RewardedAd.failToLoad = true;
        try {
            AdmobManagerInf ads = new AdmobManagerImpl(); // its own error count, apart from the shared instance
            ads.init(host);
            shadowOf(Looper.getMainLooper()).idle();
            List<AdmobManagerInf.State> states = new ArrayList<>();
            ads.showReward(host, states::add);
            assertEquals(AdmobManagerInf.State.AD_ERROR, states.get(states.size() - 1));
            assertFalse(states.contains(AdmobManagerInf.State.AD_REWARD));
            // the reloads give up after the unit ids have failed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            ShadowLog.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertFalse(ShadowLog.getLogsForTag("AdmobManagerImpl").stream().anyMatch(log -> log.msg.startsWith("onAdFailedToLoad")));
        } finally {
            RewardedAd.failToLoad = false;
        }
    }

    @Test
    public void rewardedAdThatFailsToShowEndsInError() {
        AdmobManagerInf ads = new AdmobManagerImpl();
        ads.init(host);
        shadowOf(Looper.getMainLooper()).idle();
        // Set after init has loaded an ad, so only showing fails.
        RewardedAd.failToShow = true;
        try {
            List<AdmobManagerInf.State> states = new ArrayList<>();
            ads.showReward(host, states::add);
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly two states: the load, then the error, with no show or reward.
            assertEquals(Arrays.asList(AdmobManagerInf.State.AD_LOAD, AdmobManagerInf.State.AD_ERROR), states);
        } finally {
            RewardedAd.failToShow = false;
        }
    }

    @Test
    public void registerLoginAndRoleDataReachTheAnalyticsServices() {
        login(); // a new visitor account: registration
        assertTrue(FirebaseAnalytics.EVENTS.containsAll(Arrays.asList("complete_registration", "sdk_register", "sdk_uid_login")));
        assertTrue(AppEventsLogger.EVENTS.containsAll(Arrays.asList("complete_registration", "sdk_register")));
        assertTrue(AppsFlyerLib.EVENTS.containsAll(Arrays.asList("complete_registration", "sdk_register")));
        // logins entries are "ok:" followed by the uid, so substring(3) turns "ok:123" into "123".
        assertTrue(TDAnalyticsAPI.EVENTS.containsAll(Arrays.asList("login " + logins.get(0).substring(3), "track sdk_register")));

        // Cleared so that only the second login's events are checked.
        FirebaseAnalytics.EVENTS.clear();
        login(); // the same account again
        assertTrue(FirebaseAnalytics.EVENTS.toString(), FirebaseAnalytics.EVENTS.containsAll(Arrays.asList("login", "sdk_uid_login")));

        TelviRio.getInstance().upRoleData(host, new RoleInfo().setSceneId(RoleInfo.LEVEL_UP)
                .setRoleId("r-1").setRoleName("Hero").setRoleLevel("2").setServerId("s1").setServerName("S1"));
        // A level-up reaches the analytics and attribution services under the same event name.
        assertTrue(TDAnalyticsAPI.EVENTS.contains("track sdk_level_up"));
        assertTrue(AppsFlyerLib.EVENTS.contains("sdk_level_up"));
    }

    @Test
    public void checkoutAndPurchaseReachTheAnalyticsServices() {
        login();
        // Checkout events come out immediately after the call, with no waiting.
        AdManager.getInstance().checkout("0.99", "gem_60", "USD", "o-1", "60 gems", "s1", "google", "1700000000");
        assertTrue(AppEventsLogger.EVENTS.contains("fb_mobile_initiated_checkout"));
        assertTrue(TDAnalyticsAPI.EVENTS.contains("track sdk_pay_order"));

        AdManager.getInstance().purchase(host, "0.99", "gem_60", "USD", "o-1", "60 gems", System.currentTimeMillis(),
                "google", "s1", "1", "gpa-1", null);
        assertTrue(FirebaseAnalytics.EVENTS.containsAll(Arrays.asList("sdk_purchase", "sdk_firstpay", "purchase")));
        assertTrue(AppEventsLogger.EVENTS.contains("purchase 0.99 USD"));
        assertTrue(AppsFlyerLib.EVENTS.contains("af_purchase"));

        // launched again: the user properties keep the stored last payment time
        String paid = host.getSharedPreferences("dk_ad_info", Activity.MODE_PRIVATE).getString("last_pay_time", "");
        assertFalse(paid.isEmpty());
        // Clears the in-memory copy, so the stored time can only come back if init reads it from
        // preferences.
        setField(AdManager.getInstance(), AdManager.class, "last_pay_time", "");
        AdManager.getInstance().init(host.getApplication());
        AdManager.getInstance().adCount();
        // The userSet entry is taken as the second-to-last event after adCount and must contain
        // the stored payment time.
        String userSet = TDAnalyticsAPI.EVENTS.get(TDAnalyticsAPI.EVENTS.size() - 2);
        assertTrue(userSet, userSet.startsWith("userSet") && userSet.contains(paid));
    }

    /** The game logs in; on a fresh install that registers a visitor account. */
    private void login() {
        // Notes the count first, so only the entry added by this login is waited for and checked.
        int before = logins.size();
        TelviRio.getInstance().login(host, loginRecorder(logins));
        awaitMain(() -> logins.size() > before, 10000);
        assertTrue(logins.get(before), logins.get(before).startsWith("ok:"));
    }

    private Dialog openLoginDialog() {
        awaitMain(() -> SDKManager.getInstance().getConfigBean() != null, 10000); // asked for after init
        SDKManager.switchAccount = true; // the game asks for the login screen (switch account)
        TelviRio.getInstance().login(host, loginRecorder(logins));
        // The dialog must already be showing when login returns, or the assertion below fails.
        Dialog dialog = shown(BKLoginDialog.class);
        assertNotNull("no login dialog", dialog);
        return dialog;
    }

    private String bind(int type) {
        List<String> result = new ArrayList<>();
        SDKManager.getInstance().bindAccount(host, type, recorder(result));
        // Completes the account screen the bind opened, so its result reaches the SDK through
        // Host.
        finishStartedScreen(host);
        awaitMain(() -> !result.isEmpty(), 10000);
        return result.get(0);
    }

    /**
     * Several server parameters arrive as Base64 of UTF-8 text; this turns them back into a
     * string.
     */
    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }


}
