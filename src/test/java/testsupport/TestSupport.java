package testsupport;

import com.telvirio.listener.BKListener;

import java.util.List;
import java.util.function.BooleanSupplier;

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
}
