/*
 * Fills the Button's background with UiConstants.colorPrimary once, from every constructor. The
 * background must be a GradientDrawable, such as a shape set by style or attributes, or the cast
 * fails. Buttons that already exist are not repainted when colorPrimary changes later.
 */
package com.telvirio.baseui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.telvirio.baseui.ui.constants.UiConstants;

public class BKButtonView extends Button {

    public BKButtonView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(Color.parseColor(UiConstants.colorPrimary));
    }

    public BKButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BKButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
