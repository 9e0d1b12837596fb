/*
 * Holds the view only weakly, so the presenter does not keep it alive. attach and detach are
 * synchronized, and after detach mView is null.
 */
package com.telvirio.baseui.ui.base;

import java.lang.ref.WeakReference;

/**
 * desc: Presenter基类
 */
public class BasePresenter<T> {

    protected WeakReference<T> mView;

    public final synchronized void attachView(T view) {
        mView = new WeakReference<>(view);
    }

    public final synchronized void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
