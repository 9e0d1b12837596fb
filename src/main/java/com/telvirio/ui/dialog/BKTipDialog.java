/*
 * Shows a modal tip with a title, a message and a single OK button that dismisses it. The public
 * constructor stores the two texts, initView binds the views and wires the button, and initData
 * copies the texts into the views. Because the dialog is neither cancelable nor cancelled by
 * outside touches, the OK button is this class's only way to close it.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;

public class BKTipDialog extends BaseDialog {


    private TextView contentView;
    private TextView titleView;
    private Button okButton;

    /**
     * Empty defaults mean the private constructor shows blank title and content.
     */
    private String titleText = "";
    private String contentText = "";


    /**
     * Leaves both texts empty; the tag argument isn't read.
     */
    private BKTipDialog(Context context, BKTipDialog.ConstructorTag tag) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context, "LuMos_Grey"));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void beforeContentView() {
        // A transparent window background lets only the layout's own drawing show behind the
        // content.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initData() {
        this.titleView.setText(titleText);
        this.contentView.setText(contentText);
    }

    @Override
    protected void initView() {
        this.contentView = this.findViewById("dia_tip_content");
        this.titleView = this.findViewById("dia_tip_title");
        this.okButton = this.findViewById("dia_tip_ok");
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_tip";
    }

    /**
     * Abstract and empty, so it can't be instantiated directly and adds no members.
     */
    public abstract static class ConstructorTag {

    }

    /**
     * Texts are stored here and applied in initData; a null title or content is passed on to
     * setText as is.
     */
    public BKTipDialog(Context context, String title, String content) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context, "LuMos_Grey"));
        this.titleText = title;
        this.contentText = content;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


}
