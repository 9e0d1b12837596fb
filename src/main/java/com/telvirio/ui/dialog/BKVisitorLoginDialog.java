/*
 * Shows a visitor ("play directly") login dialog that displays a guest account and password, lets
 * the user bind an email, and reports the visitor account to AccountManager. The guest credentials
 * live in the shared static AppConstants.visitorLoginBean. initData reuses that bean if it exists;
 * otherwise it asks RegisterPresenter for a new visitor registration, and the result comes back
 * through onSuccess. Entering the game needs the agreement box to be ticked. Binding an email
 * makes the dialog clear the shared bean when it closes, so the next visitor dialog registers
 * again.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.ui.view.BKCheckBox;
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.AccountManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.ui.mvp.presenter.RegisterPresenter;
import com.telvirio.ui.mvp.view.RegisterView;

/**
 *
 * 直接游玩（游客登录）
 */
public class BKVisitorLoginDialog extends BaseMvpDialog<RegisterView, RegisterPresenter> implements View.OnClickListener,RegisterView {

    private Activity activity;
    private LinearLayout rootLayout;
    private TextView backView;
    private TextView accountView;
    private TextView pwdView;
    private TextView userProtocolView;
    private TextView policyProtocolView;
    private BKCheckBox agreeCheckBox;
    private Button enterGameButton;
    private Button bindEmailButton;
    /**
     * Set only in the bind-email success callback. When true, both the back button and entering
     * the game null the shared visitor bean, so the bound account is not offered again as a guest.
     */
    private boolean emailBound = false;
    /**
     * May be null; every call through it is null-checked.
     */
    private VisitorLoginCallback listener;

