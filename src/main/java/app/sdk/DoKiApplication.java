package app.sdk;

import android.app.Application;
import android.util.Log;

import com.telvirio.baselib.network.download.DownloadManager;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.OtherLoginManager;
import com.telvirio.plugin.manager.ShareManager;

import app.util.DeviceUtil;
import app.util.SdkConfig;

/**
 * Application of the app: runs the SDK set-up that must happen before any activity.
 */
public class DoKiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings first: the others read them.
        SdkConfig.init(this);
        // Device values before the first request parameters are made (AdManager.init makes them).
        DeviceUtil.getInstance().init(this);
        step("AdManager", new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().init(DoKiApplication.this);
            }
        });
        step("ShareManager", new Runnable() {
            @Override
            public void run() {
                ShareManager.getInstance().init(DoKiApplication.this);
            }
        });
        step("DownloadManager", new Runnable() {
            @Override
            public void run() {
                DownloadManager.getInstance().init(DoKiApplication.this);
            }
        });
        step("HistoryManager", new Runnable() {
            @Override
            public void run() {
                HistoryManager.getInstance().init(DoKiApplication.this);
            }
        });
        step("OtherLoginManager", new Runnable() {
            @Override
            public void run() {
                OtherLoginManager.getInstance().init(DoKiApplication.this);
            }
        });
        SdkManager.getInstance().markApplicationCreated(this);
    }

    /** One set-up step; a failing service is logged and does not stop the app. */
    private static void step(String name, Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("DoKiApplication", name + " init failed", e);
        }
    }
}
