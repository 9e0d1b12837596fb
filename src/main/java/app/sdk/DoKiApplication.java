package app.sdk;

import android.app.Application;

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
        AdManager.getInstance().init(this);
        ShareManager.getInstance().init(this);
        DownloadManager.getInstance().init(this);
        HistoryManager.getInstance().init(this);
        OtherLoginManager.getInstance().init(this);
        SdkManager.getInstance().markApplicationCreated(this);
    }
}
