/*
 * Shows a payment web page in a dialog and reports its outcome to the SDK once. Page scripts talk
 * through the AndroidWebView bridge: JavaScriptPayResult records in payResult whether the state
 * was "0", and JavaScriptPayBack closes the dialog. Closing goes through sendBack and call, which
 * query PayManager.newestPay for the bill in AppConstants.cachePayInfo and then pass payResult to
 * SDKManager.callForPay with "close". Links with schemes other than http or https are handed to
 * other apps rather than loaded in the page.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.telvirio.constants.AppConstants;
import com.telvirio.plugin.manager.PayManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.view.BKWebView;

public class BKPayWebDialog extends BaseDialog {
    private FrameLayout act_web_title_root;
    private LinearLayout act_web_root;
    private TextView act_web_back,act_web_title;
    private BKWebView act_web_webv;
    private ProgressBar act_web_progress;
    private static final String URL = "url";
    private static final String TITLE = "title";
    private String mUrl = "";

    private int screenWidth;

    private int screenHeight;

    private boolean webHasBack = false;

    private boolean checkPay = false;

    /**
     * Set by onPageFinished; while it is false the back button closes at once.
     */
    private boolean loadFinish = false;

    /**
     * Written on the JavaScript bridge thread and read on the UI thread, hence volatile; it is
     * true only after the page reported state "0".
     */
    private volatile boolean payResult = false;

    public BKPayWebDialog(Activity context,String url) {
        super(context, new DialogFactory.CommonBuilder(context)
                .setThemeName(context, "LuMos_Transparent")
                .setDialogWidth(AppUtil.isLandscape(context) ? AppUtil.getScreenWidth(context)/3*2 : AppUtil.getScreenWidth(context))

        );
        mUrl = url;
    }

    @Override
    protected void beforeContentView() {

    }

    @Override
    protected String layoutName() {
        return "bk_activity_pay_web";
    }

    @Override
    protected void initView() {
        act_web_title_root = findViewById("act_web_title_root");
        act_web_root = findViewById("act_web_root");
        act_web_back = findViewById("act_web_back");
        act_web_title = findViewById("act_web_title");
        act_web_webv = findViewById("act_web_webv");
        act_web_progress = findViewById("act_web_progress");

    }
    private android.os.Handler mHandler;

    /**
     * Cleared on the first back tap after loading, so more taps during the 3000 ms wait schedule
     * nothing.
     */
    boolean canDismiss = true;
    @Override
    protected void initData() {
        // The Handler uses the looper of the thread that runs initData, and every delayed close is
        // posted to it.
        mHandler = new Handler();
        act_web_title_root.setVisibility(View.VISIBLE);
        act_web_webv.addJavascriptInterface(new payJsInterface(), "AndroidWebView");
        act_web_webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The default request-based version forwards to the String overload below, so the
                // scheme handling there covers both callbacks.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverrideUrl","url="+url);
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        if (url.startsWith("intent://")) {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            getContext().startActivity(intent);
                        } else {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                loadFinish = true;
                act_web_progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                loadError();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                loadError();
            }
        });

        act_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Before the page has finished loading, the dialog closes at once: it queries the
               // cached bill if there is one and reports close with the current payResult, without
               // going through call.
               if(!loadFinish){
                   try {
                       if(AppConstants.cachePayInfo != null){
                           PayManager.getInstance().newestPay(AppConstants.cachePayInfo.getBillno(),AppConstants.cachePayInfo,false);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   SDKManager.getInstance().callForPay("close", payResult);
                   dismiss();
                   return;
               }

                if (!canDismiss) {
                    return;
                }


                // After loading, closing waits. The progress bar shows, then 3000 ms later
                // sendBack(500) runs and the dialog dismisses. With payResult false, call runs 500
                // ms after that, 3500 ms after the tap; with payResult true it runs at 3000 ms.
                canDismiss = false;
                act_web_progress.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBack(500);
                        dismiss();
                    }
                },3000);
            }
        });

        act_web_webv.loadUrl(mUrl);

        act_web_title.setText(getString("bk_pay_center"));
    }

    private void loadError(){
        act_web_progress.setVisibility(View.GONE);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key only steps back through page history and is always consumed, so it
            // never closes this dialog.
            if (act_web_webv.canGoBack()) {
                act_web_webv.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A confirmed success is reported at once. Otherwise call waits delay ms, so a
     * JavaScriptPayResult that arrives within that time is still included.
     */
    private void sendBack(int delay){
        if(payResult){
            call();
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                call();
            }
        }, delay);
    }

    boolean calledBack = false;

    /**
     * The calledBack flag under synchronized lets the report happen at most once, however many
     * close paths fire. If cachePayInfo is null or newestPay throws, the exception is printed and
     * the close report still goes out.
     */
    public synchronized void call(){
        if(calledBack){
            return;
        }
        calledBack = true;
        Log.e("BKPayWebDialog","call "+" payResult:"+payResult);
        try {
            PayManager.getInstance().newestPay(AppConstants.cachePayInfo.getBillno(),AppConstants.cachePayInfo,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SDKManager.getInstance().callForPay("close", payResult);
    }
    public class payJsInterface {

        /**
         * web页面点击返回触发
         */
        @JavascriptInterface
        public void JavaScriptPayBack(String state) {
            Log.e("BKPayWebDialog","JavaScriptPayBack state:"+state);
            // Bridge methods run off the UI thread, so the close is posted to the UI thread of the
            // TelviRio activity. The 200 ms wait applies only when no success was recorded.
            TelviRio.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBack(200);
                    dismiss();
                }
            });
        }

        /**
         * web页面支付完成触发
         */
        @JavascriptInterface
        public void JavaScriptPayResult(String state) {
            Log.e("BKPayWebDialog","JavaScriptPayResult state:"+state);
            // Any state other than "0", null included, leaves payResult false, and each call
            // overwrites the value from the one before.
            payResult = "0".equals(state);

        }



    }

}