    public BKVisitorLoginDialog(Activity activity, VisitorLoginCallback listener) {
        // The dialog theme is looked up by its name on the activity.
        super(activity, new DialogFactory.CommonBuilder(activity).setThemeName(activity, "LuMos_Transparent"));
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Only the enter-game path calls this, so going back and binding an email work without
     * agreement. When the box is unchecked, it shows a tip dialog and returns false.
     */
    private boolean checkAgreement() {
        if (!agreeCheckBox.isChecked()) {
            new BKTipDialog(getContext(), getString("bk_dialog_title"),
                    getString("bk_protocol_agree")).show();
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // A bean cached by an earlier registration is reused. With no bean, the presenter
        // registers a new visitor and the result lands in onSuccess.
        if(AppConstants.visitorLoginBean == null){
            mPresenter.visitorRegister(activity);
        }else{
            // Any exception while reading the cached bean falls back to a fresh registration. For
            // example, getData returning null causes a NullPointerException here.
            try{
                accountView.setText(AppConstants.visitorLoginBean.getData().getUname());
                pwdView.setText(AppConstants.visitorLoginBean.getData().getPwd());
                // The enter-game button is enabled only once credentials are on screen; onSuccess
                // does the same.
                enterGameButton.setEnabled(true);
            }catch (Exception e){
                mPresenter.visitorRegister(activity);
            }
        }
    }

    @Override
    protected void initView() {
        // Views are found by resource-name strings, so renaming an id in the layout means changing
        // the string here and in onClick.
        rootLayout = findViewById("act_visitor_root");
        backView = findViewById("act_visitor_back");
        accountView = findViewById("act_visitor_account");
        pwdView = findViewById("act_visitor_pwd");
        userProtocolView = findViewById("act_visitor_protocol_user");
        policyProtocolView = findViewById("act_visitor_protocol_policy");
        agreeCheckBox = findViewById("act_visitor_select");
        enterGameButton = findViewById("act_visitor_enter_game");
        bindEmailButton = findViewById("act_visitor_bind_email");
        // All five clickable views share this dialog as their listener; onClick tells them apart
        // by comparing ids resolved from the same names.
        backView.setOnClickListener(this);
        enterGameButton.setOnClickListener(this);
        bindEmailButton.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        policyProtocolView.setOnClickListener(this);
        // The underline is added to the paint's own flags, which keep anti-aliasing.
        userProtocolView.getPaint().setFlags(userProtocolView.getPaint().getFlags() | Paint. UNDERLINE_TEXT_FLAG );
        policyProtocolView.getPaint().setFlags(policyProtocolView.getPaint().getFlags() | Paint. UNDERLINE_TEXT_FLAG );
    }

    @Override
    protected String layoutName() {
        return "bk_activity_visitor_login";
    }

    @Override
    protected void beforeContentView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("act_visitor_back")) {
            // Clears the shared bean only after an email was bound; an unbound guest account stays
            // cached for the next dialog.
            if(emailBound){
                AppConstants.visitorLoginBean =null;
            }
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }else if(v.getId() == getId("act_visitor_bind_email")){
            new BKBindEmailDialog(getContext(), new BKBindEmailDialog.BindResultListener() {
                @Override
                public void bindSuccess(String email, String pwd) {
                    emailBound = true;
                    // Writes the new password into the shared bean, so the data later passed to
                    // AccountManager carries it. This relies on the bean having been loaded before
                    // binding.
                    AppConstants.visitorLoginBean.getData().setPwd(pwd);
                    pwdView.setText(pwd);
                    // Hiding the button allows one bind per dialog.
                    bindEmailButton.setVisibility(View.GONE);
                }
            }).show();
        }else if (v.getId() == getId("act_visitor_enter_game")) {
            if(checkAgreement()){
                // is_first equal to 1 is reported as a registration, and any other value as a
                // login. Both calls get the same data, server message and VISITOR type.
                if(AppConstants.visitorLoginBean.getData().getIs_first()==1){
                    AccountManager.getInstance().registerSuccess(AppConstants.visitorLoginBean.getData(), AppConstants.visitorLoginBean.getMsg(), LoginType.VISITOR);
                }else{
                    AccountManager.getInstance().loginSuccess(AppConstants.visitorLoginBean.getData(), AppConstants.visitorLoginBean.getMsg(), LoginType.VISITOR);
                }

                // The listener hears of success only after AccountManager has been told.
                if (listener != null) {
                    listener.onSuccess();
                }
                if(emailBound){
                    AppConstants.visitorLoginBean =null;
                }
                dismiss();
            }
        } else if (v.getId() == getId("act_visitor_protocol_user")) {
            // The agreement text comes from the SDK config bean. The back callback does nothing,
            // so closing it just returns to this dialog.
            new BKProtocolDialog(getContext(),
                    getString("bk_protocol_server"), SDKManager.getInstance().getConfigBean().getUseragree(),
                    new BKProtocolDialog.BackCallback() {
                        @Override
                        public void onBack() {
                        }
                    }).show();
        } else if (v.getId() == getId("act_visitor_protocol_policy")) {
            new BKProtocolDialog(getContext(),
                    getString("bk_protocol_policy"), SDKManager.getInstance().getConfigBean().getAgree(),
                    new BKProtocolDialog.BackCallback() {
                        @Override
                        public void onBack() {
                        }
                    }).show();
        }
    }

    @Override
    public void onFaild(int code,String msg) {
        // A failed registration only shows a toast; the credentials stay empty and enter-game is
        // not enabled here.
        showToastMsg(msg);
    }

    @Override
    public <T> void onSuccess(T t) {
        // The cast is checked only against BaseBean. The presenter must deliver a BaseBean whose
        // data is a LoginBean, or the getData calls below fail.
        AppConstants.visitorLoginBean = (BaseBean<LoginBean>) t;
        accountView.setText(AppConstants.visitorLoginBean.getData().getUname());
        pwdView.setText(AppConstants.visitorLoginBean.getData().getPwd());
        enterGameButton.setEnabled(true);
    }

    @Override
    public <T> void onCodeSuccess(T t) {

    }

    @Override
    public void onCodeFailed(int code, String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed, so the dialog closes only through the back view,
        // which also runs onCancel, or through entering the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    /**
     * Receives the outcome: onCancel from the back view, onSuccess after AccountManager has
     * recorded the visitor.
     */
    public interface VisitorLoginCallback {
        void onCancel();
        void onSuccess();
    }
}
