/*
 * Extends BaseDialog with a presenter created by reflection, immersive full-screen mode and its
 * own loading dialog. The presenter comes from the second type argument of the direct superclass
 * and is attached before BaseDialog.onCreate runs the init hooks. The system bars are hidden again
 * on each window focus gain.
 */
package com.telvirio.baseui.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvirio.baseui.ui.dialog.BKLoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpDialog<V extends BaseView, T extends BasePresenter<V>> extends
    BaseDialog implements BaseView {

  protected T                mPresenter;
  protected Dialog            loadingDialog;

  public BaseMvpDialog ( Context context, BaseBuilder builder ) {
    super( context, builder );

  }

  private void hideNavigationBar() {
    try {
      // getWindow can be null at this point, and any exception from setting the flags is printed,
      // not thrown.
      if (getWindow() == null) return;

      // Sticky immersive mode hides both the status and navigation bars; a swipe shows them only
      // briefly.
      getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  // 通过反射创建泛型参数中声明的Presenter
  @SuppressWarnings("unchecked")
  public T getPresenter () {
    Type superClass = getClass().getGenericSuperclass();
    // The concrete class must name both type arguments directly; either caught exception makes
    // this return null.
    Class<T> clazz = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[1];
    T presenter = null;
    try {
      presenter = clazz.newInstance();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
    return presenter;
  }

  @Override
  protected void onCreate ( Bundle savedInstanceState ) {
    mPresenter = getPresenter();
    if ( mPresenter != null ) {
      mPresenter.attachView( (V) this );
    }
    super.onCreate( savedInstanceState );
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged( hasFocus );
    // The flags are set on each focus gain rather than once in onCreate.
    if ( hasFocus ) {
      hideNavigationBar();
    }
  }

  //显示加载框
  protected void showLoadingDialog ( String msg ) {
    if ( loadingDialog != null && loadingDialog.isShowing() ) {
      return;
    }
    loadingDialog = new BKLoadingDialog( getContext(), msg );
    loadingDialog.show();
  }

  //关闭加载框
  protected void closeLoadingDialog () {
    if ( loadingDialog != null && loadingDialog.isShowing() ) {
      loadingDialog.dismiss();
    }
  }

}
