/*
 * Shows a dialog with a spinning image and an optional tip line, built on BaseDialog from the
 * bk_dialog_loading layout. The back key and outside taps do not dismiss it. It is created either
 * with just a tip, or through Builder, which also carries a background color, a drawable, a width
 * and a height. initView must run before initData, because initData uses the two child views that
 * initView finds. initData applies the builder's overrides, shows the tip and attaches the
 * bk_loading_anim animation.
 */
package com.telvirio.baseui.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ResUtil;

/**
 * 旋转进度条对话框
 * {@link Builder}
 */
public class BKLoadingDialog extends BaseDialog {
    /**
     * Null when the dialog is made with the tip-only constructor; initData then skips every color,
     * drawable and size override.
     */
    private Builder mBuilder;
    private ImageView dialog_loading_img;
    private TextView dialog_loading_tip;
    private String loadingTip = "";
    public BKLoadingDialog(Context context, String loadingTip) {
        super(context, new DialogFactory.CommonBuilder(context));
        mBuilder = null;
        this.loadingTip = loadingTip;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    private BKLoadingDialog(Context context, Builder builder) {
        super(context, new DialogFactory.CommonBuilder(context));
        mBuilder = builder;
        loadingTip = builder.tip;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void beforeContentView() {
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initData() {
        if (mBuilder != null){
            // Width and height are written into this existing params object in place.
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            int backGroundColor = mBuilder.backGroundColor;
            // -1 is the unset marker, so the layout's own background is kept.
            if (backGroundColor != -1){
                mView.setBackgroundColor(backGroundColor);
            }
            Drawable loadingDrawable = mBuilder.loadingDrawable;
            if (loadingDrawable != null){
                dialog_loading_img.setImageDrawable(loadingDrawable);
            }

            int width = mBuilder.width;
            if (width != -1){
                layoutParams.width = width;
            }
            int height = mBuilder.height;
            if (height != -1){
                layoutParams.height = height;
            }
        }

        // With a null or empty tip, the tip view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(loadingTip)){
            dialog_loading_tip.setVisibility(View.VISIBLE);
            dialog_loading_tip.setText(loadingTip);
        }
        // Looked up by name in the app package; getIdentifier gives 0 when no such anim exists,
        // and loadAnimation then throws.
        int anim = ResUtil.getAnimId(getContext(),
                "bk_loading_anim");

        Animation animation = AnimationUtils.loadAnimation(getContext(), anim);
        dialog_loading_img.setAnimation(animation);
    }

    @Override
    protected void initView() {
        // Both views are found by id name; they must exist in the layout before initData touches
        // them.
        dialog_loading_img = findViewById("dialog_loading_img");
        dialog_loading_tip = findViewById("dialog_loading_tip");
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_loading";
    }

    /**
     * Collects optional overrides: -1 for color, width and height, and null for the drawable, mean
     * keep the layout's value.
     */
    public static class Builder{
        private int backGroundColor = -1;
        private String tip = "";
        private Drawable loadingDrawable = null;
        private int width = -1;
        private int height = -1;
        public Builder() {
        }

        public Builder setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setLoadingDrawable(Drawable loadingDrawable) {
            this.loadingDrawable = loadingDrawable;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * The dialog copies the tip now but keeps this builder and reads its color, drawable and
         * size later, in initData.
         */
        public BKLoadingDialog build(Context context){
        return new BKLoadingDialog(context,this);
    }
    }

}
