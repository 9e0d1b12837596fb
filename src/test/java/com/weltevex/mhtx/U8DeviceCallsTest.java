/*
 * Robolectric tests of the device-facing calls that UnityMainActivity offers the game, such as key
 * handling, device checks, clipboard, battery, asset copying and support flags. Each test builds a
 * fresh UnityMainActivity first. After each test it waits until TestSupport has delivered pending
 * replies, so none spill into the next test. Tests that read UnityPlayer.messages note its size
 * first and look only at messages added after that index.
 */
package com.weltevex.mhtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.SdkServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class U8DeviceCallsTest {

    private UnityMainActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.awaitRepliesDelivered();
    }

    @Test
    public void backKeyAsksTheGameToExit() {
        // Messages pile up across tests, so this index marks where this test's messages start.
        int from = UnityPlayer.messages.size();
        // The back key must not be reported as handled (false) and must post OnExit to SSAppProxy,
        // while the activity is left open.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("SSAppProxy.OnExit()", UnityPlayer.messages.get(from));
        assertFalse(game.isFinishing());
    }

    @Test
    public void deviceInfoIsModelSdkAndRelease() {
        // The expected string joins the Robolectric Build model, SDK level and release with
        // underscores.
        assertEquals(Build.MODEL + "_" + Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE, game.getDeviceInfo());
    }

    @Test
    public void hairScreenIsTheVendorsNotch() {
        assertFalse(game.isHairScreen());
        // With the default manufacturer no notch is reported; after the manufacturer is set the
        // check turns true, and the height must be logged under the U8SDK tag.
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(game.isHairScreen());
        assertTrue(ShadowLog.getLogsForTag("U8SDK").stream().anyMatch(log -> log.msg.equals("notch height: 88")));
    }

    @Test
    public void simulatorCodeIsZeroOnANativeBridgeEmulator() {
        // Overriding only the native bridge system property is enough for getSimulatorCode to
        // return the string "0".
        ShadowSystemProperties.override("ro.dalvik.vm.native.bridge", "libnb.so");
        assertEquals("0", game.getSimulatorCode());
    }

    @Test
    public void copyTextToClipboardFromTheGameThread() throws Exception {
        // The copy is made from a separate thread and may land later on the main looper, so
        // awaitMain polls for the clip for up to 5 seconds.
        U8GameFlowTest.fromGame(() -> game.copyTextToClipboard("player-42"));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        TestSupport.awaitMain(clipboard::hasPrimaryClip, 5000);
        assertEquals("player-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void battleLevelIsTheBatteryPercentage() {
        // Level 21 on a scale of 50 must give 21 * 100 / 50 = 42, so the result is a percentage
        // and not the raw level.
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals(42, game.getBattleLevel());
    }

    @Test
    public void copyFileCopiesAnAsset() throws Exception {
        File dst = new File(game.getFilesDir(), "user.html");
        // The copied file is compared with the asset read straight from AssetManager, both decoded
        // as UTF-8.
        game.copyFile("u8_agreement_user.html", dst.getPath());
        try (InputStream in = game.getAssets().open("u8_agreement_user.html")) {
            assertEquals(new String(in.readAllBytes(), "UTF-8"), new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
        }
    }

    @Test
    public void supportAnswersComeFromTheChannelPlugin() throws Exception {
        // initSDK talks to the SdkServer, so the server is started before the call; isSupportExit
        // turning true is taken as the sign that init has finished.
        SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        U8GameFlowTest.fromGame(game::initSDK);
        TestSupport.awaitMain(game::isSupportExit, 10000);
        assertTrue(game.isSupportLogout());
        assertFalse(game.isSupportAccountCenter());
    }
}
