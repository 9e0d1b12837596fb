/*
 * Presents an app update prompt: a title from the UpdateBean, release notes loaded by URL into a
 * BKWebView, and buttons to defer or update. An update type of 2 hides the back image and the
 * later button. onKeyDown consumes the back key, and the dialog is neither cancelable nor
 * cancelled by outside touches, so a forced update leaves only the update button. That button
 * opens the bean's version URL in an ACTION_VIEW intent without dismissing the dialog, and the
 * ScaleBuilder size fractions switch with orientation.
 */
package com.telvirio.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.protocol.bean.UpdateBean;
import com.telvirio.ui.view.BKWebView;

public class BKUpdatelDialog extends BaseDialog implements View.OnClickListener {

    private ImageView backImage;
    private Button laterButton;
    private Button nowButton;
    private TextView titleView;
    private BKWebView webView;

    private UpdateBean updateBean;

    public BKUpdatelDialog(Context context, UpdateBean updateBean) {
        // Portrait passes 0.8 and 0.6, landscape passes 0.5 and 0.8.
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context) ? 0.8f : 0.5f, AppUtil.isPortrait(context) ? 0.6f : 0.8f));
        this.updateBean = updateBean;
    }

    @Override
    protected void beforeContentView() {
        // Outside touches and the cancel path can't close the dialog; only the buttons can.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        webView.getSettings().setDefaultFontSize(20);
        // With a null bean nothing loads, both dismiss controls stay visible, and the update
        // button does nothing.
        if(updateBean != null) {
            this.titleView.setText(updateBean.getTitle());
            int updateType =  updateBean.getUpdatetype();
            boolean forceUpdate = updateType==2;
            webView.loadUrl(updateBean.getUpdatecontent());
            // a forced update can't be put off
            this.backImage.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            this.laterButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        }
        // Every callback only delegates to super; because a client is set and
        // super.shouldOverrideUrlLoading returns false, links in the notes load inside this
        // WebView instead of leaving the app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
    }

    @Override
    protected void initView() {
        this.backImage = this.findViewById("dia_update_back");
        this.titleView = this.findViewById("dia_update_title");
        this.laterButton = this.findViewById("dia_update_later");
        this.nowButton = this.findViewById("dia_update_now");
        this.webView = this.findViewById("dia_update_webv");
        this.backImage.setOnClickListener(this);
        this.laterButton.setOnClickListener(this);
        this.nowButton.setOnClickListener(this);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_update";
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view against the ids of the names bound in initView; the back image
        // and the later button both dismiss.
        if(view.getId() == getId("dia_update_later") || view.getId() == getId("dia_update_back")) {
            this.dismiss();
        } else if(view.getId() == getId("dia_update_now")) {
            if(updateBean!=null) {
                // The dialog stays open after the handoff, so returning to the app shows the
                // prompt again.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(updateBean.getVersionurl()));
                this.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog never sees it; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
