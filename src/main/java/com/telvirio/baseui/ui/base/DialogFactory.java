/*
 * Two BaseBuilder variants: CommonBuilder takes pixel sizes or the full screen, ScaleBuilder takes
 * fractions of the screen size. With theme id -1 and no style name each picks the
 * LuMos_CommonDialog style, and with -1 and a name it looks that name up. A non-negative id is
 * used as given. Alpha defaults to 1.
 */
package com.telvirio.baseui.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ResUtil;

public class DialogFactory {

  public static class CommonBuilder extends BaseBuilder {

    private boolean fullScreen = false;

    public CommonBuilder(Context context) {
      // All defaults: size 0 keeps the layout's own size, alpha 1, default theme.
      this(context, 0, 0, 1, -1, "");
    }

    @Override
    public void onContentChanged(Context context) {
      // Only a full-screen builder follows the screen; the others keep their fixed sizes.
      if (fullScreen) {
        setDialogWidth(AppUtil.getScreenWidth(context));
        setDialogHeight(AppUtil.getScreenHeight(context));
      }
    }


    public CommonBuilder(Context context, int dialogWidth, int dialogHeight, float alpha,
        int themeId, String themeStyleName) {
      setDialogWidth(dialogWidth);
      setDialogHeight(dialogHeight);
      setAlpha(alpha);
      if (themeId == -1 && TextUtils.isEmpty(themeStyleName)) {
        setThemeId(ResUtil.getStyleId(context, "LuMos_CommonDialog"));
      } else {
        setThemeId(themeId == -1 ? ResUtil.getStyleId(context, themeStyleName) : themeId);
      }
    }

    public CommonBuilder(Context context, int dialogWidth, int dialogHeight) {
      this(context, dialogWidth, dialogHeight, 1, -1, "");
    }

    public CommonBuilder(Context context, int dialogWidth, int dialogHeight, String themeStyleName) {
      this(context, dialogWidth, dialogHeight, 1, -1, themeStyleName);
    }

    public CommonBuilder(Context context, boolean fullScreen, String themeStyleName) {
      // fullScreen is assigned only after this(...) completes, so it
      // affects later onContentChanged calls, not construction.
      this(context, fullScreen?AppUtil.getScreenWidth(context):ViewGroup.LayoutParams.WRAP_CONTENT, fullScreen?AppUtil.getScreenHeight(context):ViewGroup.LayoutParams.WRAP_CONTENT, themeStyleName);
      this.fullScreen = fullScreen;
    }
  }

  public static class ScaleBuilder extends BaseBuilder {

    /**
     * Auto sizing in portrait takes 0.8 of the width and 0.5 of the height; landscape swaps the
     * two.
     */
    private static final float xScale = 0.8f;
    private static final float yScale = 0.5f;
    private float widthScale;
    private float heightScale;
    private boolean auto = false; //根据横竖屏自动适配
    public ScaleBuilder(Context context, float widthScale, float heightScale, float alpha,
        int themeId, String themeStyleName) {
      this.widthScale = widthScale;
      this.heightScale = heightScale;
      // The int cast truncates the scaled size toward zero.
      setDialogWidth((int) (AppUtil.getScreenWidth(context) * widthScale));
      setDialogHeight((int) (AppUtil.getScreenHeight(context) * heightScale));
      setAlpha(alpha);
      if (themeId < 0 && TextUtils.isEmpty(themeStyleName)) {
        setThemeId(ResUtil.getStyleId(context, "LuMos_CommonDialog"));
      } else {
        setThemeId(themeId==-1 ? ResUtil.getStyleId(context, themeStyleName) : themeId);
      }
    }

    public ScaleBuilder(Context context, float widthScale, float heightScale) {
      this(context, widthScale, heightScale, 1f, -1, "");
    }

    public ScaleBuilder(Context context, float widthScale, float heightScale, String themeStyleName) {
      this(context, widthScale, heightScale, 1f, -1, themeStyleName);
    }

    public ScaleBuilder(Context context) {
      // Scales of 0 give a width and height of 0, so BaseDialog leaves the layout size alone.
      this(context, 0, 0, 1, -1, "");
    }

    public ScaleBuilder(Context context, boolean autoXY, String themeStyleName) {
      // Without autoXY both scales are 1.0, which fills the screen. With it, a portrait 1080×1920
      // screen gives 864×960 and a landscape 1920×1080 screen gives 960×864.
      this(context, autoXY?(AppUtil.isPortrait(context) ? xScale : yScale):1.0f, autoXY?(AppUtil.isPortrait(context) ? yScale : xScale):1.0f, themeStyleName);
      auto = autoXY;
    }

    @Override
    public void onContentChanged(Context context) {
      // Recomputes from the current screen on each call: the auto case re-reads the orientation,
      // and the fixed case reuses the stored scales.
      if (auto) {
        setDialogWidth((int) (AppUtil.getScreenWidth(context) * (AppUtil.isPortrait(context) ? xScale:yScale)));
        setDialogHeight((int) (AppUtil.getScreenHeight(context) * (AppUtil.isPortrait(context) ? yScale:xScale)));
      } else {
        setDialogWidth((int) (AppUtil.getScreenWidth(context) * widthScale));
        setDialogHeight((int) (AppUtil.getScreenHeight(context) * heightScale));
      }
    }

  }

}
