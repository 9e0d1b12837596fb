/*
 * Reads the display size, orientation, density and status bar height from a given Context, and
 * hands an APK file to the system installer. Width and height come from one metrics reading and
 * are then reordered by the configuration's orientation, so the long side is returned as the width
 * only in landscape.
 */
package com.telvirio.baseui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * Screen size, orientation and unit helpers for the SDK dialogs.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * getRealMetrics gives the full physical display, system bars included; without a
     * WindowManager the resource metrics are used instead.
     */
    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    /**
     * Screen width in px for the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        // Example: metrics of 1080x2340 give 2340 in landscape and 1080 in portrait, whichever way
        // round the metrics themselves were reported.
        return isLandscape(context) ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Screen height in px for the current orientation.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = metrics(context);
        return isLandscape(context) ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Status bar height in px, 0 when the system does not declare one.
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's own dimen by name; getIdentifier returns 0 when there is none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Hands a downloaded APK to the system package installer; from API 24 through this app's
     * FileProvider ("<package>.fileprovider").
     */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        // A missing file ends the call silently, with no intent sent.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when the Context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
