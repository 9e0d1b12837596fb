/*
 * Detects a display notch on Huawei devices by loading the vendor's HwNotchSizeUtil class through
 * reflection, then writes whether a notch exists and its height into fields inherited from
 * NotchBase.
 */
package com.utils.notch;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchHuaWei extends NotchBase {
    public NotchHuaWei(Context context) {
        super(context);
    }

    @Override
    protected void Init() {
        try {
            Class notchSizeUtil= _context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            {
                //判断是否有刘海
                Method hasNotchInScreen = notchSizeUtil.getMethod("hasNotchInScreen");
                _hasNotch = (Boolean)hasNotchInScreen.invoke(notchSizeUtil);
                if(_hasNotch)
                {
                    //通过这个方法获取刘海的尺寸：
                    Method getNotchSize = notchSizeUtil.getMethod("getNotchSize");
                    int[] notchSize = (int[]) getNotchSize.invoke(notchSizeUtil);
                    if(notchSize!=null && notchSize.length==2)
                    {
                        // The second element is kept as the height only when exactly two values
                        // come back; otherwise the height stays unchanged.
                        _notchHeight = notchSize[1];
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Notch", e.toString());
        }
        // Set even after an exception, so initialization counts as done either way.
        _isInit = true;
    }
}
