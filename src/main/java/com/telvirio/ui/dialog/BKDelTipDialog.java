/*
 * Asks for deletion in two steps. The first OK tap swaps the content text for a password prompt
 * and shows the password row. Each later tap compares the trimmed entry with confirmPwd: a
 * mismatch shows a toast, and a match calls the listener's onSuccess with "". Cancel dismisses.
 * The hint/subTitle constructor sets no listener and keeps confirmPwd at "", so in that form a
 * matching entry calls nothing.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.listener.BKListener;

/**
 * 删除确认提醒对话框
 */
public class BKDelTipDialog extends BaseDialog {
    private TextView contentText,titleText,nameText;
    private EditText pwdEdit;
    private LinearLayout pwdLayout;
    private Button okButton,cancelButton;
    private String hint = "",subTitle = "";
    /**
     * Starts at 1, becomes 2 on the first OK tap and never goes back to 1.
     */
    private int step = 1;

    public BKDelTipDialog(Context context, String hint, String subTitle) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context,"LuMos_Grey"));
        this.hint = hint;
        this.subTitle = subTitle;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private String name = "";
    private  BKListener listener;
    /**
     * Only the typed text is trimmed, not this value, so a confirmPwd with surrounding spaces can
     * never match.
     */
    String confirmPwd = "";
    public BKDelTipDialog(Context context,String name,String confirmPwd, BKListener listener) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context,"LuMos_Grey"));
        this.listener = listener;
        this.name = name;
        this.confirmPwd = confirmPwd;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void beforeContentView() {
        // Makes the window background transparent before the content view is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initData() {
        // The hint/subTitle form has no name: its subtitle stands under the title, its hint is the
        // content.
        nameText.setText(TextUtils.isEmpty(name) ? subTitle : name);
        // An empty hint leaves the content text as the layout defines it, which is always the case
        // for the name/confirmPwd form because hint stays "".
        if (!TextUtils.isEmpty(hint)) contentText.setText(hint);
    }

    @Override
    protected void initView() {
        contentText = findViewById("dia_tip_content");
        titleText = findViewById("dia_tip_title");
        nameText = findViewById("dia_tip_name");
        pwdEdit = findViewById("dia_tip_pwd");
        pwdLayout = findViewById("dia_tip_pwd_root");
        okButton = findViewById("dia_tip_ok");
        cancelButton = findViewById("dia_tip_cancel");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(step == 1){
                    step = 2;
                    contentText.setText(ResUtil.getString(getContext(),"bk_del_pwd_tip"));
                    pwdLayout.setVisibility(View.VISIBLE);
                }else if(!pwdEdit.getText().toString().trim().equals(confirmPwd)){
                    showToastMsg(ResUtil.getString(getContext(),"bk_pwd_defferent"));
                }else if(null!=listener){
                    // The dialog is not dismissed here; after a match it stays open unless the
                    // listener closes it.
                    listener.onSuccess("");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_del_tip";
    }
}
