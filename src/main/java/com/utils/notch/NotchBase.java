package com.utils.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Notch (display cutout) of the device. A vendor subclass reads it through the vendor's API in
 * Init(); the base reads the platform's DisplayCutout (API 28+). Init runs once, on first query.
 */
public class NotchBase {

    protected Context _context;
    protected boolean _hasNotch;
    protected int _notchHeight;
    protected boolean _isInit;

    public NotchBase(Context context) {
        _context = context;
    }

    /** The reader for this device: Huawei's own API on Huawei devices, else the platform's. */
    public static NotchBase create(Context context) {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new NotchHuaWei(context);
        }
        return new NotchBase(context);
    }

    protected void Init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && _context instanceof Activity) {
            WindowInsets insets = ((Activity) _context).getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                _hasNotch = true;
                _notchHeight = cutout.getSafeInsetTop();
            }
        }
        _isInit = true;
    }

    public boolean hasNotch() {
        if (!_isInit) {
            Init();
        }
        return _hasNotch;
    }

    public int getNotchHeight() {
        if (!_isInit) {
            Init();
        }
        return _notchHeight;
    }
}
