/*
 * Exercises each server call of the SDK through its own presenters and managers, against the local
 * SdkServer, which each test then queries for the parameters it received, the codes it issued and
 * the state of its orders. Presenter tests attach a proxy view that records every callback by
 * method name into the calls map. await then spins the main looper until that callback is recorded
 * and takes it out. Tests that need an account call login first, which initialises the SDK and,
 * with no history on the device, registers a visitor. setUp binds the SDK to a fresh activity and
 * clears the switch-account flag; tearDown waits for pending replies and clears the server's
 * latest version, so a version set by one test does not reach the next.
 */
package com.telvirio.baselib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.download.DownloadManager;
import com.telvirio.baselib.network.interfaces.DownloadListener;
import com.telvirio.data.LoginInfo;
import com.telvirio.data.PayInfo;
import com.telvirio.data.RoleInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.PayManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.CenterToPayBean;
import com.telvirio.protocol.bean.ExitBean;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.param.BaseParams;
import com.telvirio.protocol.param.NaverParams;
import com.telvirio.ui.dialog.BKUpdatelDialog;
import com.telvirio.ui.mvp.presenter.BindEmailPresenter;
import com.telvirio.ui.mvp.presenter.LoginPresenter;
import com.telvirio.ui.mvp.presenter.NoticePresenter;
import com.telvirio.ui.mvp.presenter.PayPresenter;
import com.telvirio.ui.mvp.presenter.RegisterPresenter;
import com.telvirio.ui.mvp.presenter.ResetPresenter;
import com.telvirio.ui.mvp.view.BindEamilView;
import com.telvirio.ui.mvp.view.CommonView;
import com.telvirio.ui.mvp.view.LoginView;
import com.telvirio.ui.mvp.view.PayView;
import com.telvirio.ui.mvp.view.RegisterView;
import com.telvirio.ui.mvp.view.ResetPwdView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkServer;
import sdk.adapter.SdkBootstrap;
import testsupport.TestSupport;

