/*
 * Shows a web page in a dialog built on BKWebView, with a progress bar hidden when loading ends or
 * fails. In full-screen mode it also uses a translucent background and a transparent web view. It
 * adds fullscreen and display-cutout window settings when the device is landscape. It exposes
 * JsBridge to page scripts under the name "android". The bridge lets the page close the dialog,
 * open a link in an external app, or open an http/https link in another BKWebDialog. The back key
 * walks the web history before falling through to the default dialog handling.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvirio.TelviRio;
import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.ui.view.BKWebView;

/**
 * WebView弹窗
 *
 */
public class BKWebDialog extends BaseDialog {

    private LinearLayout rootLayout;
    private FrameLayout titleRootLayout;
    private TextView backView;
    private TextView titleView;
    private BKWebView webView;
    private ProgressBar progressBar;

    private Activity activity;
    private String url;
    /**
     * Chooses the theme in the constructor, the background, transparency and JS bridge in
     * initData, and the window flags in beforeContentView.
     */
    private boolean fullScreen;

    public BKWebDialog(Activity activity, String url, boolean fullScreen) {
        super(activity, new DialogFactory.CommonBuilder(activity).setThemeName(activity, fullScreen ? "LuMos_Transparent_Full" : "LuMos_Transparent"));
        this.activity = activity;
        this.fullScreen = fullScreen;
        this.url = url;
    }

    /**
     * Same as the three-argument constructor with fullScreen false.
     */
    public BKWebDialog(Activity activity, String url) {
        super(activity, new DialogFactory.CommonBuilder(activity).setThemeName(activity, "LuMos_Transparent"));
        this.activity = activity;
        this.fullScreen = false;
        this.url = url;
    }

    @Override
    protected void initData() {
        if (fullScreen) {
            // mutate() keeps the alpha change from reaching other views that share the drawable.
            // 0xb2 is 178 of 255, about 70% opacity.
            rootLayout.getBackground().mutate().setAlpha(0xb2);
            //取消webview背景颜色
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The bridge is added only in full-screen mode; pages in normal dialogs cannot call
            // it.
            webView.addJavascriptInterface(new JsBridge(this, webView), "android");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback and the request-based one below both hide the progress
                // bar, so a failed load does not leave the spinner running.
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning the default result lets the WebView load navigations itself instead of
                // handing them elsewhere.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressBar();
            }
        });
        // The page is loaded after the client is set, so the callbacks cover the first load too.
        webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        titleRootLayout = findViewById("act_web_title_root");
        rootLayout = findViewById("act_web_root");
        backView = findViewById("act_web_back");
        titleView = findViewById("act_web_title");
        webView = findViewById("act_web_webv");
        progressBar = findViewById("act_web_progress");
    }

    @Override
    protected String layoutName() {
        return "bk_activity_web";
    }

    @Override
    protected void beforeContentView() {
        // Window changes apply only in full-screen mode and, below, only in landscape.
        if (!fullScreen) {
            return;
        }
        if (AppUtil.isLandscape(getContext())) {
            Window window = getWindow();
            if (window == null) return;
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //适配刘海屏
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Cutout mode exists from API 28 (P). On short edges, content may extend into the
                // notch area.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        }
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one. Only when the history is empty does
        // the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {
        private Dialog dialog;
        private WebView webView;
        private Handler handler;

        public JsBridge(Dialog dialog, WebView webView) {
            this.dialog = dialog;
            this.webView = webView;
            // Bridge methods run on a WebView background thread, so UI work is posted to a handler
            // on the main looper.
            handler = new Handler(Looper.getMainLooper());
        }

        @JavascriptInterface
        public void closePopup() {
            if (dialog != null) {
                // Dismissing is posted because a dialog must be dismissed on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void goBrowser(String url, String action) {
            // An empty or null URL is ignored.
            if (TextUtils.isEmpty(url)) return;
            Uri uri = Uri.parse(url);
            // Action "1" opens the URI in another app through ACTION_VIEW. Any other action opens
            // it inside a new non-full-screen BKWebDialog, and only for http or https.
            if ("1".equals(action)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With no component and no selector, the system picks the target from the action,
                // data and BROWSABLE category.
                intent.setComponent(null);
                intent.setSelector(null);
                webView.getContext().startActivity(intent);
            } else {
                if (!isWebUrl(uri)) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new dialog is built on the activity from TelviRio, not on this
                        // dialog's activity field.
                        new BKWebDialog(TelviRio.getInstance().getActivity(), url).show();
                    }
                });
            }
        }

        /**
         * The scheme is compared ignoring case. A URI with no scheme gives null, which matches
         * neither and returns false.
         */
        private boolean isWebUrl(Uri uri) {
            String scheme = uri.getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }
}
