package com.rennotix.sdk;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DeviceTools {

    /** Pixel size of a full-screen capture: the whole display with bars and cutout; 0x0 if unknown. */
    public static Point getScreenShotSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }
}
