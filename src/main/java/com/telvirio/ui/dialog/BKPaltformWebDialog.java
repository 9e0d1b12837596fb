/*
 * Opens a URL in a dialog that holds a BKWebView with a JavaScript bridge and two buttons. The
 * layout is picked once, by orientation, when the dialog is created, and the WebView is added in
 * code to that layout's act_platform_root. When the page asks for camera or microphone, any
 * missing runtime permissions are requested from the host activity. The page's request is held
 * until onRequestPermissionsResult delivers the answer.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.listener.PlatformJsInterface;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.ui.view.BKWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The float ball's account centre: an H5 page bridged by PlatformJsInterface (JS name "android").
 * Portrait shows the page full width (bk_activity_platform_web); landscape shows it as a side
 * panel (bk_activtiy_platform_rightview). "Return" closes it, "exit" logs the account out.
 */
public class BKPaltformWebDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Request code that marks permission results belonging to this dialog; package-visible so
     * classes beside it can compare against it.
     */
    static final int REQUEST_WEB_PERMISSION = 0x5a1;

    private final Activity activity;
    private final String url;
    private BKWebView webView;
    /**
     * A page's request for camera/microphone, waiting for the runtime-permission answer.
     */
    private PermissionRequest pendingRequest;

    public BKPaltformWebDialog(Activity activity, String url) {
        super(activity, new DialogFactory.CommonBuilder(activity, true, "LuMos_Transparent"));
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void beforeContentView() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected String layoutName() {
        return AppUtil.isLandscape(getContext()) ? "bk_activtiy_platform_rightview" : "bk_activity_platform_web";
    }

    @Override
    protected void initView() {
        ViewGroup root = findViewById("act_platform_root");
        findViewById("act_return_ll").setOnClickListener(this);
        findViewById("act_exit_ll").setOnClickListener(this);
        webView = new BKWebView(getContext());
        // Transparent, so the dialog's own background shows wherever the page draws nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                onPagePermission(request);
            }
        });
        // The bridge receives this dialog and the WebView; pages reach it as window.android.
        webView.addJavascriptInterface(new PlatformJsInterface(this, webView), "android");
        webView.loadUrl(url);
    }

    private void onPagePermission(PermissionRequest request) {
        List<String> missing = new ArrayList<>();
        for (String res : request.getResources()) {
            // Maps video capture to CAMERA and audio capture to RECORD_AUDIO; any other resource
            // maps to null and is not checked.
            String perm = PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(res) ? android.Manifest.permission.CAMERA
                    : PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(res) ? android.Manifest.permission.RECORD_AUDIO : null;
            if (perm != null && activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            // Every needed permission is already held, so all the requested resources are granted
            // at once.
            request.grant(request.getResources());
        } else {
            // Only one request is held at a time; a newer page request replaces it before the
            // answer arrives.
            pendingRequest = request;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_WEB_PERMISSION);
        }
    }

    /**
     * The host activity's answer, forwarded by the float ball: grants or denies the page's request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results for other request codes, and answers that arrive when no request is
        // waiting.
        if (requestCode != REQUEST_WEB_PERMISSION || pendingRequest == null) {
            return;
        }
        // Starts false for an empty result array, as when the permission prompt is dismissed, so
        // that case denies; otherwise every entry must be granted, e.g. {GRANTED, DENIED} denies.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            pendingRequest.grant(pendingRequest.getResources());
        } else {
            pendingRequest.deny();
        }
        // Cleared so that a repeated callback cannot answer the same request twice.
        pendingRequest = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("act_return_ll")) {
            dismiss();
        } else if (v.getId() == getId("act_exit_ll")) {
            dismiss();
            SDKManager.getInstance().sdkLogout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page's history; only when there is none does the dialog's own
        // back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
