package com.telvirio.ui;

import static testsupport.TestSupport.await;
import static testsupport.TestSupport.awaitMain;
import static testsupport.TestSupport.click;
import static testsupport.TestSupport.initSdk;
import static testsupport.TestSupport.loginRecorder;
import static testsupport.TestSupport.shown;
import static testsupport.TestSupport.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.dialog.BKLoginDialog;
import com.telvirio.ui.dialog.BKQuickDialog;
import com.telvirio.ui.dialog.BKRegisterDialog;
import com.telvirio.ui.dialog.BKTipDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.SdkServer;

/** The game's side for the UI tests: an initialised SDK on a game activity, and dialog lookups. */
final class UiTestRig {
    static final String REGISTER = "/api/Accounts/Register";
    static final String LOGIN = "/api/Accounts/Login";
    static final String RESET = "/api/common/ResetPwd";
    static final String BIND_EMAIL = "/api/common/bindingEmail";
    static final String DELETE = "/api/Common/unregisteredOut";
    static final String EXIT = "/api/Common/dropOut";
    static final String LOGOUT = "/api/Common/loginOut";

    final SdkServer server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The game's login results, "ok:<uid>" or "fail:<msg>". */
    final List<String> logins = new ArrayList<>();

    UiTestRig() {
        initSdk(activity);
        // the SDK settings (agreement links, register switch) arrive after init, before the game logs in
        awaitMain(() -> SDKManager.getInstance().getConfigBean() != null, 10000);
    }

    /** The game asks for login with the SDK's own screens (norUI). */
    void login() {
        login(true);
    }

    /** sdkScreens false: the SDK logs in by itself where it can (silent visitor or saved account). */
    void login(boolean sdkScreens) {
        SDKManager.norUI = sdkScreens;
        TelviRio.getInstance().login(activity, loginRecorder(logins));
    }

    void awaitLogin() {
        awaitMain(() -> !logins.isEmpty(), 10000);
    }

    static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    static String string(String name) {
        return ResUtil.getString(RuntimeEnvironment.getApplication(), name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Reads the open tip dialog's text and closes it with its OK button. */
    static String closeTip() {
        BKTipDialog tip = shown(BKTipDialog.class);
        if (tip == null) {
            return null;
        }
        String content = text(tip, "dia_tip_content");
        click(tip, "dia_tip_ok");
        return content;
    }

    /** A saved account, logged out: the next login opens the quick screen. */
    BKQuickDialog quickScreen(String email) {
        registerAccount(email, "secret1");
        TelviRio.getInstance().logout();
        logins.clear();
        login();
        return await(BKQuickDialog.class);
    }

    /** Registers a new e-mail account through the login screen's register dialog; the game is logged in. */
    void registerAccount(String email, String pwd) {
        login();
        BKLoginDialog loginDialog = await(BKLoginDialog.class);
        click(loginDialog, "act_login_register");
        BKRegisterDialog reg = await(BKRegisterDialog.class);
        type(reg, "act_register_email", email);
        click(reg, "act_register_send_code");
        awaitMain(() -> server.lastCode(email) != null, 10000);
        type(reg, "act_register_code", server.lastCode(email));
        type(reg, "act_register_pwd", pwd);
        type(reg, "act_register_pwd_again", pwd);
        ((android.widget.CheckBox) view(reg, "act_register_select")).setChecked(true);
        click(reg, "act_register_register");
        awaitLogin();
    }
}
