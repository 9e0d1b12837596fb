/*
 * Fills the RelativeLayout's background with UiConstants.colorPrimary during construction, in all
 * three constructors. The layout must already have a GradientDrawable background from its
 * attributes or style. With no background, getBackground returns null and setColor throws; any
 * other drawable type fails the cast.
 */
package com.telvirio.baseui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telvirio.baseui.ui.constants.UiConstants;

/**
 * RelativeLayout 背景为纯色，需设置有效背景色，例如drawable背景
 */
public class BKRelativeLayout extends RelativeLayout {

    public BKRelativeLayout(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        GradientDrawable background = (GradientDrawable) getBackground();
        background.setColor(Color.parseColor(UiConstants.colorPrimary));
    }

    public BKRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BKRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}
