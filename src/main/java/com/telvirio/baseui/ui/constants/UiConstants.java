/*
 * Holds shared style values; BK views parse the mutable colorPrimary hex string when constructed.
 */
package com.telvirio.baseui.ui.constants;

public class UiConstants {
    /**
     * 主题色
     * */
    public static String colorPrimary = "#EC2E53";
    /**
     * 透明度
     * */
    public static float alpha = 0.8f;

    public static final int MAX_ALPHA = 255;
}
