/*
 * Runs the app flow once as a printed walkthrough. It clicks Agree on PrivacyActivity and starts
 * UnityMainActivity with the intent that screen launched. It then makes each game call, printing a
 * step line and the class of each newly shown dialog. Every game call goes through fromGame, which
 * clears UnityPlayer.messages, runs the call on a separate unity-main thread and then waits on the
 * main looper until that step's condition holds. The seen list keeps dialogs already printed, so
 * newDialogs returns only those shown since the last step.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.rennotix.sdk.PrivacyActivity;
import com.telvirio.baseui.utils.ResUtil;
import com.unity3d.player.UnityPlayer;
import com.weltevex.mhtx.UnityMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkServer;
import testsupport.TestSupport;

/**
 * The start: the app under Robolectric against the stand-in server. The consent screen, Agree, the
 * game activity, then the game's part (from a thread of its own, as Unity calls): initSDK, login,
 * submitExtraData, pay, logout, exit. Prints each UnitySendMessage and each dialog shown.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private final List<Dialog> seen = new ArrayList<>();

    @Test
    public void start() throws Exception {
        SdkServer server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        step("consent screen, Agree");
        privacy.findViewById(ResUtil.getId(privacy, "tv_agree")).performClick();
        // The intent that PrivacyActivity started after Agree is used to build the game activity,
        // so the game starts with what the consent screen passed on.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class, next).setup().get();

        step("initSDK");
        fromGame(game::initSDK, () -> sent("OnInitSuc"));
        step("login");
        fromGame(game::login, () -> sent("OnLoginSuc"));
        step("submitExtraData (create role, enter game)");
        // The role-create report (dataType 2) waits until the server holds Roleinfo params.
        fromGame(() -> game.submitExtraData(role(2)), () -> server.lastParams("/api/Rolemember/Roleinfo") != null);
        // The second report (dataType 3) waits on nothing, since its condition is already true.
        fromGame(() -> game.submitExtraData(role(3)), () -> true);
        step("pay");
        // Order count taken before pay; the pay step ends once a new order exists and a new dialog
        // is shown.
        int orders = server.orderIds().size();
        fromGame(() -> game.pay("{\"userId\":\"\",\"playerId\":\"r1\",\"playerName\":\"Hero\",\"playerLevel\":\"10\","
                + "\"productId\":\"1001\",\"productName\":\"60 Diamonds\",\"productDesc\":\"60 Diamonds\",\"serverId\":\"1\","
                + "\"serverName\":\"S1\",\"postAmount\":\"0.99\",\"timestamp\":\"0\",\"custom\":\"order-1\","
                + "\"exchange\":\"60\"}"), () -> server.orderIds().size() > orders && !newDialogs().isEmpty());
        step("logout");
        fromGame(game::logout, () -> sent("OnLogout"));
        step("exit: the SDK's exit panel, Exit");
        // Exit ends once a new dialog appears; the latest shown dialog is then taken as the exit
        // panel and its dia_exit_exit button is clicked.
        fromGame(game::exit, () -> !newDialogs().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(game, "dia_exit_exit")).performClick();
        TestSupport.awaitMain(game::isFinishing, 10000);
        System.out.println("[start] game activity finishing: " + game.isFinishing());
    }

    /** Calls the game API from another thread (as Unity does), then runs the UI until done. */
    private void fromGame(Runnable call, BooleanSupplier done) throws InterruptedException {
        // Clearing the messages first means sent() sees only messages from this call.
        UnityPlayer.messages.clear();
        Thread unity = new Thread(call, "unity-main");
        unity.start();
        unity.join();
        // Each step gets up to 15 seconds for its condition to turn true.
        TestSupport.awaitMain(done, 15000);
        // Prints new dialogs even when the condition did not need them, and marks them as seen for
        // the next step.
        printDialogs();
    }

    private static boolean sent(String method) {
        synchronized (UnityPlayer.messages) {
            for (String m : UnityPlayer.messages) {
                if (m.startsWith("SSSdkProxy." + method + "(")) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<Dialog> newDialogs() {
        List<Dialog> fresh = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A shown dialog stays in Robolectric's shown list, so seen filters it out after it
            // has been printed once.
            if (!seen.contains(d)) {
                fresh.add(d);
            }
        }
        return fresh;
    }

    private void printDialogs() {
        for (Dialog d : newDialogs()) {
            seen.add(d);
            System.out.println("[start] dialog shown: " + d.getClass().getSimpleName());
        }
    }

    private static String role(int dataType) {
        // Only dataType varies between reports; every other role field is fixed.
        return "{\"dataType\":" + dataType + ",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
                + "\"serverID\":1,\"serverName\":\"S1\",\"registTime\":1700000000,\"changeTime\":1700000000,"
                + "\"custom\":\"\",\"roleSex\":\"0\",\"partyName\":\"\",\"roleType\":\"\",\"vipLevel\":0,"
                + "\"diamond\":0,\"moneyType\":\"\",\"battle\":1000}";
    }


    private static void step(String what) {
        System.out.println("[start] " + what);
    }
}
