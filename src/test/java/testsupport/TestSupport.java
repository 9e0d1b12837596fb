package testsupport;

import android.app.Activity;

import com.telvirio.TelviRio;
import com.telvirio.baselib.network.HttpRequester;
import com.telvirio.data.LoginInfo;
import com.telvirio.listener.BKInf;
import com.telvirio.listener.BKListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowLooper;

/** Runs the paused main looper until a condition holds: server answers arrive on the UI thread. */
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
        TelviRio.getInstance().onCreate(activity);
        List<String> init = new ArrayList<>();
        TelviRio.getInstance().initInterface(activity, recorder(init));
        awaitMain(() -> !init.isEmpty(), 10000);
        if (!"ok:success".equals(init.get(0))) {
            throw new AssertionError("init: " + init.get(0));
        }
    }
}
