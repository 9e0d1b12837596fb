/*
 * Base dialog that builds its content view and sizes it from a BaseBuilder. The builder's theme id
 * goes to the Dialog constructor. onCreate hides the title, calls beforeContentView, inflates the
 * layoutName layout unless mView is already set, installs it, applies alpha and size, then runs
 * initView and initData. The name helpers resolve identifiers in the app package.
 */
package com.telvirio.baseui.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

/**
 * 封装通用Dialog，方便使用
 *
 * <pre>
 * 使用时新建一个类，继承 BaseDialog
 *
 *   （1）然后重写initView()方法(findView、点击事件的监听等)
 *
 *   （2）重写beforeContentView()方法（在这个方法里初始化变量）
 *
 * </pre>
 */
public abstract class BaseDialog extends Dialog {

  protected View mView;
  private BaseBuilder mBuilder;

  public BaseDialog(Context context, BaseBuilder builder) {
    // The builder is dereferenced here, so it must not be null.
    super(context, builder.getThemeId());
    mBuilder = builder;
  }

  private void setDialogParams() {
    // The inflated view has no parent and gets layout params only when setContentView adds it to
    // the window, so this must run after that call.
    ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
    float alpha = mBuilder.getAlpha();
    if (alpha != -1) {
      mView.setAlpha(alpha);
    }
    if (mBuilder.getDialogWidth() != 0) {
      layoutParams.width = mBuilder.getDialogWidth();
    }
    if (mBuilder.getDialogHeight() != 0) {
      layoutParams.height = mBuilder.getDialogHeight();
    }
  }

  /**
   * This searches only mView, so it is valid only after onCreate has set mView.
   */
  protected <T extends View> T findViewById(String idName) {
    return mView.findViewById(getResId(idName, "id"));
  }

  public int getId(String idName) {
    return getResId(idName, "id");
  }

  public int getResId(String idName, String resourceType) {
    return getContext().getResources()
        .getIdentifier(idName, resourceType, getContext().getPackageName());
  }

  public String getString(String strName) {
    return getContext().getResources().getString(getResId(strName, "string"));
  }

  @Override
  public void onContentChanged() {
    // The window calls this when setContentView installs mView, so width and height are applied
    // here and again in setDialogParams; alpha is set only there.
    super.onContentChanged();
    //计算尺寸相关
    ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
    if (mBuilder.getDialogWidth() != 0) {
      layoutParams.width = mBuilder.getDialogWidth();
    }
    if (mBuilder.getDialogHeight() != 0) {
      layoutParams.height = mBuilder.getDialogHeight();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this comes before
    // super.onCreate and setContentView.
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    super.onCreate(savedInstanceState);
    beforeContentView();
    // A subclass may assign mView in beforeContentView to supply its own view and skip inflation.
    if (mView == null) {
      mView = LayoutInflater.from(getContext()).inflate(getResId(layoutName(), "layout"), null);
    }
    setContentView(mView);
    setDialogParams();
    initView();
    initData();
  }

  public void showLongToastMsg(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
  }

  public void showToastMsg(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * 在initView之前执行
   */
  protected abstract void beforeContentView();

  protected abstract String layoutName();

  protected abstract void initView();

  protected abstract void initData();

}
