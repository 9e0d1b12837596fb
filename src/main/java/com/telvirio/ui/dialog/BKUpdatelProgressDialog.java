/*
 * Downloads an update package from the given URL while showing progress, then hands the file to
 * the installer. initData starts the download through DownloadManager with TelviRio's current
 * activity. The listener pushes percentages to the bar and label; on completion it records the
 * path, enables the install button and starts one install automatically. A failure shows the error
 * as a toast and dismisses; back, outside touches and the cancel path are blocked, so a failed
 * download is the only case where this class closes the dialog.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baselib.network.download.DownloadManager;
import com.telvirio.baselib.network.interfaces.DownloadListener;
import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;

public class BKUpdatelProgressDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView progressText;
    private Button installButton;

    private String downloadUrl;

    /**
     * Stays empty until onComplete stores the downloaded path; the install button hands this value
     * to installApk.
     */
    private String apkPath = "";

    public BKUpdatelProgressDialog(Context context, String url) {
        // Portrait passes 0.7 and 0.3, landscape passes 0.3 and 0.7, with the "LuMos_Grey" theme.
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context) ? 0.7f : 0.3f, AppUtil.isPortrait(context) ? 0.3f : 0.7f, "LuMos_Grey"));
        downloadUrl = url;
    }

    @Override
    protected void beforeContentView() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        DownloadManager.getInstance().defaultDownl(TelviRio.getInstance().getActivity(), downloadUrl, new DownloadListener() {
            @Override
            public void onComplete(String path, String url) {
                progressBar.setProgress(100);
                // %% prints a literal percent sign, so this shows "100 %".
                progressText.setText(String.format("%d %%", 100));
                installButton.setEnabled(true);
                // Kept so the install button can restart installation if the automatic attempt is
                // dismissed.
                apkPath = path;
                AppUtil.installApk(getContext(), path);
            }

            @Override
            public void onFail(String errinfo) {
                showToastMsg(errinfo);
                dismiss();
            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                // The value is shown as given, so 42 displays "42 %".
                progressText.setText(String.format("%d %%", progress));
            }
        });
    }

    @Override
    protected void initView() {
        this.progressBar = this.findViewById("dia_progress");
        this.progressText = this.findViewById("dia_progress_text");
        this.installButton = this.findViewById("dia_progress_install");
        this.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.installApk(getContext(), apkPath);
            }
        });
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_update_progress";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the download can't be left by it; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
