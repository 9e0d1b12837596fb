/*
 * Shows a titled web page, loaded from a given URL, in a scaled dialog closed through its two
 * buttons. The constructor stores the title, URL and callback and creates a loading dialog.
 * initView binds the views, wires both buttons and starts loading. initData installs a
 * WebViewClient that shows the loading dialog when a page starts and hides it when a page finishes
 * or fails. Either button calls the BackCallback, if one was given, and then dismisses.
 */
package com.telvirio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.ui.dialog.BKLoadingDialog;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.ui.view.BKWebView;

public class BKProtocolDialog extends BaseDialog implements View.OnClickListener {
    private TextView backButton;
    private TextView titleText;
    private TextView errorText;
    private BKWebView webView;
    private String title;
    private String url;
    private Dialog loadingDialog;
    private BackCallback callback;
    private Button backRegButton;

    public BKProtocolDialog(Context context, String title, String url, BackCallback callback) {
        // The size fractions depend on orientation: the first is 0.8 in portrait and 0.6 in
        // landscape, the second is 0.6 in portrait and 0.9 in landscape.
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context) ? 0.8f : 0.6f, !AppUtil.isPortrait(context) ? 0.9f : 0.6f, "LuMos_Grey"));
        this.callback = callback;
        this.title = title;
        this.url = url;
        loadingDialog = new BKLoadingDialog(context, "");
    }

    /**
     * The callback runs before dismiss; with a null callback the dialog just closes.
     */
    private void handleBack() {
        if (this.callback != null) {
            this.callback.onBack();
        }
        dismiss();
    }

    @Override
    protected void beforeContentView() {
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        webView.getSettings().setDefaultFontSize(30);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Every page start shows the shared loading dialog; page finish and both error
                // callbacks dismiss it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("BKProtocolDialog", "i=" + errorCode + " s:" + description + " s1:" + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("BKProtocolDialog", "webResourceError=" + webResourceRequest + webResourceError.getDescription());
            }
        });
    }

    @Override
    protected void initView() {
        backButton = findViewById("dia_protocol_back");
        titleText = findViewById("dia_protocol_title");
        errorText = findViewById("dia_protocol_error");
        webView = findViewById("dia_protocol_webv");
        backRegButton = findViewById("dia_protocol_back_reg");

        titleText.setText(this.title);
        backButton.setOnClickListener(this);
        backRegButton.setOnClickListener(this);
        // An empty or null URL closes the dialog instead of loading anything; the title and
        // buttons are set up first either way.
        if (TextUtils.isEmpty(this.url)) {
            dismiss();
            return;
        }
        Log.e("loadUrl","url="+this.url);
        this.webView.loadUrl(this.url);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_protocol";
    }

    @Override
    public void onClick(View view) {
        // Both back buttons are matched by resource name and lead to the same handleBack.
        if (view.getId() == getId("dia_protocol_back") || view.getId() == getId("dia_protocol_back_reg")) {
            handleBack();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back through page history when it can and is otherwise consumed, so
        // it never closes the dialog or fires the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Notified when the user leaves through either button, before the dialog is dismissed.
     */
    public interface BackCallback {
        void onBack();
    }
}
