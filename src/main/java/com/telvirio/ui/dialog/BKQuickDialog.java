/*
 * Shows a returning user's saved login so they can sign in again with one tap, pick another saved
 * account from a drop-down, or delete the shown account after confirming. The shared field
 * currentHistory holds the entry on screen: initData sets it, a popup selection or a deletion
 * replaces it, and the login and delete handlers read it. Requests go to LoginPresenter, and their
 * results come back through the LoginView callbacks. On success the dialog closes. On failure it
 * shows the message, closes, and returns to the full login flow. After a deletion it either shows
 * the newest remaining entry or, when none remain, goes back to login.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.constants.AppConstants;
import com.telvirio.listener.BKListener;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.LoginHistoryBean;
import com.telvirio.ui.mvp.presenter.LoginPresenter;
import com.telvirio.ui.mvp.view.LoginView;
import com.telvirio.ui.view.BKMultiAccountPopWin;

import app.util.TimeFormatter;

public class BKQuickDialog extends BaseMvpDialog<LoginView, LoginPresenter> implements View.OnClickListener, LoginView {


    //choose select multi
    private CheckBox selectBox;
    private LinearLayout rootLayout;
    private TextView accountText;
    private TextView timeText;
    private RelativeLayout multiRoot;

    //other user
    private TextView otherText;

    //fast login
    private Button loginButton;

    //logout
    private TextView logoutText;
    //usually
    private TextView usuallyText;
    private Activity activity;

    /**
     * The saved entry the dialog shows and acts on; the login and delete handlers read it at click
     * time, so they always target whatever is on screen then.
     */
    private LoginHistoryBean currentHistory;
    /**
     * Kept as a field so delSuccess can close the confirmation dialog once the presenter reports
     * that the deletion finished.
     */
    private BKDelTipDialog delTipDialog;

    public BKQuickDialog(final Activity activity) {
        super(activity, new DialogFactory.CommonBuilder(activity).setThemeName(activity, "LuMos_Transparent"));
        this.activity = activity;
    }

    /**
     * Time of the last accepted quick-login tap; it starts at 0, so the first tap always passes
     * the two-second check.
     */
    private long lastClickTime;

    @Override
    protected void beforeContentView() {
    }


    @Override
    public <T> void onSuccess(T response) {
        // The response is ignored: any successful quick login simply closes the dialog.
        dismiss();
    }

    @Override
    public void delSuccess() {
        if (delTipDialog != null) {
            delTipDialog.dismiss();
        }
        // If the deletion removed the last saved entry, there is nothing left to show, so the
        // visitor login state is cleared and the user is sent to the full login flow; otherwise
        // the newest remaining entry replaces the deleted one on screen.
        if (!HistoryManager.getInstance().hasHistory()) {
            dismiss();
            AppConstants.visitorLoginBean = null;
            SDKManager.getInstance().returnLogin(TelviRio.getInstance().getActivity());
        } else {
            currentHistory = HistoryManager.getInstance().getLastest();
            showAccountName(currentHistory.getUserName());
            timeText.setText(formatLoginTime(currentHistory.getLoginTime()));
        }
    }

    @Override
    public void onFaild(int code, String msg) {
        // Every presenter failure ends the same way: a toast, the dialog closes, and the user goes
        // back to the full login flow.
        showToastMsg(msg);
        dismiss();
        SDKManager.getInstance().returnLogin(TelviRio.getInstance().getActivity());

    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById("act_quick_root");
        accountText = findViewById("listv_multi_account");
        logoutText = findViewById("act_quick_logout");
        timeText = findViewById("listv_multi_time");
        usuallyText = findViewById("listv_multi_usually");
        otherText = findViewById("act_quick_other");
        selectBox = findViewById("listv_multi_select");
        loginButton = findViewById("act_quick_login");
        multiRoot = findViewById("listv_multi_root");
        // The checkbox works as the drop-down toggle: checking it opens the account popup, and
        // unchecking it does nothing by itself.
        selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The popup is 10 px narrower than the account row and shifted 4 px right, so
                    // it sits 4 px in from the left edge and 6 px in from the right.
                    BKMultiAccountPopWin multiAccountPopWin = new BKMultiAccountPopWin(activity, multiRoot.getWidth() - 10, 0);
                    multiAccountPopWin.showAsDropDown(multiRoot, 4, 0);
                    multiAccountPopWin.setItemListener(new BKMultiAccountPopWin.AccountSelectListener() {
                        @Override
                        public void onAccountSelected(BKMultiAccountPopWin pop, int pos, LoginHistoryBean item) {
                            // Replacing currentHistory here means the next login or delete acts on
                            // the account picked in the popup.
                            currentHistory = item;
                            showAccountName(item.getUserName());
                            timeText.setText(formatLoginTime(item.getLoginTime()));
                            pop.dismiss();
                        }
                    });
                    multiAccountPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Unchecking on dismiss resets the toggle so that the next check opens
                            // a fresh popup.
                            selectBox.setChecked(false);
                        }
                    });
                }
            }
        });

        // Tapping anywhere on the row checks the box; if the box is already checked,
        // setChecked(true) changes nothing, so a second popup is not opened.
        multiRoot.setOnClickListener(this);
        otherText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        usuallyText.setVisibility(View.VISIBLE);
        // The logout entry is shown only when the init config's openlogout is exactly 1; any other
        // value hides it.
        int logoutOpen = SDKManager.getInstance().getInitBean().getOpenlogout();
        logoutText.setVisibility(logoutOpen == 1 ? View.VISIBLE : View.GONE);
        selectBox.setVisibility(View.VISIBLE);
        // The result of getLastest() is used without a null check, so at least one saved entry
        // must exist when the dialog opens.
        currentHistory = HistoryManager.getInstance().getLastest();
        showAccountName(currentHistory.getUserName());
        timeText.setText(formatLoginTime(currentHistory.getLoginTime()));

    }


    @Override
    public void onClick(View v) {
        // View ids are resolved from resource names at runtime, the same way initView finds the
        // views, so each branch compares against the id looked up by name.
        if (v.getId() == getId("act_quick_other")) {
            dismiss();
            SDKManager.getInstance().returnLogin(TelviRio.getInstance().getActivity());
        } else if (v.getId() == getId("listv_multi_root")) {
            selectBox.setChecked(true);
        } else if (v.getId() == getId("act_quick_login")) {
            // Two-second debounce: with taps at 10000 ms and 11500 ms, the second is ignored
            // because 1500 < 2000, while a tap at 12100 ms is accepted and becomes the new
            // lastClickTime.
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 2000) {
                    return;
                } else {
                    lastClickTime = now;
                }
            }
            // The stored token and user name of the chosen entry are sent to the presenter; the
            // outcome arrives later through onSuccess or onFaild.
            String jwtToken = currentHistory.getValidJwtString();
            String account = currentHistory.getUserName();
            mPresenter.quickLogin(activity, jwtToken, account);
        } else if (v.getId() == getId("act_quick_logout")) {
            // The delete happens only when the confirmation dialog calls onSuccess; onFail leaves
            // everything unchanged, and delSuccess then refreshes or closes this dialog.
            delTipDialog = new BKDelTipDialog(activity, currentHistory.getUserName(), currentHistory.getPwd(), new BKListener() {
                @Override
                public void onSuccess(String userData) {
                    mPresenter.delAccount(activity, currentHistory);
                }

                @Override
                public void onFail(String err) {

                }
            });
            delTipDialog.show();
        }
    }

    @Override
    protected String layoutName() {
        return "bk_activity_quick_login";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the dialog open, so the user can leave only through
                // its buttons; every other key goes to the default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String formatLoginTime(long loginTime) {
        // Joins the localized last-login label with a relative time for the timestamp.
        return getString("bk_lastest_login") + TimeFormatter.formatTimeAgo(activity, loginTime);
    }

    private void showAccountName(String account) {
        // Prefixes the account name with the localized visitor-account label.
        accountText.setText(String.format("%s%s", ResUtil.getString(getContext(), "bk_visitor_account"), account));
    }

}
