/*
 * Exercises the screens around a logged-in session. These include the quick login and
 * account-delete dialogs, the announcements and update offer after login, the float ball and its
 * account centre, the exit and forced-exit dialogs, and the pay options. Each test gets a fresh
 * UiTestRig, drives dialogs by view-id name, and polls the main looper for server replies.
 * Robolectric shadows expose the popups, started intents, loaded URLs and the clipboard. tearDown
 * waits for replies still in flight, puts SDKManager.norUI back to false and clears the server's
 * latest version, which the announcement test sets. A small counting fragment checks that a
 * fragment's views are set up again when it returns from the back stack.
 */
package com.telvirio.ui;

import static com.telvirio.ui.UiTestRig.string;
import static com.telvirio.ui.UiTestRig.text;
import static com.telvirio.ui.UiTestRig.toast;
import static com.telvirio.ui.UiTestRig.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.await;
import static testsupport.TestSupport.awaitMain;
import static testsupport.TestSupport.awaitPayOptions;
import static testsupport.TestSupport.awaitRepliesDelivered;
import static testsupport.TestSupport.click;
import static testsupport.TestSupport.recorder;
import static testsupport.TestSupport.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvirio.TelviRio;
import com.telvirio.baseui.ui.base.BaseFragment;
import com.telvirio.baseui.ui.view.BKView;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.PayInfo;
import com.telvirio.listener.PlatformJsInterface;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.protocol.bean.UpdateBean;
import com.telvirio.ui.dialog.BKBindEmailDialog;
import com.telvirio.ui.dialog.BKDelTipDialog;
import com.telvirio.ui.dialog.BKDestroyAccountDialog;
import com.telvirio.ui.dialog.BKExitDialog;
import com.telvirio.ui.dialog.BKForceExitDialog;
import com.telvirio.ui.dialog.BKLoginDialog;
import com.telvirio.ui.dialog.BKNoticelDialog;
import com.telvirio.ui.dialog.BKPaltformWebDialog;
import com.telvirio.ui.dialog.BKPayDialog;
import com.telvirio.ui.dialog.BKQuickDialog;
import com.telvirio.ui.dialog.BKUpdatelDialog;
import com.telvirio.ui.dialog.BKWebDialog;
import com.telvirio.ui.view.BKFloatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.DeviceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Screens of a logged-in game: quick login, delete, announcements, update, float ball, exit, pay options. */
@RunWith(RobolectricTestRunner.class)
public class UiSessionJobsTest {
    private UiTestRig rig;

    @Before
    public void setUp() {
        rig = new UiTestRig();
    }

    @After
    public void tearDown() {
        awaitRepliesDelivered();
        SDKManager.norUI = false;
        // Clears the version set for the update test, so the next test's logins offer no update.
        rig.server.setLatestVersion("");
    }

    @Test
    public void quickLoginShowsTheSavedAccountAndLogsIn() {
        BKQuickDialog quick = rig.quickScreen("quick1@mail.io");
        // The saved-account row shows the bk_visitor_account prefix followed by the account, and a
        // time that starts with the bk_lastest_login text.
        assertEquals(string("bk_visitor_account") + "quick1@mail.io", text(quick, "listv_multi_account"));
        assertTrue(text(quick, "listv_multi_time").startsWith(string("bk_lastest_login")));
        assertEquals(View.VISIBLE, view(quick, "listv_multi_usually").getVisibility());

        // the row opens the saved-accounts list; picking the row closes it
        click(quick, "listv_multi_root");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(ResUtil.getId(rig.activity, "popwin_account_list"));
        // Only the one account from quickScreen is saved, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(ResUtil.getId(rig.activity, "listv_multi_root")).performClick();
        assertFalse(pop.isShowing());

        click(quick, "act_quick_login");
        rig.awaitLogin();
        assertTrue(rig.logins.get(0), rig.logins.get(0).startsWith("ok:"));
        // Quick login sends logintype "999", where the account-login screen sends "1".
        assertEquals("999", rig.server.lastParams(UiTestRig.LOGIN).get("logintype"));
        assertFalse(quick.isShowing());
    }

