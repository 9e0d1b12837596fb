/*
 * Walks login-screen flows end to end, starting from the game's login call and ending at the
 * recorded server requests. A fresh UiTestRig per test supplies the activity, the server whose
 * recorded request parameters and mailed codes the tests read, and the list of login results.
 * Tests find SDK dialogs and their views by resource-id name, click and type into them, and poll
 * the main looper until server replies arrive. Snapshots of the last request parameters are
 * compared by reference to prove whether a new request went out. tearDown waits for replies still
 * in flight and puts the static SDKManager.norUI flag back to false.
 */
package com.telvirio.ui;

import static com.telvirio.ui.UiTestRig.closeTip;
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
import static testsupport.TestSupport.awaitRepliesDelivered;
import static testsupport.TestSupport.click;
import static testsupport.TestSupport.setField;
import static testsupport.TestSupport.shown;
import static testsupport.TestSupport.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.InitBean;
import com.telvirio.ui.dialog.BKBindEmailDialog;
import com.telvirio.ui.dialog.BKForgetPwdDialog;
import com.telvirio.ui.dialog.BKLoginDialog;
import com.telvirio.ui.dialog.BKProtocolDialog;
import com.telvirio.ui.dialog.BKRegisterDialog;
import com.telvirio.ui.dialog.BKSDKInfoDialog;
import com.telvirio.ui.dialog.BKVisitorLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Login-screen jobs, from the game's login call through the SDK's screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UiLoginJobsTest {
    private UiTestRig rig;

    @Before
    public void setUp() {
        // Each test builds its own rig, so its activity, server records and login list start
        // fresh.
        rig = new UiTestRig();
    }

    @After
    public void tearDown() {
        // Lets replies still in flight be delivered before the next test starts, so they cannot
        // land in its rig.
        awaitRepliesDelivered();
        SDKManager.norUI = false;
    }

    @Test
    public void registerChecksInOrderThenCreatesTheAccount() {
        rig.login();
        BKLoginDialog login = await(BKLoginDialog.class);
        click(login, "act_login_register");
        BKRegisterDialog reg = await(BKRegisterDialog.class);
        // Opening registration hides the login root instead of dismissing the login dialog; both
        // dialogs close only after the account is made.
        assertEquals(View.GONE, view(login, "act_login_root").getVisibility());
        assertEquals(View.VISIBLE, view(reg, "act_register_code_root").getVisibility());

        // Snapshot of the last REGISTER parameters. The assertSame below proves that none of the
        // refused attempts reached the server, and the assertNotSame at the end proves the final
        // attempt did.
        Map<String, String> lastRegister = rig.server.lastParams(UiTestRig.REGISTER);
        type(reg, "act_register_email", "reg1@mail.io");
        type(reg, "act_register_pwd", "secret1");
        type(reg, "act_register_pwd_again", "secret1");
        // Checks run in a fixed order, one failure per click: empty code, then account length,
        // then password length, then password match, then the agreement box. Every tip is closed
        // before the next click.
        click(reg, "act_register_register");
        assertEquals(string("bk_input_code"), closeTip());
        type(reg, "act_register_code", "000000");
        type(reg, "act_register_email", "r@m.io");
        click(reg, "act_register_register");
        assertEquals(string("bk_account_small"), closeTip());
        type(reg, "act_register_email", "reg1@mail.io");
        // "short" has 5 characters, one under the six a password needs.
        type(reg, "act_register_pwd_again", "short");
        click(reg, "act_register_register");
        assertEquals(string("bk_pwd_small"), closeTip());
        type(reg, "act_register_pwd_again", "secret2");
        click(reg, "act_register_register");
        assertEquals(string("bk_pwd_defferent"), closeTip());
        type(reg, "act_register_pwd_again", "secret1");
        click(reg, "act_register_register");
        assertEquals(string("bk_protocol_agree"), closeTip());
        assertSame(lastRegister, rig.server.lastParams(UiTestRig.REGISTER));

        // Sending the code makes the server record a code for the address. awaitMain polls for up
        // to 10000 ms until that code exists, and the test then types it in.
        click(reg, "act_register_send_code");
        awaitMain(() -> rig.server.lastCode("reg1@mail.io") != null, 10000);
        type(reg, "act_register_code", rig.server.lastCode("reg1@mail.io"));
        ((CheckBox) view(reg, "act_register_select")).setChecked(true);
        // The same click as before now passes every check, because the code is the mailed one and
        // the agreement box is checked.
        click(reg, "act_register_register");
        // awaitLogin waits for a result in rig.logins, whose "ok:" prefix marks success; the entry
        // itself is the assertion message, so a failure prints it.
        rig.awaitLogin();

        assertTrue(rig.logins.get(0), rig.logins.get(0).startsWith("ok:"));
        Map<String, String> sent = rig.server.lastParams(UiTestRig.REGISTER);
        assertNotSame(lastRegister, sent);
        assertFalse(reg.isShowing());
        assertFalse(login.isShowing());
    }

    @Test
    public void loginScreenOpensBeforeTheInitReply() {
        // Saves the init bean, then clears the private mInitBean field by reflection to act as if
        // no init reply had come. The finally block restores it so the tests that follow still
        // find it.
        InitBean init = SDKManager.getInstance().getInitBean();
        setField(SDKManager.getInstance(), SDKManager.class, "mInitBean", null);
        try {
            // Built directly rather than through a login call, so nothing waits on the init reply.
            BKLoginDialog login = new BKLoginDialog(rig.activity);
            login.show();
            // no third-party list yet: the third-party row stays hidden
            assertEquals(View.GONE, view(login, "act_login_tag").getVisibility());
        } finally {
            setField(SDKManager.getInstance(), SDKManager.class, "mInitBean", init);
        }
    }

    @Test
    public void accountLoginRefusesAWrongPasswordThenLogsIn() {
        // with a saved account the quick screen opens; "other account" leads to the login screen
        click(rig.quickScreen("login1@mail.io"), "act_quick_other");
        BKLoginDialog login = await(BKLoginDialog.class);
        type(login, "act_login_email", "login1@mail.io");
        // The login button stays disabled while the password field is still empty.
        assertFalse(view(login, "act_login_login").isEnabled());
        type(login, "act_login_pwd", "secret9");
        click(login, "act_login_login");
        // A refused password leaves the dialog and its root showing, shows a toast with the
        // server's text, and adds nothing to rig.logins.
        awaitMain(() -> "wrong password".equals(toast()), 10000);
        assertTrue(login.isShowing());
        assertEquals(View.VISIBLE, view(login, "act_login_root").getVisibility());
        assertTrue(rig.logins.isEmpty());

        type(login, "act_login_pwd", "secret1");
        click(login, "act_login_login");
        rig.awaitLogin();
        assertTrue(rig.logins.get(0), rig.logins.get(0).startsWith("ok:"));
        // The LOGIN request from this screen carries logintype "1".
        assertEquals("1", rig.server.lastParams(UiTestRig.LOGIN).get("logintype"));
        assertFalse(login.isShowing());
    }

    @Test
    public void moreAccountsListFillsTheLoginFields() {
        rig.registerAccount("more1@mail.io", "secret1");
        // registerAccount has already logged in, and returnLogin brings the login dialog back up
        // with that account saved.
        SDKManager.getInstance().returnLogin(rig.activity);
        BKLoginDialog login = await(BKLoginDialog.class);
        ((CheckBox) view(login, "act_login_more_account")).setChecked(true);
        // Checking the more-accounts box opens a popup; Robolectric's application shadow hands
        // back the latest popup shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(ResUtil.getId(rig.activity, "popwin_account_list"));
        // Builds row 0 straight from the adapter instead of waiting for the list to lay itself
        // out.
        View row = list.getAdapter().getView(0, null, list);
        // The row label is the bk_visitor_account string followed by the account.
        assertEquals(string("bk_visitor_account") + "more1@mail.io",
                ((TextView) row.findViewById(ResUtil.getId(rig.activity, "listv_multi_account"))).getText().toString());
        // Picking a row closes the popup, unchecks the box, fills in both the account and the
        // saved password, and enables the login button.
        row.findViewById(ResUtil.getId(rig.activity, "listv_multi_root")).performClick();

        assertFalse(pop.isShowing());
        assertFalse(((CheckBox) view(login, "act_login_more_account")).isChecked());
        assertEquals("more1@mail.io", text(login, "act_login_email"));
        assertEquals("secret1", text(login, "act_login_pwd"));
        assertTrue(view(login, "act_login_login").isEnabled());
    }

    @Test
    public void forgotPasswordResetsWithTheMailedCode() {
        rig.registerAccount("forgot1@mail.io", "secret1");
        SDKManager.getInstance().returnLogin(rig.activity);
        BKLoginDialog login = await(BKLoginDialog.class);
        click(login, "act_login_forget_pwd");
        BKForgetPwdDialog forgot = await(BKForgetPwdDialog.class);
        // The forgotten-password screen hides the login root, and the root is visible again once
        // the reset is done.
        assertEquals(View.GONE, view(login, "act_login_root").getVisibility());

        type(forgot, "act_forget_account", "forgot1@mail.io");
        click(forgot, "act_forget_send_code");
        awaitMain(() -> rig.server.lastCode("forgot1@mail.io") != null, 10000);
        type(forgot, "act_forget_code", rig.server.lastCode("forgot1@mail.io"));
        type(forgot, "act_forget_pwd", "newpass1");
        type(forgot, "act_forget_pwd_again", "newpass1");
        click(forgot, "act_forget_alter");
        // Waits for up to 10000 ms until the reset reply dismisses the dialog.
        awaitMain(() -> !forgot.isShowing(), 10000);

        assertEquals("newpass1", rig.server.lastParams(UiTestRig.RESET).get("passwd"));
        // The new password is also written to the latest history entry, so a later quick login
        // uses it.
        assertEquals("newpass1", HistoryManager.getInstance().getLastest().getPwd());
        assertEquals(View.VISIBLE, view(login, "act_login_root").getVisibility());
    }

    @Test
    public void tenTapsOnTheForgotPasswordTitleOpenTheSdkInfo() {
        rig.login();
        click(await(BKLoginDialog.class), "act_login_forget_pwd");
        BKForgetPwdDialog forgot = await(BKForgetPwdDialog.class);
        // Nine taps on the title open nothing; the assertion after the tenth tap shows that tap
        // opens the info dialog.
        for (int i = 0; i < 9; i++) {
            click(forgot, "act_forget_title");
        }
        assertNull(shown(BKSDKInfoDialog.class));
        click(forgot, "act_forget_title");
        BKSDKInfoDialog info = await(BKSDKInfoDialog.class);
        // The info dialog shows the host app's package name.
        assertEquals(rig.activity.getPackageName(), text(info, "info_pckname"));
        click(info, "act_forget_back");
        assertFalse(info.isShowing());
    }

    @Test
    public void visitorNeedsTheAgreementAndBindsAnEmail() {
        AppConstants.visitorLoginBean = null;
        rig.login();
        BKLoginDialog login = await(BKLoginDialog.class);
        assertEquals(View.VISIBLE, view(login, "act_login_visitor").getVisibility());
        click(login, "act_login_visitor");
        BKVisitorLoginDialog visitor = await(BKVisitorLoginDialog.class);
        // The enter button is enabled only once the guest account is filled in, so the test waits
        // for it before reading the account text.
        awaitMain(() -> view(visitor, "act_visitor_enter_game").isEnabled(), 10000);
        String account = text(visitor, "act_visitor_account");
        assertTrue(account, account.startsWith("guest"));

        // the agreement page, then bind an e-mail to the guest account
        click(visitor, "act_visitor_protocol_user");
        BKProtocolDialog page = await(BKProtocolDialog.class);
        assertEquals(string("bk_protocol_server"), text(page, "dia_protocol_title"));
        // The agreement page loads the user-agreement URL taken from the config bean.
        assertEquals(SDKManager.getInstance().getConfigBean().getUseragree(),
                shadowOf((WebView) view(page, "dia_protocol_webv")).getLastLoadedUrl());
        click(page, "dia_protocol_back");
        assertFalse(page.isShowing());

        click(visitor, "act_visitor_bind_email");
        BKBindEmailDialog bind = await(BKBindEmailDialog.class);
        type(bind, "dia_email_email", "guest1@mail.io");
        click(bind, "dia_email_send_code");
        awaitMain(() -> rig.server.lastCode("guest1@mail.io") != null, 10000);
        type(bind, "dia_email_code", rig.server.lastCode("guest1@mail.io"));
        type(bind, "dia_email_pwd", "guestpw1");
        click(bind, "dia_email_alter");
        // Waits until the bind reply closes the dialog, after which the visitor screen shows the
        // new password and hides its bind button.
        awaitMain(() -> !bind.isShowing(), 10000);
        assertEquals("guest1@mail.io", rig.server.lastParams(UiTestRig.BIND_EMAIL).get("email"));
        assertEquals("guestpw1", text(visitor, "act_visitor_pwd"));
        assertEquals(View.GONE, view(visitor, "act_visitor_bind_email").getVisibility());

        click(visitor, "act_visitor_enter_game");
        // Without the agreement box checked, entering the game only shows a tip and adds no login
        // result.
        assertEquals(string("bk_protocol_agree"), closeTip());
        assertTrue(rig.logins.isEmpty());
        ((CheckBox) view(visitor, "act_visitor_select")).setChecked(true);
        click(visitor, "act_visitor_enter_game");
        rig.awaitLogin();
        assertTrue(rig.logins.get(0), rig.logins.get(0).startsWith("ok:"));
        assertFalse(visitor.isShowing());
        assertFalse(login.isShowing());
    }
}
