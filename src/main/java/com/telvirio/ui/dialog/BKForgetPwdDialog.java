/*
 * Runs the forgotten-password flow. The user enters an account, asks for a verification code,
 * types the new password twice, and submits to ResetPresenter. Text watchers on the four fields
 * enable the send-code button and the submit button only while the fields they need are non-empty.
 * Sending a code disables its button and starts a 60-second countdown, which ends when the timer
 * finishes or when the code request fails. A successful reset stores the new password in
 * HistoryManager, calls the callback's onReset and dismisses the dialog, while the back link and
 * back key report onBack.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.mvp.presenter.ResetPresenter;
import com.telvirio.ui.mvp.view.ResetPwdView;

import app.sdk.InputValidator;

public class BKForgetPwdDialog extends BaseMvpDialog<ResetPwdView, ResetPresenter> implements TextWatcher, View.OnClickListener, ResetPwdView {
    
    private LinearLayout rootLayout;
    private FrameLayout titleLayout;
    private TextView backText;
    private EditText accountEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText pwdAgainEdit;
    private Button sendCodeButton;
    private CheckBox eyeCheck;
    private CheckBox eyeAgainCheck;
    private Button alterButton;
    private TextView artificialText;
    
    /**
     * Counts taps on the title. It goes back to 0 on the tenth tap and again when the info dialog
     * it opened is dismissed.
     */
    private int clickCount = 0;
    
    private Activity activity;
    /**
     * May be null; each use checks it first.
     */
    private ForgetPwdCallback callback;
    
    /**
     * Counts down 60,000 ms in steps of 1,000 ms. onTick shows the whole seconds left, truncated,
     * so 59,400 ms left gives 59 and the button reads "59s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.format("%ss", (int) (millisUntilFinished / 1000)));
        }
        
        @Override
        public void onFinish() {
            // Re-enables the button and restores its label. onCodeFailed also calls this directly.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(ResUtil.getString(getContext(), "bk_get_code"));
        }
    };
    
    public BKForgetPwdDialog(Activity context, ForgetPwdCallback callback) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context, "LuMos_Transparent"));
        this.activity = context;
        this.callback = callback;
    }
    
    /**
     * Runs after every text change in any of the four fields. Sending a code needs only the
     * account field, while submitting needs all four. TextUtils.isEmpty only tests for null or
     * zero length, so text made only of spaces counts as filled.
     */
    private void updateButtons() {
        sendCodeButton.setEnabled(!TextUtils.isEmpty(accountEdit.getText().toString()));
        alterButton.setEnabled(!TextUtils.isEmpty(accountEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText().toString())
                && !TextUtils.isEmpty(pwdEdit.getText().toString())
                && !TextUtils.isEmpty(pwdAgainEdit.getText().toString()));
    }
    
    private void bindListeners() {
        eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again; the second
                // eye box does the same for the confirm field.
                if (isChecked) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        
        eyeAgainCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        
        // All four clickable views share this dialog's onClick, which tells them apart by view id.
        backText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        alterButton.setOnClickListener(this);
        artificialText.setOnClickListener(this);
        // All four fields share this watcher, and only onTextChanged acts, by calling
        // updateButtons.
        accountEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        pwdAgainEdit.addTextChangedListener(this);
        
        // Tapping the title ten times opens the SDK info dialog
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // The counter is reset before the info dialog opens, so the next series of taps
                // starts from zero.
                if (clickCount >= 10) {
                    clickCount = 0;
                    BKSDKInfoDialog dialog = new BKSDKInfoDialog(activity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            clickCount = 0;
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    
    @Override
    public void dismiss() {
        // Cancels the countdown so it stops ticking on this dialog's button after the dialog
        // closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
    
    @Override
    protected void initView() {
        rootLayout = findViewById("act_forget_root");
        backText = findViewById("act_forget_back");
        accountEdit = findViewById("act_forget_account");
        codeEdit = findViewById("act_forget_code");
        pwdEdit = findViewById("act_forget_pwd");
        pwdAgainEdit = findViewById("act_forget_pwd_again");
        sendCodeButton = findViewById("act_forget_send_code");
        alterButton = findViewById("act_forget_alter");
        eyeCheck = findViewById("act_forget_eye");
        eyeAgainCheck = findViewById("act_forget_eye_again");
        artificialText = findViewById("act_forget_artificial");
        titleLayout = findViewById("act_forget_title");
        bindListeners();
    }
    
    @Override
    protected String layoutName() {
        return "bk_activity_find_pwd";
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == getId("act_forget_back")) {
            if (callback != null) {
                callback.onBack();
            }
            dismiss();
        } else if (view.getId() == getId("act_forget_send_code")) { // 获取验证码
            // If validation fails, the method returns before anything changes: the button stays
            // enabled and no countdown starts.
            if (!InputValidator.isValidAccountInput(getContext(), accountEdit.getText().toString())) return;
            // The button is disabled and the countdown started right away, without waiting for the
            // reply, so repeated taps cannot ask for more codes. onCodeFailed undoes both.
            sendCodeButton.setEnabled(false);
            // The code request is made with TelviRio's current activity, while resetPwd below uses
            // the activity passed to the constructor.
            mPresenter.getCode(TelviRio.getInstance().getActivity(),
                    accountEdit.getText().toString());
            countDownTimer.start();
        } else if (view.getId() == getId("act_forget_artificial")) {
            // Opens the customer-service address from the init config through an ACTION_VIEW
            // intent; the tap does nothing when that address is empty.
            if (!TextUtils.isEmpty(SDKManager.getInstance().getInitBean()
                    .getStaff_service())) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(SDKManager.getInstance().getInitBean()
                                .getStaff_service())));
            }
        } else if (view.getId() == getId("act_forget_alter")) {
            // Account, code and password match are checked in that order, and the first check that
            // fails stops the submission.
            if (!InputValidator.isValidAccountInput(getContext(), accountEdit.getText().toString())) return;
            if (!InputValidator.isValidCodeInput(getContext(), codeEdit.getText().toString())) return;
            if (!InputValidator.isPasswordMatching(getContext(), pwdEdit.getText().toString(), pwdAgainEdit.getText().toString())) return;
            mPresenter.resetPwd(activity,
                    accountEdit.getText().toString(),
                    pwdEdit.getText().toString(),
                    codeEdit.getText().toString());
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The callback is told about back, but the event still goes to the base handler, so the
        // default back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.onBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void beforeContentView() {
    
    }
    
    @Override
    protected void initData() {
    
    }
    
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        updateButtons();
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
    
    }
    
    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }
    
    @Override
    public <T> void onCodeSuccess(T data) {
    }
    
    @Override
    public void onCodeFailed(int code, String msg) {
        // Cancels the timer and then calls onFinish by hand, so the button is enabled and
        // relabelled at once instead of after the full 60 seconds.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        showToastMsg(msg);
    }
    
    @Override
    public <T> void onResetSuccess(T data) {
        // Saves the new password against the account in the login history, reading both fields as
        // they stand when the success reply arrives.
        HistoryManager.getInstance().updatePwd(accountEdit.getText().toString(),
                pwdEdit.getText().toString());
        
        if (callback != null) {
            callback.onReset();
        }
        dismiss();
    }
    
    /**
     * Implemented by the opener of this dialog: onBack fires on leaving without a reset, onReset
     * after a successful reset.
     */
    public interface ForgetPwdCallback {
        void onBack();
        
        void onReset();
    }
    
    @Override
    public void onResetFailed(int code, String msg) {
        // Only shows the error; the fields and the dialog stay as they are so the user can retry.
        showToastMsg(msg);
    }
    
}
