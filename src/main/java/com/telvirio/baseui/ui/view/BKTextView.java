/*
 * At construction, recolors the TextView's GradientDrawable background fill to
 * UiConstants.colorPrimary and records whether that worked in hasBackground.
 */
package com.telvirio.baseui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvirio.baseui.ui.constants.UiConstants;

/**
 * 背景为 GradientDrawable 时，将背景色改为主题色
 */
public class BKTextView extends TextView {
    /**
     * True only when the background was a GradientDrawable and its color was set.
     */
    private boolean hasBackground = false;
    public BKTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        try {
            GradientDrawable background = (GradientDrawable) getBackground();
            background.setColor(Color.parseColor(UiConstants.colorPrimary));
            hasBackground = true;
        }catch (Exception e){
            hasBackground = false;
        }
    }

    @Override
    public void setTextColor(int color) {

        if (!hasBackground){
            Color.parseColor(UiConstants.colorPrimary);
        }
        super.setTextColor(color);
    }

    public BKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public BKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }
}
