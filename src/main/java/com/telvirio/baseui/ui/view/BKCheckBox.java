/*
 * Extends CheckBox with the three standard view constructors; each one calls initView after the
 * superclass constructor has run.
 */
package com.telvirio.baseui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox，未实现
 */
public class BKCheckBox extends CheckBox {

    public BKCheckBox(Context context) {
        super(context);
        initView();
    }

    private void initView() {

    }

    public BKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BKCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
