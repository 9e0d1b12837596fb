package com.telvirio.baseui.ui.base;

/**
 * desc:mvp中view基类
 */

public interface BaseView {

}