    @Test
    public void deleteConfirmAsksThePasswordThenDeletesTheAccount() {
        BKQuickDialog quick = rig.quickScreen("del1@mail.io");
        click(quick, "act_quick_logout");
        BKDelTipDialog confirm = await(BKDelTipDialog.class);
        assertEquals(View.GONE, view(confirm, "dia_tip_pwd_root").getVisibility());
        // The first OK only reveals the password field. Later OKs check the typed password, and a
        // wrong one shows the bk_pwd_defferent toast while the dialog stays open.
        click(confirm, "dia_tip_ok");
        assertEquals(View.VISIBLE, view(confirm, "dia_tip_pwd_root").getVisibility());
        assertEquals(string("bk_del_pwd_tip"), text(confirm, "dia_tip_content"));

        // Snapshot of the last DELETE request, so that a new request can be told apart by
        // reference.
        Map<String, String> lastDelete = rig.server.lastParams(UiTestRig.DELETE);
        type(confirm, "dia_tip_pwd", "secret9");
        click(confirm, "dia_tip_ok");
        assertEquals(string("bk_pwd_defferent"), toast());
        type(confirm, "dia_tip_pwd", "secret1");
        click(confirm, "dia_tip_ok");
        // the last saved account is gone: the login screen replaces the quick one
        BKLoginDialog login = await(BKLoginDialog.class);
        // The right password sends a DELETE, closes both dialogs and empties the history. With no
        // saved account left, the login dialog is what opens next.
        assertNotSame(lastDelete, rig.server.lastParams(UiTestRig.DELETE));
        assertFalse(confirm.isShowing());
        assertFalse(quick.isShowing());
        assertFalse(HistoryManager.getInstance().hasHistory());
        assertTrue(login.isShowing());

        // the form with a hint and a subtitle shows both
        BKDelTipDialog tip = new BKDelTipDialog(rig.activity, "Delete this account?", "del2@mail.io");
        // With the three-argument form, the hint becomes the content text and the last argument
        // fills the name field.
        tip.show();
        assertEquals("Delete this account?", text(tip, "dia_tip_content"));
        assertEquals("del2@mail.io", text(tip, "dia_tip_name"));
    }

    @Test
    public void announcementsAfterLoginThenTheUpdateOffer() {
        // Sets the version the server reports as latest, which shows up in the update title below.
        rig.server.setLatestVersion("999999999");
        rig.registerAccount("notice1@mail.io", "secret1");
        // Moves the main looper's clock 3 s ahead, so work posted with a delay of up to 3 s runs
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BKNoticelDialog notice = await(BKNoticelDialog.class);
        RadioGroup tabs = view(notice, "dia_notice_rg_root");
        // A single announcement tab, already checked, whose page URL ends in /pages/notice.
        assertEquals(1, tabs.getChildCount());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals("Notice", text(notice, "dia_notice_title"));
        String page = shadowOf((WebView) view(notice, "dia_notice_webv")).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/pages/notice"));

        click(notice, "dia_notice_back");
        // Closing the announcements brings up the update offer.
        BKUpdatelDialog update = await(BKUpdatelDialog.class);
        assertEquals("New version 999999999", text(update, "dia_update_title"));
        String content = shadowOf((WebView) view(update, "dia_update_webv")).getLastLoadedUrl();
        assertTrue(content, content.endsWith("/pages/update_content"));
        // "Update now" starts an ACTION_VIEW intent for the APK URL and leaves the dialog open.
        click(update, "dia_update_now");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().endsWith("/files/update.apk"));
        assertTrue(update.isShowing());
        // the server's update is forced (type 2): it can't be put off
        assertEquals(View.GONE, view(update, "dia_update_later").getVisibility());
        assertEquals(View.GONE, view(update, "dia_update_back").getVisibility());

