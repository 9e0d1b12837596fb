/*
 * Drives the pay flow from TelviRio.payment through the pay-option dialog into each pay type,
 * checking the game's result, the order state on the local SdkServer and the reports the SDK
 * sends. setUp resets GooglePayManager's settings, inits the SDK and logs the game in. Each test
 * then opens the dialog with openPayDialog, which returns once the options are listed, and picks
 * one with choose; results collects what the game's pay callback receives. BillingClient keeps
 * static lists of launched flows and purchase queries, so tests note their sizes first and read
 * only the entries added afterwards. Several reports carry Base64 parameters that are decoded here
 * before they are checked.
 */
package com.telvirio.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.awaitMain;
import static testsupport.TestSupport.awaitPayOptions;
import static testsupport.TestSupport.awaitRepliesDelivered;
import static testsupport.TestSupport.initSdk;
import static testsupport.TestSupport.loginRecorder;
import static testsupport.TestSupport.recorder;
import static testsupport.TestSupport.setField;
import static testsupport.TestSupport.shown;
import static testsupport.TestSupport.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.telvirio.TelviRio;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.ui.dialog.BKPayWebDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import standin.SdkServer;

/** The pay jobs, from TelviRio.payment to the game's pay result, against the stand-in server and store. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Server paths whose last parameters the tests read to see which reports were sent.
     */
    private static final String ORDER_INFORM = "/api/order/orderInform";
    private static final String DEMAND_ORDER = "/api/member/demandorder";
    private static final String HISTORY = "/api/order/ordersHistory";
    private static final String PRE_REGISTER = "/api/order/preregistrationOrder";

    private SdkServer server;
    private Activity activity;
    /** The game's pay results, "ok:msg" or "fail:msg". */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started on first use and then reused, so orders and accounts from other tests may still
        // be held.
        server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay manager lives for the process; give it this app's (empty) settings, as on a fresh install.
        setField(GooglePayManager.getInstance(), GooglePayManager.class, "preferences", null);
        GooglePayManager.getInstance().getNeedQuery(activity);

        initSdk(activity);
        List<String> login = new ArrayList<>();
        TelviRio.getInstance().login(activity, loginRecorder(login));
        awaitMain(() -> !login.isEmpty(), 10000);
        // Every pay test needs a logged-in account; the assertion message shows the failure text
        // if login did not succeed.
        assertTrue(login.get(0), login.get(0).startsWith("ok:"));
    }

    @After
    public void tearDown() {
        awaitRepliesDelivered();
    }

    @Test
    public void googlePayLaunchesBillingAndEndsUnpaid() {
        // Notes the flow count first, so the flow this test launches is found at that index.
        int launched = BillingClient.launchedFlows.size();
        choose(openPayDialog("g-1", "KRW"), "google");
        awaitMain(() -> !results.isEmpty(), 10000);
        assertCheckoutInTheOrdersCurrency("KRW");

        // The billing flow ends without a purchase, so the game receives fail:failed.
        assertEquals("fail:failed", results.get(0));
        BillingFlowParams flow = BillingClient.launchedFlows.get(launched);
        assertEquals("gem_60", flow.getProductId());
        // the flow ran for the order the server created, and the SDK told the server it failed
        String order = flow.getObfuscatedAccountId();
        awaitMain(() -> "error".equals(server.orderState(order)), 10000);
    }

    @Test
    public void paidGooglePurchaseIsReportedAndSucceeds() {
        // Set before Google is chosen, so that the flow launched below uses it and ends in a
        // completed purchase.
        BillingClient.nextPurchaseState = 1;
        choose(openPayDialog("g-2"), "google");
        awaitMain(() -> !results.isEmpty(), 10000);

        assertEquals("ok:payment confirmed", results.get(0));
        String order = BillingClient.launchedFlows.get(BillingClient.launchedFlows.size() - 1).getObfuscatedAccountId();
        assertEquals("paid", server.orderState(order));
        Map<String, String> inform = server.lastParams(ORDER_INFORM);
        // The inform report's paydata is Base64 text that must name both the product and the
        // server order.
        String paydata = new String(Base64.getDecoder().decode(inform.get("paydata")), StandardCharsets.UTF_8);
        assertTrue(paydata, paydata.contains("gem_60") && paydata.contains(order));
    }

    @Test
    public void webPayOpensThePageAndQueriesTheOrderAfterClosing() {
        // Kept by reference: the wait below passes once lastParams returns a different map, that
        // is, once a new demandorder request has arrived.
        Map<String, String> lastQuery = server.lastParams(DEMAND_ORDER);
        choose(openPayDialog("w-1", "KRW"), "web");
        awaitMain(() -> shown(BKPayWebDialog.class) != null, 10000);
        assertCheckoutInTheOrdersCurrency("KRW");
        Dialog web = shown(BKPayWebDialog.class);
        String url = shadowOf((WebView) view(web, "act_web_webv")).getLastLoadedUrl();
        // The order number is everything after "billno=" in the loaded URL, 7 characters past the
        // match; a URL ending "?billno=W42" gives "W42".
        String order = url.substring(url.indexOf("billno=") + 7);
        assertEquals("created", server.orderState(order));

        // Closing the page ends the payment for the game at once, with fail:close, before any
        // check of the order.
        view(web, "act_web_back").performClick();
        assertEquals("fail:close", results.get(0));
        // 15 s after the page closes the SDK asks the server how the order went
        awaitMain(() -> server.lastParams(DEMAND_ORDER) != lastQuery, 25000);
        // The follow-up query's ord parameter is Base64 text that must name the order opened in
        // the page.
        String ord = new String(Base64.getDecoder().decode(server.lastParams(DEMAND_ORDER).get("ord")), StandardCharsets.UTF_8);
        assertTrue(ord, ord.contains(order));
    }

    @Test
    public void oneStorePayFailsWithoutThePlugin() {
        choose(openPayDialog("o-1"), "onestore");
        awaitMain(() -> !results.isEmpty(), 10000);
        // Choosing OneStore with no OneStore plugin present ends the payment with this message,
        // not a crash.
        assertEquals("fail:OneStore is not available", results.get(0));
    }

    @Test
    public void cancelInThePayDialogEndsThePayment() {
        Dialog pay = openPayDialog("c-1");
        // The back button ends the payment as cancelled and closes the pay dialog.
        view(pay, "act_pay_back").performClick();
        assertEquals("fail:cancel", results.get(0));
        assertFalse(pay.isShowing());
    }

    @Test
    public void payHistoryCheckOnResumeFindsNothing() {
        // a billing flow was left open when the game went away
        GooglePayManager.getInstance().setPayHistory(activity, true);
        Map<String, String> lastHistory = server.lastParams(HISTORY);
        int queries = BillingClient.purchaseQueries.size();

        TelviRio.getInstance().onResume(activity);
        // Advances the main clock by 16 s so the delayed history check runs without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        awaitMain(() -> server.lastParams(HISTORY) != lastHistory, 10000);

        assertTrue(BillingClient.purchaseQueries.size() > queries);
        String paydata = new String(Base64.getDecoder().decode(server.lastParams(HISTORY).get("paydata")), StandardCharsets.UTF_8);
        // No purchases were found, so the history report's paydata decodes to an empty JSON array.
        assertEquals("[]", paydata);
        // The check clears the stored flag, so the next resume will not query again.
        assertFalse(GooglePayManager.getInstance().getNeedQuery(activity));
        // Nothing found means no pay result reaches the game.
        assertTrue(results.isEmpty());
    }

    @Test
    public void preRegisterGiftCheckAfterRoleCreationFindsNothing() {
        // Resumed first, as a running game would be, before the role is created.
        TelviRio.getInstance().onResume(activity);
        Map<String, String> lastPreReg = server.lastParams(PRE_REGISTER);
        int queries = BillingClient.purchaseQueries.size();

        TelviRio.getInstance().upRoleData(activity, new RoleInfo().setSceneId(RoleInfo.CREATE_ROLE)
                .setRoleId("r-1").setRoleName("Hero").setRoleLevel("1").setServerId("s1").setServerName("S1"));
        // Creating a role makes the SDK query the store for purchases; the wait passes on the
        // first new query.
        awaitMain(() -> BillingClient.purchaseQueries.size() > queries, 10000);
        shadowOf(Looper.getMainLooper()).idle();

        // The query added by role creation asks for in-app purchases.
        assertEquals("inapp", BillingClient.purchaseQueries.get(queries));
        // The same map object means no pre-registration order was reported, since the query found
        // nothing.
        assertSame(lastPreReg, server.lastParams(PRE_REGISTER));
    }


    /** The game pays for "gem_60"; returns the pay dialog once it lists the pay options. */
    private Dialog openPayDialog(String billno) {
        // Orders default to USD; the KRW tests pass their currency explicitly.
        return openPayDialog(billno, "USD");
    }

    private Dialog openPayDialog(String billno, String currency) {
        PayInfo info = new PayInfo();
        info.setAmount("0.99");
        info.setProducatId("gem_60");
        info.setCurrency(currency);
        // The nanoTime suffix gives each call its own game order number, so orders do not repeat
        // on the server.
        info.setBillno(billno + "-" + System.nanoTime());
        info.setSubject("60 gems");
        info.setDescription("60 gems");
        info.setExtrainfo("x");
        info.setRoleId("r-1");
        info.setRoleName("Hero");
        info.setRoleLevel("1");
        info.setServerId("s1");
        info.setServerName("S1");
        // The game's result goes into results as "ok:msg" or "fail:msg" through recorder.
        TelviRio.getInstance().payment(activity, info, recorder(results));
        return awaitPayOptions();
    }

    /** The checkout report names the game's order in its own currency, whatever the option charges in. */
    private static void assertCheckoutInTheOrdersCurrency(String currency) {
        // Finds the first log line under tag mTaSdk that contains payorrder_time, falling back to
        // a fixed text so the assertion message says no report was found.
        String checkout = ShadowLog.getLogsForTag("mTaSdk").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("payorrder_time")).findFirst().orElse("no checkout report");
        assertTrue(checkout, checkout.contains("\"price\":0.99") && checkout.contains("\"currency\":\"" + currency + "\""));
    }

    /** Picks the option of this pay type and presses Pay. */
    private void choose(Dialog pay, String paytype) {
        ListView modes = (ListView) view(pay, "act_pay_mode");
        Adapter options = modes.getAdapter();
        // Searches the adapter for the item whose paytype matches; clicking the row built for that
        // position selects the option before Pay is pressed.
        for (int i = 0; i < options.getCount(); i++) {
            if (paytype.equals(((GetPayBean.PayList) options.getItem(i)).getPaytype())) {
                options.getView(i, null, modes).performClick();
                view(pay, "act_pay_pay").performClick();
                return;
            }
        }
        throw new AssertionError("no pay option " + paytype);
    }

}