/** Each job of the SDK's server calls, through the SDK's own callers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * Obtained again in every setUp, while accounts the server holds can outlast a test, so names
     * and emails below carry System.nanoTime to stay unique across runs.
     */
    private SdkServer server;
    private Activity activity;
    /** Presenters hold their view weakly: the test keeps it. */
    private Object view;
    /**
     * Keyed by method name only, so a second call of the same callback before it is awaited
     * overwrites the first one's arguments.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        // Robolectric's setup drives the new activity through its start-up lifecycle before it is
        // handed to TelviRio.onCreate.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelviRio.getInstance().onCreate(activity);
        // Cleared because ServicesJobsTest sets it to ask for the login screen; with it false,
        // login takes the automatic path these tests expect.
        SDKManager.switchAccount = false;
    }

    @After
    public void tearDown() {
        // Lets replies still in flight be delivered now, so a late callback does not land in the
        // next test's calls or listeners.
        TestSupport.awaitRepliesDelivered();
        server.setLatestVersion("");
    }

    /** A view of this type that records each call: method name to arguments. */
    private <V> V view(Class<V> type) {
        // Every call on the proxy, whatever the method, is stored under its name; a call with no
        // arguments gets an empty array, so containsKey in await still sees it.
        V v = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> calls.put(m.getName(), args == null ? new Object[0] : args)));
        view = v;
        return v;
    }

    private Object[] await(String call) {
        // Removing the entry makes a later await of the same name wait for a new call: in
        // resetPasswordWithCode the first onSuccess comes from register and the last from the
        // login view.
        TestSupport.awaitMain(() -> calls.containsKey(call), 10000);
        return calls.remove(call);
    }

    /**
     * Folds both outcomes into one string in out[0], so a test polls out[0] != null and compares a
     * single value, such as "ok:success" after init.
     */
    private static BKListener listener(String[] out) {
        return new BKListener() {
            @Override
            public void onSuccess(String msg) {
                out[0] = "ok:" + msg;
            }

            @Override
            public void onFail(String msg) {
                out[0] = "fail:" + msg;
            }
        };
    }

    /** Init, then the game's login: with no history on this device it registers a visitor. */
    private LoginInfo login() {
        TestSupport.initSdk(activity);
        LoginInfo[] info = new LoginInfo[1];
        TelviRio.getInstance().login(activity, new BKInf<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data, String msg) {
                info[0] = data;
            }

            @Override
            public void onFail(String msg) {
                // Throwing here makes a failed login break the test at the callback, instead of
                // leaving info[0] null until the wait runs out.
                throw new AssertionError(msg);
            }
        });
        TestSupport.awaitMain(() -> info[0] != null, 10000);
        return info[0];
    }

    private LoginBean register(String name, String pwd) {
        RegisterPresenter p = new RegisterPresenter();
        p.attachView(view(RegisterView.class));
        p.accountRegister(activity, name, pwd);
        // The register view's onSuccess carries a BaseBean that wraps the LoginBean, whereas the
        // login view's onSuccess carries the LoginBean itself.
        return (LoginBean) ((BaseBean) await("onSuccess")[0]).getData();
    }

    @Test
    public void sdkConfigReachesSdkManager() {
        // Cleared first so that the wait below can only pass once requestSdkConfig has stored a
        // new config.
        SDKManager.getInstance().setConfigBean(null);
        SdkBootstrap.getInstance().requestSdkConfig();
        TestSupport.awaitMain(() -> SDKManager.getInstance().getConfigBean() != null, 10000);
        assertEquals(1, SDKManager.getInstance().getConfigBean().getSimulator_account_onoff());
    }

    @Test
    public void initKeepsTheServersToken() {
        String[] out = new String[1];
        SDKManager.getInstance().sdkInit(activity, listener(out));
        TestSupport.awaitMain(() -> out[0] != null, 10000);
        assertEquals("ok:success", out[0]);
        String token = SDKManager.getInstance().getInitBean().getToken();
        // Init must have put the server's token into the BaseParams extra on ApiConfig; the extra
        // is serialised with Gson and searched for the token text.
        assertTrue(GsonUtil.getInstance().toJson(ApiConfig.getInstance().getExtra(BaseParams.class)).contains(token));
    }

    @Test
    public void gameLoginRegistersAVisitorAndUpdateCheckFollowsTheNotice() {
        // Set before login so the update check that follows the notice finds a newer version and
        // shows its dialog.
        server.setLatestVersion("99999999");
        LoginInfo info = login();
        // No login history on the device, so the game's login registered a visitor, and the
        // Register call carried visitor=1.
        assertEquals("1", server.lastParams("/api/Accounts/Register").get("visitor"));
        assertTrue(HistoryManager.getInstance().hasHistory());
        assertNotNull(info.getGametoken());
        // Advancing the main clock by 3 s lets the delayed notice dialog show; dismissing it lets
        // the update check go on, and the wait below sees its BKUpdatelDialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof BKUpdatelDialog, 10000);
    }

    @Test
    public void accountRegisterThenLoginAndWrongPassword() {
        String name = "acc" + System.nanoTime();
        register(name, "pw1");
        LoginPresenter p = new LoginPresenter();
        p.attachView(view(LoginView.class));
        p.accountLogin(activity, name, "bad");
        // A wrong password goes to onFaild with the server's code 1004 as the first argument.
        assertEquals(1004, await("onFaild")[0]);
        // The same presenter and view are reused; the onFaild entry was removed by await, so only
        // the new onSuccess is awaited.
        p.accountLogin(activity, name, "pw1");
        assertEquals(name, ((LoginBean) await("onSuccess")[0]).getUname());
    }

    @Test
    public void quickLoginTakesTheIssuedJwt() {
        LoginBean bean = register("q" + System.nanoTime(), "pw");
        LoginPresenter p = new LoginPresenter();
        p.attachView(view(LoginView.class));
        // Logs in with the JWT issued at registration instead of the password; the same uid shows
        // the server mapped the token back to that account.
        p.quickLogin(activity, bean.getValidJwtString(), bean.getUname());
        assertEquals(bean.getUid(), ((LoginBean) await("onSuccess")[0]).getUid());
    }

    @Test
    public void thirdPartyLoginSendsTheProvidersToken() {
        LoginPresenter p = new LoginPresenter();
        p.attachView(view(LoginView.class));
        p.naverLogin(activity, new NaverParams("nv" + System.nanoTime()));
        assertNotNull(((LoginBean) await("onSuccess")[0]).getUid());
        // Naver login is sent to the ordinary Login path, marked by thirdparty=naver.
        assertEquals("naver", server.lastParams("/api/Accounts/Login").get("thirdparty"));
    }

    @Test
    public void emailRegisterNeedsTheIssuedCode() {
        String email = "e" + System.nanoTime() + "@mail.example";
        RegisterPresenter p = new RegisterPresenter();
        p.attachView(view(RegisterView.class));
        // The code has to be requested first: server.lastCode then reads the code the server
        // issued to this address, and the register call must supply it.
        p.getCode(activity, email);
        await("onCodeSuccess");
        p.accountRegister(activity, email, "pw", server.lastCode(email));
        await("onSuccess");
    }

    @Test
    public void visitorRegisterGivesAnAccount() {
        RegisterPresenter p = new RegisterPresenter();
        p.attachView(view(RegisterView.class));
        p.visitorRegister(activity);
        LoginBean bean = (LoginBean) ((BaseBean) await("onSuccess")[0]).getData();
        assertNotNull(bean.getUid());
    }

    @Test
    public void resetPasswordWithCode() {
        String email = "r" + System.nanoTime() + "@mail.example";
        // The email is used as the account name, so the reset code for that account can be sent to
        // it.
        register(email, "old");
        ResetPresenter p = new ResetPresenter();
        p.attachView(view(ResetPwdView.class));
        p.getCode(activity, email);
        await("onCodeSuccess");
        p.resetPwd(activity, email, "new", server.lastCode(email));
        await("onResetSuccess");
        LoginPresenter login = new LoginPresenter();
        login.attachView(view(LoginView.class));
        login.accountLogin(activity, email, "new");
        // Logging in with the new password proves the reset took effect on the server.
        await("onSuccess");
    }

    @Test
    public void bindEmailToTheLoggedInAccount() {
        // The bind presenter's calls take no activity and act on the account the SDK has logged
        // in.
        login();
        String email = "b" + System.nanoTime() + "@mail.example";
        BindEmailPresenter p = new BindEmailPresenter();
        p.attachView(view(BindEamilView.class));
        p.getCode(email);
        await("onCodeSuccess");
        p.bindEmail(email, server.lastCode(email), "pw");
        await("onBindSuccess");
    }

    @Test
    public void roleUploadLogoutAndEventReachTheServer() {
        login();
        SDKManager.getInstance().sdkUpRoleData(activity, new RoleInfo().setSceneId(RoleInfo.LEVEL_UP).setRoleId("r7"));
        SDKManager.getInstance().sdkLogout();
        AdManager.getInstance().sendEventToServ("first_open", null);
        // The three requests are sent independently, so the wait accepts them in any order and
        // passes only when the server has seen all three.
        TestSupport.awaitMain(() -> server.events().contains("first_open") && server.lastParams("/api/Common/loginOut") != null
                && server.lastParams("/api/Rolemember/Roleinfo") != null, 10000);
        // The role id given in RoleInfo reaches the server as roleid.
        assertEquals("r7", server.lastParams("/api/Rolemember/Roleinfo").get("roleid"));
    }

    @Test
    public void exitInfoGivesTheAd() {
        NoticePresenter p = new NoticePresenter();
        p.attachView(view(CommonView.class));
        p.getExitInfo();
        assertTrue(((ExitBean) await("onSuccess")[0]).getAdvertising_img().endsWith(".png"));
    }

    @Test
    public void payTypesThenWebOrderThenQueryReportsPaid() {
        login();
        String[] paid = new String[1];
        PayInfo info = new PayInfo();
        info.setAmount("4.99");
        info.setProducatId("gem1");
        info.setBillno("G" + System.nanoTime());
        // Starts the game's payment so that the final result reaches the paid listener; the
        // presenter calls below then drive the steps of the pay screen one by one.
        SDKManager.getInstance().sdkPay(activity, info, listener(paid));
        PayPresenter p = new PayPresenter();
        p.attachView(view(PayView.class));
        p.getPay(activity, "4.99", "gem1", "role1");
        // Takes the second entry of the server's pay list and places an order with it through
        // centerToPay.
        GetPayBean.PayList web = ((GetPayBean) await("onGetPaySuccess")[0]).getPaylist().get(1);
        p.centerToPay(activity, info, web);
        String billno = ((CenterToPayBean) await("onGoPaySuccess")[0]).getBillno();
        // The server holds the new order as created until it is marked paid.
        assertEquals("created", server.orderState(billno));
        server.markPaid(billno);
        // The query names the order as a JSON array of oid objects; because the server now reports
        // it paid, PayManager reports success to the listener given to sdkPay.
        PayManager.getInstance().queryResultFromServer("[{\"oid\":\"" + billno + "\"}]", true);
        TestSupport.awaitMain(() -> paid[0] != null, 10000);
        assertEquals("ok:success", paid[0]);
    }

    @Test
    public void bindAccountThenAlreadyBound() {
        String fbId = "fb" + System.nanoTime();
        String[] out = new String[1];
        // Two rounds with the same Facebook id: the first bind links it (account_bind), the second
        // finds it already linked (has_bind).
        for (String expected : Arrays.asList("ok:account_bind", "ok:has_bind")) {
            login();
            // Reset each round so the wait below sees the new bind result rather than the last
            // one.
            out[0] = null;
            SDKManager.getInstance().bindAccount(activity, 2, listener(out));
            // Builds the result the Facebook screen returns, a token and user id, and hands it to
            // the SDK as an OK activity result.
            Intent result = new Intent().putExtra(FacebookActivity.TOKEN, "t-" + fbId).putExtra(FacebookActivity.USER_ID, fbId);
            SDKManager.getInstance().onActivityResult(64206, Activity.RESULT_OK, result);
            TestSupport.awaitMain(() -> out[0] != null, 10000);
            assertEquals(expected, out[0]);
        }
    }

    @Test
    public void deleteAccountClearsHistory() {
        login();
        String[] out = new String[1];
        SDKManager.getInstance().delAccount(activity, listener(out));
        TestSupport.awaitMain(() -> out[0] != null, 10000);
        assertEquals("ok:account deleted", out[0]);
        // Deleting the account also clears the login history kept on the device.
        assertFalse(HistoryManager.getInstance().hasHistory());
    }

    @Test
    public void updateDownloadResumesWithProgress() throws Exception {
        String url = "http://127.0.0.1:18321/files/update.apk";
        byte[] full;
        // Reads the whole file straight from the server first, to have the bytes the resumed
        // download must end up with.
        try (InputStream in = new URL(url).openStream()) {
            full = in.readAllBytes();
        }
        DownloadManager dm = DownloadManager.getInstance();
        File file = new File(dm.getAvailableDir(activity), dm.getDefaultFileName(url));
        // Writes the first half where the manager will save this URL, so its download has to
        // resume from the middle instead of starting over.
        Files.write(file.toPath(), Arrays.copyOf(full, full.length / 2));
        List<Integer> progress = new CopyOnWriteArrayList<>();
        String[] done = new String[1];
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onComplete(String path, String fileName) {
                done[0] = path;
            }

            @Override
            public void onFail(String msg) {
                done[0] = "fail:" + msg;
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        };
        dm.defaultDownl(activity, url, listener);
        TestSupport.awaitMain(() -> done[0] != null, 10000);
        assertEquals(file.getAbsolutePath(), done[0]);
        // The resumed bytes must have been appended after the existing half, leaving a file equal
        // to the full download.
        assertTrue(Arrays.equals(full, Files.readAllBytes(file.toPath())));
        // Half the bytes were already on disk, so the first report is at least 50; a 1000-byte
        // file resumed at byte 500 starts at 50.
        assertTrue(progress.get(0) >= 50);
        assertEquals(100, (int) progress.get(progress.size() - 1));

        // a file the server doesn't have: its error page is not kept as the download
        String missing = "http://127.0.0.1:18321/files/missing.apk";
        File none = new File(dm.getAvailableDir(activity), dm.getDefaultFileName(missing));
        done[0] = null;
        progress.clear();
        dm.defaultDownl(activity, missing, listener);
        TestSupport.awaitMain(() -> done[0] != null, 10000);
        assertEquals("fail:code=404", done[0]);
        // File.length is 0 for a missing file as well as an empty one, so this passes only if no
        // error page bytes were written.
        assertEquals(0, none.length());
        // A 404 produces no progress reports at all, only the failure with its code.
        assertTrue(progress.toString(), progress.isEmpty());
    }
}
