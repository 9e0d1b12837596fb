package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.telvirio.TelviRio;
import com.telvirio.baselib.network.HttpRequester;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.data.LoginInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.dialog.BKPayDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: waits on the paused main looper (server answers arrive on the UI thread),
 * the game's listeners and init, and lookups in the SDK's dialogs.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void awaitMain(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until no request is in flight and each reply has run on the main thread. A test ends
     * with this: presenters hold their dialog weakly, and a reply that lands in the next test, after
     * the dialog is collected, would fail there.
     */
    public static void awaitRepliesDelivered() {
        Dispatcher dispatcher;
        try {
            Field client = HttpRequester.class.getDeclaredField("client");
            client.setAccessible(true);
            dispatcher = ((OkHttpClient) client.get(HttpRequester.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        do {
            awaitMain(() -> dispatcher.runningCallsCount() == 0, 15000);
            ShadowLooper.idleMainLooper();
        } while (dispatcher.runningCallsCount() != 0);
    }

    /** A listener that records each answer as "ok:msg" or "fail:msg". */
    public static BKListener recorder(List<String> into) {
        return new BKListener() {
            @Override
            public void onSuccess(String msg) {
                into.add("ok:" + msg);
            }

            @Override
            public void onFail(String msg) {
                into.add("fail:" + msg);
            }
        };
    }

    /** The game's login listener: records "ok:uid" or "fail:msg". */
    public static BKInf<LoginInfo> loginRecorder(List<String> into) {
        return new BKInf<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info, String msg) {
                into.add("ok:" + info.getUid());
            }

            @Override
            public void onFail(String msg) {
                into.add("fail:" + msg);
            }
        };
    }

    /** What the game does first: the SDK's onCreate, then init, which must succeed. */
    public static void initSdk(Activity activity) {
        // as at a fresh start: no account switch pending, and the game logs in without the SDK's screens
        SDKManager.switchAccount = false;
        SDKManager.norUI = false;
        TelviRio.getInstance().onCreate(activity);
        List<String> init = new ArrayList<>();
        TelviRio.getInstance().initInterface(activity, recorder(init));
        awaitMain(() -> !init.isEmpty(), 10000);
        if (!"ok:success".equals(init.get(0))) {
            throw new AssertionError("init: " + init.get(0));
        }
    }

    /** The newest showing dialog of this class, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    public static <T extends Dialog> T await(Class<T> type) {
        awaitMain(() -> shown(type) != null, 10000);
        return shown(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String id) {
        View v = dialog.findViewById(ResUtil.getId(dialog.getContext(), id));
        assertNotNull(id, v);
        return (T) v;
    }

    public static void click(Dialog dialog, String id) {
        View v = view(dialog, id);
        if (!v.isEnabled()) {
            throw new AssertionError(id + " is disabled");
        }
        if (!v.performClick()) {
            throw new AssertionError(id + " did not answer the click");
        }
    }

    /** The pay dialog once it lists the pay options from the server. */
    public static BKPayDialog awaitPayOptions() {
        awaitMain(() -> shown(BKPayDialog.class) != null
                && ((ListView) view(shown(BKPayDialog.class), "act_pay_mode")).getAdapter() != null, 10000);
        return shown(BKPayDialog.class);
    }

    /** The sign-in or share screen the SDK opened runs, and its result goes back to the game's activity. */
    public static void finishStartedScreen(Activity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no screen started", started);
        try {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, started.intent).create().get();
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a private field: state that outlives a test in the sandbox is put back as on a fresh start. */
    public static void setField(Object target, Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
