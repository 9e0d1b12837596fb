/*
 * Shows the account to be deleted with OK and cancel buttons. The first OK tap changes the tip
 * text and reveals the password field. OK acts only while isFirstStep is true, and cancel
 * dismisses. The dialog cannot be cancelled by touching outside, and the back key is consumed. The
 * presenter view callbacks have empty bodies.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.ui.mvp.presenter.NoticePresenter;
import com.telvirio.ui.mvp.view.CommonView;

public class BKDestroyAccountDialog extends BaseMvpDialog<CommonView, NoticePresenter>
        implements View.OnClickListener, CommonView {
    private Button okButton, cancelButton;
    private TextView accountText, tipText;
    private EditText pwdEdit;
    private Context context;
    private String account = "";
    /**
     * Flips to false on the first OK tap and is never set back.
     */
    private boolean isFirstStep = true;

    public BKDestroyAccountDialog(Context context, DestroyCallback destroyCallback, String account) {
        // The size fractions are 0.8 and 0.5 in portrait and 0.4 and 0.85 in landscape, and no
        // theme name is given.
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context) ? 0.8f : 0.4f, AppUtil.isPortrait(context) ? 0.5f : 0.85f));
        this.context = context;
        this.account = account;
    }

    @Override
    protected void beforeContentView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // Shows the account string passed to the constructor, which may be "".
        accountText.setText(account);
    }

    @Override
    protected void initView() {
        okButton = findViewById("dia_destroy_ok");
        cancelButton = findViewById("dia_destroy_cancel");
        accountText = findViewById("dia_destroy_account");
        tipText = findViewById("dia_destroy_tip");
        pwdEdit = findViewById("dia_destroy_pwd");

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_destroy_account";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("dia_destroy_ok")) {
            if (isFirstStep) {
                isFirstStep = false;
                // This tip is a literal string, not a ResUtil resource lookup.
                tipText.setText("请输入即将注销账号的密码");
                pwdEdit.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == getId("dia_destroy_cancel")) {
            dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so only the cancel button closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public <T> void onSuccess(T data) {

    }

    @Override
    public void onFaild(int errorCode, String msg) {

    }

    public interface DestroyCallback {
    }
}
