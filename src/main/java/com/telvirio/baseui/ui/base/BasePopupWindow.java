/*
 * Popup window base that inflates the layout named by layoutName and sizes itself at construction.
 * Both constructors call init. init makes the popup focusable, outside-touchable and touchable
 * with no background, sets the content, applies width and height, then runs initView and initData.
 */
package com.telvirio.baseui.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telvirio.baseui.utils.ResUtil;

/**
 * desc:PopupWindow基类，封装了通用的方法
 */

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BasePopupWindow(Context context) {
        super( context );
        init(context);
    }

    public BasePopupWindow(Context context, int width, int height) {
        super(context);
        // A size of 0 is treated as WRAP_CONTENT; any other value, MATCH_PARENT included, is used
        // as given.
        this.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        this.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        init(context);
    }

    /**
     * Called from the constructor, so subclass field initializers have not run yet when initView
     * and initData execute.
     */
    private void init(Context context) {
        this.mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable( null );
        setTouchable( true );

        // Content must be set before initView, because findViewById(String) searches
        // getContentView.
        setContentView(context);

        setWidth(width);
        setHeight(height);

        initView();
        initData();
    }

    /**
     * 加载layoutName()对应的布局并设为内容视图
     */
    public void setContentView(Context context) {
        super.setContentView(
                LayoutInflater.from( context ).inflate( ResUtil.getLayoutId( context, layoutName()), null )
        );
    }

    protected abstract String layoutName();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected <T extends View> T findViewById(String idName) {
        return getContentView().findViewById( ResUtil.getId( getContentView().getContext(), idName) );
    }

}
