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
            Class HwNotchSizeUtil= _context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            {
                //判断是否有刘海
                Method m_hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                _hasNotch = (Boolean)m_hasNotchInScreen.invoke(HwNotchSizeUtil);
                if(_hasNotch)
                {
                    //通过这个方法获取刘海的尺寸：
                    Method m_getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                    int[] SIZE = (int[]) m_getNotchSize.invoke(HwNotchSizeUtil);
                    // Index 1 is read as the height; null or any other length leaves _notchHeight
                    // unchanged.
                    if(SIZE!=null && SIZE.length==2)
                    {
                        _notchHeight = SIZE[1];
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Notch", e.toString());
        }
        // Set even when reflection fails, so init is never retried and keeps whatever notch values
        // were reached before the exception.
        _isInit = true;
    }
}
