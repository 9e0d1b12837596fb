package com.huawei.android.util;

/** The vendor's notch API as a Huawei phone with a notch answers it: 1080 wide, 88 high. */
public class HwNotchSizeUtil {

    public static boolean hasNotchInScreen() {
        return true;
    }

    public static int[] getNotchSize() {
        return new int[] {1080, 88};
    }
}
