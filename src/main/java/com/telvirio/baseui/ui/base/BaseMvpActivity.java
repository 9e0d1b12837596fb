/*
 * Creates the presenter by reflection from the second type argument of the class's direct
 * superclass. It attaches the activity to the presenter before BaseActivity's setup runs and
 * detaches it after onDestroy.
 */
package com.telvirio.baseui.ui.base;

import android.os.Bundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter<V>> extends
    BaseActivity implements BaseView {

  protected T                mPresenter;

  // 通过反射创建泛型参数中声明的Presenter
  @SuppressWarnings("unchecked")
  public T getPresenter () {
    Type superClass = getClass().getGenericSuperclass();
    // The concrete class must extend BaseMvpActivity directly and name both type arguments, and
    // the presenter class needs an accessible no-argument constructor.
    Class<T> clazz = (Class<T>) ((ParameterizedType)superClass).getActualTypeArguments()[1];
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
    // getPresenter returns null on either caught exception. Attaching before super.onCreate means
    // initView and initData already see a bound presenter.
    mPresenter = getPresenter();
    if ( mPresenter != null ) {
      mPresenter.attachView( (V) this );
    }
    super.onCreate( savedInstanceState );
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    if ( mPresenter != null ) {
      mPresenter.detachView();
    }
  }

}
