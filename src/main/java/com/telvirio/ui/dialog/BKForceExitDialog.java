/*
 * Shows a dialog that cannot be dismissed, which displays this device's UUID and offers two
 * actions: copy the UUID to the clipboard, or close the app. The back key, outside taps and cancel
 * are all blocked, so only the exit button removes it. When data is initialised the presenter is
 * asked for exit info, but the CommonView callbacks here are empty, so the reply has no effect on
 * the dialog.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.ui.mvp.presenter.NoticePresenter;
import com.telvirio.ui.mvp.view.CommonView;

import app.util.DeviceUtil;

public class BKForceExitDialog extends BaseMvpDialog<CommonView, NoticePresenter> implements CommonView {
    
    private Context context;
    private TextView udidText;
    private Button exitButton, copyButton;
    
    private int dialogWidth = 440;
    private int dialogHeight = 220;
    
    public BKForceExitDialog(Context context) {
        // Passes two scale fractions picked by orientation: 0.8 and 0.4 in portrait, 0.4 and 0.85
        // in landscape.
        super(context, new DialogFactory.ScaleBuilder(context,
                AppUtil.isPortrait(context) ? 0.8f : 0.4f,
                AppUtil.isPortrait(context) ? 0.4f : 0.85f)
                .setThemeId(ResUtil.getStyleId(context, "LuMos_Grey")));
        this.context = context;
    }
    
    @Override
    protected void beforeContentView() {
        // With both flags off, neither a cancel nor a tap outside closes the dialog, and onKeyDown
        // also consumes the back key.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected void initData() {
        mPresenter.getExitInfo();
    }
    
    @Override
    protected void initView() {
        udidText = findViewById("dia_show_udid");
        exitButton = findViewById("dia_exit_exit");
        copyButton = findViewById("dia_copy");
        
        // The label reads "udid:" followed by the UUID from DeviceUtil, which is the same value
        // the copy button puts on the clipboard.
        udidText.setText(String.format("udid:%s", DeviceUtil.getInstance().getDeviceUuid()));
        
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit only acts when the dialog was built with an Activity context; any other
                // context makes the tap do nothing. It finishes the activity and then ends the
                // process with status 0.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    System.exit(0);
                }
            }
        });
        
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipDeviceManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a plain-text clip with a null label that holds only the raw UUID,
                // without the "udid:" prefix shown on screen.
                ClipData deviceClipData = ClipData.newPlainText(null, DeviceUtil.getInstance().getDeviceUuid());
                clipDeviceManager.setPrimaryClip(deviceClipData);
                showToastMsg(ResUtil.getString(context, "bk_copy_success"));
            }
        });
    }
    
    @Override
    protected String layoutName() {
        return "bk_dialog_force_exit";
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot close the dialog; every other key goes
        // to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onFaild(int code, String msg) {
    
    }
    
    @Override
    public <T> void onSuccess(T data) {
    
    }
    
    @Override
    public void showMsg(String text) {
    
    }
}
