/*
 * Shows the main login screen. Account and password login goes through LoginPresenter, and the
 * screen also opens the register, forgot-password and visitor dialogs and starts third-party
 * logins through OtherLoginManager. While a child dialog or a third-party flow is active, the
 * login panel loginRoot is hidden. Back, cancel and failure paths make the panel visible again,
 * while success paths dismiss this dialog. The init config decides which third-party buttons and
 * which logo appear, and the config bean decides whether the register link shows. The back key is
 * consumed, so only a successful login closes the dialog.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.data.LoginInfo;
import com.telvirio.listener.BKLoginInf;
import com.telvirio.plugin.manager.OtherLoginManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.protocol.bean.LoginHistoryBean;
import com.telvirio.ui.mvp.presenter.LoginPresenter;
import com.telvirio.ui.mvp.view.LoginView;
import com.telvirio.ui.view.BKMultiAccountPopWin;

import app.log.DebugLogger;

public class BKLoginDialog extends BaseMvpDialog<LoginView, LoginPresenter> implements View.OnClickListener, LoginView {

    LinearLayout loginRoot;
    LinearLayout typeRoot;
    LinearLayout tagLayout;
    View vTag;
    ImageView logoImage;

    EditText emailEdit;
    EditText pwdEdit;
    CheckBox moreAccountCheck;
    CheckBox eyeCheck;
    Button loginButton;

    TextView registerText;
    TextView forgetPwdText;
    TextView visitorText;
    TextView googleText;
    TextView facebookText;
    TextView otherText;
    TextView naverText;

    private Activity activity;
    /**
     * Bound to the looper of the thread that builds the dialog; showLoginPanel posts to it when it
     * is called from another thread.
     */
    private Handler handler = new Handler();

    public BKLoginDialog(Activity context) {
        super(context, new DialogFactory.CommonBuilder(context).setThemeName(context,
                "LuMos_Transparent"));
        this.activity = context;
    }

    @Override
    protected String layoutName() {
        return "bk_activity_login_main";
    }

    private void showLoginPanel() {
        // Compares the main thread's id with the caller's. On the main thread the panel is shown
        // directly; from any other thread the change is posted to the handler.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            loginRoot.setVisibility(View.VISIBLE);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loginRoot.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindListeners() {
        moreAccountCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The popup is as wide as the email field plus 60, so a field 300 px wide
                    // gives 360. It drops below the field, shifted 4 px to the right.
                    final BKMultiAccountPopWin popWin = new BKMultiAccountPopWin(getContext(),
                            emailEdit.getWidth() + 60,
                            0);
                    popWin.showAsDropDown(emailEdit, 4, 0);
                    popWin.setItemListener(new BKMultiAccountPopWin.AccountSelectListener() {
                        @Override
                        public void onAccountSelected(BKMultiAccountPopWin bkMultiAccountPopWin, int position, LoginHistoryBean accountBean) {
                            // Fills both fields from the chosen history entry, and their text
                            // watchers then refresh the login button.
                            emailEdit.setText(accountBean.getUserName());
                            pwdEdit.setText(accountBean.getPwd());
                            bkMultiAccountPopWin.dismiss();
                        }
                    });
                    // Unchecks the toggle however the popup closes, so checking it again builds a
                    // new popup.
                    popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            moreAccountCheck.setChecked(false);
                        }
                    });
                }
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes actions that come with an Enter key event on the email field. Editor
                // actions without a KeyEvent (null) return false and get the default handling.
                if (keyEvent != null) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        visitorText.setOnClickListener(this);
        googleText.setOnClickListener(this);
        facebookText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        naverText.setOnClickListener(this);
    }

    /**
     * Enables login only while both fields are non-empty; the second condition is the reverse of
     * the first, so the else branch covers every other case.
     */
    private void refreshLoginButton() {
        if (!TextUtils.isEmpty(emailEdit.getText().toString()) && !TextUtils.isEmpty(pwdEdit.getText().toString())) {
            loginButton.setEnabled(true);
        } else if (TextUtils.isEmpty(emailEdit.getText().toString()) || TextUtils.isEmpty(pwdEdit.getText().toString())) {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    protected void beforeContentView() {
    }

    @Override
    protected void initData() {
        // Loads the logo only when the init config exists and has a non-empty image URL; otherwise
        // the layout's own logo stays.
        if (SDKManager.getInstance().getInitBean() != null && !TextUtils.isEmpty(SDKManager.getInstance().getInitBean().getLogo_imgurl())) {
            ImageUtil.loadImage(logoImage, SDKManager.getInstance().getInitBean().getLogo_imgurl());
        }
        // Each name in the third_party list reveals its button, and names that match no case
        // change nothing. A null entry would make the string switch throw, in which case the catch
        // logs the error and the remaining entries are skipped.
        if (SDKManager.getInstance().getInitBean() != null && SDKManager.getInstance().getInitBean().getThird_party() != null && SDKManager.getInstance().getInitBean().getThird_party().size() > 0) {
            try {
                for (String name : SDKManager.getInstance().getInitBean().getThird_party()) {
                    switch (name) {
                        case "visitor":
                            visitorText.setVisibility(View.VISIBLE);
                            break;
                        case "google":
                            googleText.setVisibility(View.VISIBLE);
                            break;
                        case "facebook":
                            facebookText.setVisibility(View.VISIBLE);
                            break;
                        case "naver":
                            naverText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no third-party list, the type row and its tag are hidden and the alternate tag
            // view is shown.
            tagLayout.setVisibility(View.GONE);
            typeRoot.setVisibility(View.GONE);
            vTag.setVisibility(View.VISIBLE);
        }
        // Gives OtherLoginManager this dialog's presenter. Its failure callback shows the message
        // and brings back the panel that login() hid; its success callback is empty here.
        OtherLoginManager.getInstance().setLoginPresenter(mPresenter);
        OtherLoginManager.getInstance().setCallBack(new BKLoginInf() {
            @Override
            public void onFail(String errorMsg, LoginType loginType) {
                showMsg(errorMsg);
                showLoginPanel();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo, String jsonStr, LoginType type) {

            }
        });

        // Unless the flag equals 1, the register link is made INVISIBLE, which keeps its space in
        // the layout.
        if (SDKManager.getInstance().getConfigBean().getSimulator_account_onoff() != 1) {  //1 开
            registerText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        loginRoot = findViewById("act_login_root");
        typeRoot = findViewById("act_login_type_root");
        tagLayout = findViewById("act_login_tag");
        vTag = findViewById("act_login_v_tag");
        logoImage = findViewById("act_login_logo");

        emailEdit = findViewById("act_login_email");
        pwdEdit = findViewById("act_login_pwd");
        moreAccountCheck = findViewById("act_login_more_account");
        eyeCheck = findViewById("act_login_eye");
        loginButton = findViewById("act_login_login");
        registerText = findViewById("act_login_register");
        forgetPwdText = findViewById("act_login_forget_pwd");
        visitorText = findViewById("act_login_visitor");
        googleText = findViewById("act_login_google");
        facebookText = findViewById("act_login_facebook");
        otherText = findViewById("act_login_other");
        naverText = findViewById("act_login_naver");
        bindListeners();
    }

    /**
     * Hides the panel before the third-party flow starts; it comes back through the manager's
     * onFail callback or through onFaild.
     */
    public void login(LoginType loginType) {
        loginRoot.setVisibility(View.GONE);
        OtherLoginManager.getInstance().login(TelviRio.getInstance().getActivity(), loginType);
    }

    /**
     * Passes activity results on to OtherLoginManager together with the SDK's current activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OtherLoginManager.getInstance().onActivityResult(TelviRio.getInstance().getActivity(),
                requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == getId("act_login_login")) {
            // Logs the attempt, then sends the current field text to accountLogin. The login
            // button is only enabled while both fields have text.
            DebugLogger.getInstance().debugIfEnabled("account login");

            // 登录
            mPresenter.accountLogin(activity, emailEdit.getText().toString(),
                    pwdEdit.getText().toString());
        } else if (view.getId() == getId("act_login_register")) {
            DebugLogger.getInstance().debugIfEnabled("account register");

            // The panel is hidden before the register dialog opens. That dialog's onBack shows the
            // panel again, and its onSuccess dismisses this whole login dialog.
            loginRoot.setVisibility(View.GONE);
            BKRegisterDialog dialog = new BKRegisterDialog(activity, new BKRegisterDialog.RegisterCallback() {
                @Override
                public void onBack() {
                    loginRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    dismiss();
                }
            });
            dialog.show();
        } else if (view.getId() == getId("act_login_forget_pwd")) {
            // 忘记密码
            DebugLogger.getInstance().debugIfEnabled("forget pwd");

            // Both callbacks only bring the panel back, so after a reset the user logs in here
            // with the new password.
            BKForgetPwdDialog forgetPwdDialog = new BKForgetPwdDialog(activity, new BKForgetPwdDialog.ForgetPwdCallback() {
                @Override
                public void onBack() {
                    loginRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReset() {
                    loginRoot.setVisibility(View.VISIBLE);
                }
            });
            forgetPwdDialog.show();
            loginRoot.setVisibility(View.GONE);
        } else if (view.getId() == getId("act_login_visitor")) {
            // 游客
            DebugLogger.getInstance().debugIfEnabled("visitor login");

            // Cancelling the visitor dialog restores the panel; a successful visitor login
            // dismisses this dialog.
            BKVisitorLoginDialog dialog = new BKVisitorLoginDialog(activity, new BKVisitorLoginDialog.VisitorLoginCallback() {
                @Override
                public void onCancel() {
                    loginRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    dismiss();
                }
            });
            dialog.show();
            loginRoot.setVisibility(View.GONE);
        } else if (view.getId() == getId("act_login_google")) {
            // google
            DebugLogger.getInstance().debugIfEnabled("google login");

            login(LoginType.GOOGLE);
        } else if (view.getId() == getId("act_login_facebook")) {
            // facebook
            DebugLogger.getInstance().debugIfEnabled("facebook login");

            login(LoginType.FACEBOOK);
        } else if (view.getId() == getId("act_login_naver")) {
            // naver
            DebugLogger.getInstance().debugIfEnabled("facebook login");

            login(LoginType.NAVER);
        } else if (view.getId() == getId("act_login_other")) {
            // other
            DebugLogger.getInstance().debugIfEnabled("other login");

            login(LoginType.OTHER);
        }
    }

    @Override
    public void onFaild(int code, String msg) {
        // Shows the panel again on any presenter failure, in case a third-party login hid it.
        showLoginPanel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so it cannot close the login dialog; other keys go to the base
            // handler.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog with an empty message; hideLoading closes it again.
        showLoadingDialog("");
    }

    @Override
    public void showMsg(String text) {
        showToastMsg(text);
    }

    @Override
    public <T> void onSuccess(T data) {
        // Any success reported by the presenter closes the login dialog.
        dismiss();
    }

    @Override
    public void delSuccess() {

    }
}
