/*
 * Registration dialog that collects an email, a password entered twice, agreement to the protocols
 * and, when the init config requires email verification, a code sent by email. initData decides
 * whether the code row is shown. The text watchers keep the register button enabled only while all
 * three text fields have content. The send-code button starts a 60-second countdown that keeps it
 * disabled. A register tap passes local checks and then calls RegisterPresenter, while the ready
 * flag blocks repeat submissions until a failure. Results come back through RegisterView: success
 * notifies the callback and closes, and code failures stop the countdown early.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.ui.view.BKCheckBox;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.mvp.presenter.RegisterPresenter;
import com.telvirio.ui.mvp.view.RegisterView;

import app.sdk.InputValidator;

public class BKRegisterDialog extends BaseMvpDialog<RegisterView, RegisterPresenter> implements View.OnClickListener, RegisterView {

    //eye 
    private CheckBox eyeBox;
    private CheckBox eyeAgainBox;
    //select agree
    private BKCheckBox protocolBox;
    //back
    private TextView backText;
    private LinearLayout rootLayout;

    //fill email
    private EditText emailEdit;
    //fill pwd
    private EditText pwdEdit;
    //fill pwd again
    private EditText pwdAgainEdit;
    //fill code
    private EditText codeEdit;

    //can click user protocol
    private TextView userProtocolText;
    //can click privacy protocol
    private TextView policyText;

    //register
    private Button registerButton;

    private LinearLayout codeLayout;
    private Button sendCodeButton;

    /**
     * Told onSuccess after the presenter reports that registration succeeded and onBack when the
     * back text is tapped; it is called without a null check, so it must be non-null.
     */
    private RegisterCallback callback;
    private Activity activity;
    /**
     * Set in initData; while false, the code row stays hidden and registration is sent without a
     * code.
     */
    private boolean emailVerify = false;

    public interface RegisterCallback {
        void onSuccess();

        void onBack();
    }

    public BKRegisterDialog(final Activity activity, RegisterCallback callback) {
        super(activity, new DialogFactory.CommonBuilder(activity).setThemeName(activity, "LuMos_Transparent"));
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Submission gate: a register tap clears it, and it is restored when a local check fails or
     * when onFaild reports a server failure; on success it stays false because the dialog closes.
     */
    private boolean ready = true;

    @Override
    public <T> void onSuccess(T response) {
        // The caller is notified before the dialog closes.
        callback.onSuccess();
        dismiss();
    }

    @Override
    public void onFaild(int errCode, String msg) {
        showToastMsg(msg);
        ready = true;
    }

    /**
     * Nothing to do here, because the countdown already started when the send-code button was
     * tapped.
     */
    @Override
    public <T> void onCodeSuccess(T response) {

    }

    @Override
    public void onCodeFailed(int errorCode, String errorMsg) {
        // Cancelling stops further ticks, and calling onFinish directly re-enables the button and
        // restores its label at once; a failure with 45 s left lets the user request a code again
        // immediately instead of waiting.
        codeTimer.cancel();
        codeTimer.onFinish();
        showMsg(errorMsg);
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    private boolean checkProtocol() {
        // If the box is unchecked, a tip dialog asks the user to agree and false is returned,
        // which the register handler treats as a failed check.
        if (protocolBox.isChecked()) {
            return true;
        } else {
            BKTipDialog dialog = new BKTipDialog(getContext(), getString("bk_dialog_title"), getString("bk_protocol_agree"));
            dialog.show();
            return false;
        }
    }

    /**
     * binding listener of each element
     */
    private void bindListeners() {
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code button follows whether the email field has text, and the register
                // button state is recomputed on every edit.
                sendCodeButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText().toString()));
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwdAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        eyeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A checked eye box shows the password as plain text; an unchecked one masks
                    // it again.
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        eyeAgainBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        backText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);

        policyText.setOnClickListener(this);

    }

    /**
     * Enables the register button only when email and both password fields are filled.
     */
    private void updateRegisterButton() {
        if (!TextUtils.isEmpty(emailEdit.getText().toString())
                && !TextUtils.isEmpty(pwdEdit.getText().toString())
                && !TextUtils.isEmpty(pwdAgainEdit.getText().toString())) {
            registerButton.setEnabled(true);
        } else if (TextUtils.isEmpty(emailEdit.getText().toString())
                || TextUtils.isEmpty(pwdEdit.getText().toString())
                || TextUtils.isEmpty(pwdAgainEdit.getText().toString())) {
            registerButton.setEnabled(false);
        }
    }


    @Override
    protected void initView() {
        eyeBox = findViewById("act_register_eye");
        protocolBox = findViewById("act_register_select");
        eyeAgainBox = findViewById("act_register_eye_again");
        rootLayout = findViewById("act_register_root");
        codeLayout = findViewById("act_register_code_root");
        backText = findViewById("act_register_back");
        emailEdit = findViewById("act_register_email");
        pwdEdit = findViewById("act_register_pwd");
        pwdAgainEdit = findViewById("act_register_pwd_again");
        codeEdit = findViewById("act_register_code");
        userProtocolText = findViewById("act_register_protocol_user");
        policyText = findViewById("act_register_protocol_policy");
        registerButton = findViewById("act_register_register");
        sendCodeButton = findViewById("act_register_send_code");
        // Listeners are bound only after every view has been looked up, because the watchers read
        // the other fields.
        bindListeners();
    }

    @Override
    protected void initData() {
        // Only the exact string "1" turns verification on; any other value, including null, leaves
        // it off.
        emailVerify = "1".equals(SDKManager.getInstance().getInitBean().getIs_email_verify());
        codeLayout.setVisibility(emailVerify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("act_register_back")) {
            callback.onBack();
            dismiss();
        } else if (v.getId() == getId("act_register_register")) {
            // Ignores taps while a submission is outstanding.
            if (!ready) {
                return;
            }
            ready = false;
            // When verification is on and the code input is rejected, the gate is reopened and
            // nothing else is checked.
            if (emailVerify && !InputValidator.isValidCodeInput(activity, codeEdit.getText().toString())) {
                ready = true;
                return;
            }

            // The checks run in order and stop at the first failure, so the protocol tip dialog
            // appears only after the code, email and password checks have passed.
            if (
                    (emailVerify && !InputValidator.isValidCodeInput(activity, codeEdit.getText().toString())) ||
                            !InputValidator.isValidFieldInput(0, emailEdit) ||
                            !InputValidator.isValidRegistration(pwdEdit, pwdAgainEdit) ||
                            !checkProtocol()
            ) {
                ready = true;
                return;
            }

            // The presenter overload with a code is used only when verification is on.
            if (emailVerify) {
                mPresenter.accountRegister(activity, emailEdit.getText().toString(), pwdEdit.getText().toString(), codeEdit.getText().toString());
            } else {
                mPresenter.accountRegister(activity, emailEdit.getText().toString(), pwdEdit.getText().toString());
            }

        } else if (v.getId() == getId("act_register_send_code")) {
            String email = emailEdit.getText().toString();
            // An empty email is ignored; otherwise the button is disabled and the countdown starts
            // at once, before the presenter reports a result.
            if (!TextUtils.isEmpty(email)) {
                sendCodeButton.setEnabled(false);
                mPresenter.getCode(activity, email);
                codeTimer.start();
            }
        } else if (v.getId() == getId("act_register_protocol_user")) {
            // The protocol dialog shows the user-agreement content from the config bean; closing
            // it needs no action here.
            new BKProtocolDialog(activity, getString("bk_protocol_server"), SDKManager.getInstance().getConfigBean().getUseragree(), new BKProtocolDialog.BackCallback() {
                @Override
                public void onBack() {
                }
            }).show();
        } else if (v.getId() == getId("act_register_protocol_policy")) {
            // Same as above, but for the privacy-policy content.
            new BKProtocolDialog(activity, getString("bk_protocol_policy"), SDKManager.getInstance().getConfigBean().getAgree(), new BKProtocolDialog.BackCallback() {
                @Override
                public void onBack() {
                }
            }).show();
        }
    }

    @Override
    protected void beforeContentView() {
    }

    @Override
    protected String layoutName() {
        return "bk_activity_account_register";
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms; each tick shows the remaining whole seconds, so
     * 42300 ms left becomes "42s" through integer division.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.format("%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, whether naturally or through onCodeFailed, the button is
            // enabled again and shows the get-code label.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(ResUtil.getString(getContext(), "bk_get_code"));
        }
    };

    @Override
    public void dismiss() {
        // Stopping the countdown before closing keeps ticks from updating the button after the
        // dialog is gone; this covers every path that closes the dialog through dismiss.
        codeTimer.cancel();
        super.dismiss();
    }
}
