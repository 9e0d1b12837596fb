/*
 * Runs an email-binding form with email, code and password fields. A text watcher keeps the
 * send-code and bind buttons enabled only while their inputs are filled in. Sending a code
 * disables its button, starts a 60-second countdown and calls the presenter's getCode. Binding
 * disables its button and calls the presenter's bindEmail. The presenter answers through the
 * onCode and onBind callbacks. Touching outside does not close the dialog and the back key is
 * consumed, so only the back or close button dismisses it.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.ui.mvp.presenter.BindEmailPresenter;
import com.telvirio.ui.mvp.view.BindEamilView;

/**
 * 绑定邮箱对话框
 */
public class BKBindEmailDialog extends BaseMvpDialog<BindEamilView, BindEmailPresenter>
        implements TextWatcher, View.OnClickListener, BindEamilView {
    private int adWidth = 440,adHeight = 220;
    private BindResultListener listener;
    private TextView backButton;
    private Button sendCodeButton;
    private Button alterButton;
    private EditText emailEdit,codeEdit,pwdEdit;
    private ImageView closeButton;
    /**
     * Stays false while the countdown runs, so updateButtons will not re-enable the send button as
     * the user types.
     */
    private boolean sendEnabled = true;

    public interface BindResultListener{
        void bindSuccess(String email,String pwd);
    }


    /**
     * When true, initData shows the close icon and hides the back button.
     */
    private boolean showCloseOnly = false;

    public BKBindEmailDialog(Context context, BindResultListener listener,boolean showCloseOnly) {
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context)?0.85f:0.4f,!AppUtil.isPortrait(context)?0.8f:0.4f,"LuMos_Grey"));
        this.showCloseOnly = showCloseOnly;
        this.listener = listener;
    }

    /**
     * This form leaves showCloseOnly false, so the back button keeps whatever visibility the
     * layout gives it.
     */
    public BKBindEmailDialog(Context context, BindResultListener listener) {
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context)?0.85f:0.4f,!AppUtil.isPortrait(context)?0.8f:0.4f,"LuMos_Grey"));
        this.listener = listener;
    }

    @Override
    protected void beforeContentView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initData() {
        // Every edit in any of the three fields reaches updateButtons through onTextChanged.
        emailEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);

        if(showCloseOnly) {
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        backButton = findViewById("dia_email_back");
        sendCodeButton = findViewById("dia_email_send_code");
        alterButton = findViewById("dia_email_alter");
        emailEdit = findViewById("dia_email_email");
        codeEdit = findViewById("dia_email_code");
        pwdEdit = findViewById("dia_email_pwd");
        closeButton = findViewById("dia_email_close");



        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        alterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_bind_email";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateButtons();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds left, so 59500 ms
     * remaining reads "59s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.format("%ss",(int) (millisUntilFinished / 1000)));
        }

        // Restores the send state and label; onCodeFailed also calls this directly to reset at
        // once.
        public void onFinish() {
            sendEnabled = true;
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(ResUtil.getString(getContext(),"bk_get_code"));}
    };

    @Override
    public void onClick(View v) {
        if(v.getId() == getId("dia_email_back")|| v.getId() == getId("dia_email_close")){
            dismiss();
        }else if(v.getId() == getId("dia_email_send_code")){
            // The button is disabled before the request goes out, so repeated taps cannot start a
            // second countdown or a second getCode call.
            sendEnabled = false;
            sendCodeButton.setEnabled(false);
            countDownTimer.start();
            mPresenter.getCode(emailEdit.getText().toString());
        }else if(v.getId() == getId("dia_email_alter")){
            // Stays disabled until onBindFailed re-enables it; on success the dialog is dismissed
            // instead.
            alterButton.setEnabled(false);
            mPresenter.bindEmail(emailEdit.getText().toString(),codeEdit.getText().toString(),pwdEdit.getText().toString());
        }
    }

    private void updateButtons(){
        // Send needs sendEnabled and a non-empty email, and bind needs all three fields non-empty;
        // TextUtils.isEmpty checks only length, so a field of spaces counts as filled.
        sendCodeButton.setEnabled(sendEnabled&&!TextUtils.isEmpty(emailEdit.getText().toString()));
        alterButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText().toString())
                &&!TextUtils.isEmpty(codeEdit.getText().toString())
                &&!TextUtils.isEmpty(pwdEdit.getText().toString()));
    }

    @Override
    public void onBindFailed(int errorCode, String msg) {
        showLongToastMsg(msg);
        alterButton.setEnabled(true);
    }

    @Override
    public <T> void onBindSuccess(T data, String msg) {
        if(null!=listener) {
            // The email and password are read from the fields when the success arrives, not as
            // they were when bind was tapped.
            listener.bindSuccess(emailEdit.getText().toString(),pwdEdit.getText().toString());
        }
        showLongToastMsg(msg);
        dismiss();
    }

    @Override
    public void onCodeFailed(int errorCode, String msg) {
        showToastMsg(msg);
        // cancel alone does not run onFinish, so it is called by hand to restore sendEnabled, the
        // enabled state and the label straight away.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        sendCodeButton.setEnabled(true);
    }

    @Override
    public <T> void onCodeSuccess(T data, String msg) {
        showToastMsg(msg);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it cannot close the dialog; the back and close buttons are
        // the only way out.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
