package com.telvirio.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the SDK's pages. Every page it shows talks to a Java bridge, so it turns on
 * JavaScript (and DOM storage) itself; callers set their own WebViewClient.
 */
public class BKWebView extends WebView {

    public BKWebView(Context context) {
        super(context);
        init();
    }

    public BKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