        // Built with a 1 in the slot where the server's update carried 2; the later button on this
        // offer does close it.
        BKUpdatelDialog optional = new BKUpdatelDialog(rig.activity, new UpdateBean(true, open.getDataString(), content, 1, "", "0"));
        optional.show();
        click(optional, "dia_update_later");
        assertFalse(optional.isShowing());
    }

    @Test
    public void floatBallOpensTheAccountCentre() {
        List<String> logouts = new ArrayList<>();
        // logouts records every result that the user listener receives.
        TelviRio.getInstance().setUserListener(logouts::add);
        rig.registerAccount("float1@mail.io", "secret1");
        // Moves the looper clock 1.5 s ahead, so the float ball is attached to a window before it
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BKFloatView ball = BKFloatView.getInstance(rig.activity);
        assertTrue(ball.isAttachedToWindow());
        ball.findViewById(ResUtil.getId(rig.activity, "float_iv_logo")).performClick();

        BKPaltformWebDialog centre = await(BKPaltformWebDialog.class);
        // The centre's WebView is the first child of its root, which is why it is fetched by
        // position instead of by id.
        WebView page = (WebView) ((ViewGroup) view(centre, "act_platform_root")).getChildAt(0);
        assertEquals(AppConstants.float_url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // the page's bridge opens an in-app web page
        PlatformJsInterface bridge = (PlatformJsInterface) shadowOf(page).getJavascriptInterface("android");
        // Replaces everything from "/pages/" to the end with "/pages/help", so "host/pages/a/b"
        // becomes "host/pages/help".
        String help = AppConstants.float_url.replaceAll("/pages/.*", "/pages/help");
        // Calling the bridge directly, as the page's script would, opens a BKWebDialog on that
        // URL.
        bridge.goBrowser(help, "2");
        BKWebDialog web = await(BKWebDialog.class);
        assertEquals(help, shadowOf((WebView) view(web, "act_web_webv")).getLastLoadedUrl());
        web.dismiss();

        // Snapshot taken so the later poll can spot a new LOGOUT request by reference.
        Map<String, String> lastLogout = rig.server.lastParams(UiTestRig.LOGOUT);
        click(centre, "act_exit_ll");
        assertFalse(centre.isShowing());
        // Exiting closes the centre at once and reports "success" to the user listener. The LOGOUT
        // request goes out afterwards, so the next line polls for up to 10000 ms until the
        // recorded parameters change.
        assertEquals("success", logouts.get(0));
        awaitMain(() -> rig.server.lastParams(UiTestRig.LOGOUT) != lastLogout, 10000);
    }

    @Test
    public void floatBallFollowsANewActivityAndARotationWhileHidden() {
        BKFloatView first = BKFloatView.getInstance(rig.activity);
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        // Asking with a different activity yields a new ball whose context is that activity, not
        // the first one.
        BKFloatView ball = BKFloatView.getInstance(recreated);
        assertNotSame(first, ball);
        assertSame(recreated, ball.getContext());

        ball.hide();
        // Robolectric's "+land" qualifier switches the configuration to landscape. The
        // configuration change is then dispatched while the ball is hidden.
        RuntimeEnvironment.setQualifiers("+land");
        ball.dispatchConfigurationChanged(recreated.getResources().getConfiguration());
        ball.show();
        Point size = new Point();
        recreated.getWindowManager().getDefaultDisplay().getRealSize(size);
        // After show(), the ball's window y is a quarter of the real display height, so a height
        // of 480 gives 120.
        assertEquals(size.y / 4, ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
    }

    @Test
    public void gradientViewMadeInCodeHasNoBackgroundToFill() {
        // A BKView built in code, with no attributes, has no background.
        assertNull(new BKView(rig.activity).getBackground());
    }

    /** A screen of the SDK's fragment kind that counts its view set-ups. */
    public static class CountingFragment extends BaseFragment {
        /**
         * Counts how many times onViewInit ran for this fragment instance.
         */
        int inits;

        @Override
        protected String layoutName() {
            return "bk_dialog_loading";
        }

        @Override
        protected void onViewInit(Bundle savedInstanceState, View view) {
            inits++;
        }
    }

    @Test
    public void fragmentViewIsSetUpAgainWhenItComesBack() {
        CountingFragment first = new CountingFragment();
        FragmentManager fragments = rig.activity.getFragmentManager();
        // commitNow adds the first fragment at once. The replace is queued with a back-stack entry
        // and run by executePendingTransactions, which takes down the first fragment's view.
        // Popping the stack brings it back and builds its view again, so onViewInit runs twice.
        fragments.beginTransaction().add(android.R.id.content, first).commitNow();
        fragments.beginTransaction().replace(android.R.id.content, new CountingFragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        assertEquals(2, first.inits);
    }

    @Test
    public void bindEmailReminderOnTheLoginOfALaterDay() {
        SharedPreferences prefs = SDKManager.getInstance().getSharedPreferences();
        // A first-login time two days back and show_bind set to true are what make this login
        // raise the bind reminder. The check on show_bind further down shows it is cleared once
        // the reminder is shown.
        prefs.edit().putLong(AppConstants.FIRST_LG_KEY, System.currentTimeMillis() - Duration.ofDays(2).toMillis())
                .putBoolean("show_bind", true).commit();
        rig.login(false);
        rig.awaitLogin();
        assertTrue(rig.logins.get(0), rig.logins.get(0).startsWith("ok:"));
        BKBindEmailDialog reminder = await(BKBindEmailDialog.class);
        // The reminder form shows a close button and hides the back button.
        assertEquals(View.VISIBLE, view(reminder, "dia_email_close").getVisibility());
        assertEquals(View.GONE, view(reminder, "dia_email_back").getVisibility());
        assertFalse(prefs.getBoolean("show_bind", true));
        click(reminder, "dia_email_close");
        assertFalse(reminder.isShowing());
    }

    @Test
    public void destroyAccountConfirmAsksForThePassword() {
        // no caller opens it yet; its confirm button now answers
        Dialog destroy = new BKDestroyAccountDialog(rig.activity, null, "acc1");
        destroy.show();
        assertEquals("acc1", text(destroy, "dia_destroy_account"));
        // OK reveals the password field, and cancel closes the dialog.
        click(destroy, "dia_destroy_ok");
        assertEquals(View.VISIBLE, view(destroy, "dia_destroy_pwd").getVisibility());
        click(destroy, "dia_destroy_cancel");
        assertFalse(destroy.isShowing());
    }

    @Test
    public void exitDialogContinuesOrExits() {
        List<String> results = new ArrayList<>();
        // recorder turns each callback result into a string entry: "fail:cancel" for continuing
        // and "ok:success" for exiting.
        TelviRio.getInstance().exit(rig.activity, recorder(results));
        BKExitDialog exit = await(BKExitDialog.class);
        // Waits for up to 10000 ms until the dialog's image becomes visible.
        awaitMain(() -> view(exit, "dia_exit_img").getVisibility() == View.VISIBLE, 10000);
        click(exit, "dia_exit_contiue");
        assertEquals("fail:cancel", results.get(0));
        assertFalse(exit.isShowing());

        TelviRio.getInstance().exit(rig.activity, recorder(results));
        BKExitDialog again = await(BKExitDialog.class);
        click(again, "dia_exit_exit");
        assertEquals("ok:success", results.get(1));
        assertFalse(again.isShowing());
    }

    @Test
    public void forceExitShowsAndCopiesTheDeviceId() {
        // Snapshot taken so the poll further down can spot the EXIT request this dialog sends.
        Map<String, String> lastExit = rig.server.lastParams(UiTestRig.EXIT);
        // as the init step does for a banned device
        Dialog banned = new BKForceExitDialog(rig.activity);
        banned.show();
        String udid = DeviceUtil.getInstance().getDeviceUuid();
        // The dialog shows the device UUID after a "udid:" prefix. Copy places the bare UUID on
        // the clipboard and shows a toast, and the dialog stays open.
        assertEquals("udid:" + udid, text(banned, "dia_show_udid"));
        click(banned, "dia_copy");
        ClipboardManager clip = (ClipboardManager) rig.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(udid, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string("bk_copy_success"), toast());
        awaitMain(() -> rig.server.lastParams(UiTestRig.EXIT) != lastExit, 10000);
        assertTrue(banned.isShowing());
    }

    @Test
    public void payOptionsSelectOneRowAtATime() {
        rig.registerAccount("pay1@mail.io", "secret1");
        // recently_pay is cleared before paying; here row 0 starts out selected.
        AppConstants.recently_pay = "";
        PayInfo info = new PayInfo();
        info.setAmount("0.99");
        info.setProducatId("gem_60");
        info.setCurrency("USD");
        // A nanoTime suffix gives every run its own bill number.
        info.setBillno("ui-" + System.nanoTime());
        info.setDescription("60 gems");
        info.setRoleId("r-1");
        TelviRio.getInstance().payment(rig.activity, info, recorder(new ArrayList<>()));
        BKPayDialog pay = awaitPayOptions();
        ListView modes = view(pay, "act_pay_mode");
        Adapter options = modes.getAdapter();
        assertTrue(options.getCount() > 1);
        // The enabled state of a row's root marks the selected option, and only one row is enabled
        // at a time.
        assertTrue(row(options, modes, 0).isEnabled());
        assertFalse(row(options, modes, 1).isEnabled());

        options.getView(1, null, modes).performClick();
        GetPayBean.PayList second = (GetPayBean.PayList) options.getItem(1);
        // Picking row 1 sets the total to that option's currency, a space, then its money.
        assertEquals(second.getCurrency() + " " + second.getMoney(), text(pay, "act_pay_total"));
        assertFalse(row(options, modes, 0).isEnabled());
        assertTrue(row(options, modes, 1).isEnabled());
    }

    /** The selectable part of a pay option row. */
    private View row(Adapter options, ListView modes, int position) {
        // Builds a new row view for the position from the adapter each call, so the enabled state
        // read reflects the adapter's current selection.
        return options.getView(position, null, modes).findViewById(ResUtil.getId(rig.activity, "listv_pay_root"));
    }
}
