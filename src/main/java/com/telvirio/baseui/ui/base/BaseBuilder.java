/*
 * Mutable holder of dialog size, alpha and theme that BaseDialog reads; the setters return this
 * for chaining, and subclasses recompute the size in onContentChanged.
 */
package com.telvirio.baseui.ui.base;

import android.content.Context;

import com.telvirio.baseui.utils.ResUtil;

public abstract class BaseBuilder {

  /**
   * A width or height of 0 means the dialog view's own layout size is left unchanged.
   */
  public int dialogWidth = 0;
  public int dialogHeight = 0;
  /**
   * -1 means not set; BaseDialog applies alpha only when it differs from -1.
   */
  public float alpha = -1;
  public int themeId = 0;
  public int gravity = 0; //显示位置

  protected BaseBuilder() {
  }

  public float getAlpha() {
    return alpha;
  }

  public int getDialogHeight() {
    return dialogHeight;
  }

  public int getDialogWidth() {
    return dialogWidth;
  }

  public int getThemeId() {
    return themeId;
  }

  public BaseBuilder setAlpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  public BaseBuilder setDialogHeight(int dialogHeight) {
    this.dialogHeight = dialogHeight;
    return this;
  }

  public BaseBuilder setDialogWidth(int dialogWidth) {
    this.dialogWidth = dialogWidth;
    return this;
  }

  public BaseBuilder setThemeId(int themeId) {
    this.themeId = themeId;
    return this;
  }

  public BaseBuilder setThemeName(Context context, String themeStyleName) {
    this.themeId = ResUtil.getStyleId(context, themeStyleName);
    return this;
  }

  //计算尺寸相关，供子类实现，提供支持
  public abstract void onContentChanged(Context context);

}
