/*
 * Collects per-device values for request parameters in one shared instance. init reads the display
 * size, the secure ANDROID_ID, a UUID kept in private preferences, the package name and version,
 * the emulator flag and whether a su file exists. It then marks itself ready and tells the
 * registered observers. Observers are copied under the lock and called outside it. Before init
 * runs, the getters for these values return null and isRooted returns false.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.sdk.EmulatorDetector;
import observer.DeviceInfoObserver;

/**
 * Device values sent with each request. They are read once in init(Context), which the
 * Application calls; observers added before that are told then, later ones at once.
 * Values the platform no longer hands to apps (IMEI, SIM serial, IMSI, MAC) are "".
 */
public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    private final List<DeviceInfoObserver> observers = new ArrayList<>();
    /**
     * Set last inside the locked block of init, so addListener cannot see ready while the values
     * are still half read.
     */
    private boolean ready;
    private String screenResolution;
    private String deviceId;
    private String deviceUuid;
    private String appVersion;
    private String packageName;
    private String emulatorFlag;
    private boolean rooted;

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        List<DeviceInfoObserver> toTell;
        synchronized (this) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width and height joined by "*", e.g. 1080*2340 for a portrait phone.
            screenResolution = dm.widthPixels + "*" + dm.heightPixels;
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferences sp = context.getSharedPreferences("sdk_device", Context.MODE_PRIVATE);
            // The UUID is made only when none is stored under "udid". Later launches read the same
            // value back until the app's data is cleared.
            deviceUuid = sp.getString("udid", null);
            if (deviceUuid == null) {
                deviceUuid = UUID.randomUUID().toString();
                // apply writes in the background, but the field already holds the value, so the
                // getter returns it at once.
                sp.edit().putString("udid", deviceUuid).apply();
            }
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                appVersion = info.versionName;
            } catch (Exception e) {
                appVersion = "";
            }
            // Stored as the text "true" or "false", because requests send it as a string.
            emulatorFlag = String.valueOf(EmulatorDetector.getInstance().isEmulator());
            rooted = findSu();
            ready = true;
            // Observers are copied so they are called after the lock is released. An observer that
            // calls back into this object, or that adds another observer, therefore cannot
            // deadlock or change the list while it is being walked. A second init tells every
            // observer again.
            toTell = new ArrayList<>(observers);
        }
        for (DeviceInfoObserver o : toTell) {
            o.update(this);
        }
    }

    /**
     * Adds an observer; with notifyNow it is told at once when the values are already read.
     */
    public void addListener(DeviceInfoObserver observer, boolean notifyNow) {
        boolean tell;
        synchronized (this) {
            observers.add(observer);
            // With notifyNow false, or before init, the observer is only told by a later init.
            tell = notifyNow && ready;
        }
        if (tell) {
            observer.update(this);
        }
    }

    private static boolean findSu() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/"}) {
            // true as soon as any of the listed directories holds an entry named su.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSimSerialNumber() {
        return "";
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getSubscriberId() {
        return "";
    }

    public String getOsAndModel() {
        // Release, manufacturer and model separated by spaces, after the word Android.
        return "Android " + Build.VERSION.RELEASE + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getEmulatorFlag() {
        return emulatorFlag;
    }

    public String getMacAddress() {
        return "";
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getExtraInfo() {
        // The platform's default HTTP user agent, or "" when the property is unset.
        return System.getProperty("http.agent", "");
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isRooted() {
        return rooted;
    }
}
