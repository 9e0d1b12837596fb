package com.telvirio.baseui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.telvirio.baseui.ui.constants.UiConstants;

/**
 * 可以设置背景的View
 */
public class BKView extends View {
    public BKView(Context context) {
        super(context);
        initIndicatorView();
    }

    /**
     * Replaces the fill with a white-to-primary gradient; direction and shape stay as the drawable
     * defines them. With no background there is nothing to fill; a non-GradientDrawable background
     * throws in the constructor.
     */
    private void initIndicatorView() {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable == null) return;
        int []colors = {Color.WHITE, Color.parseColor(UiConstants.colorPrimary)};
        drawable.setColors(colors);
    }

    public BKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndicatorView();
    }

    public BKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicatorView();
    }


}
