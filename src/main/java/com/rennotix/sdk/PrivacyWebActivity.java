/*
 * Shows one bundled agreement page in a WebView under a fixed title. The agreementName extra picks
 * both the title and the asset file. The layout and views are found by name at run time.
 */
package com.rennotix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The agreement page that PrivacyActivity's links open (web_activity_name): the extra
 * agreementName says which one, "privacy" or "user"; the pages ship in the assets.
 */
public class PrivacyWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("agreementName");
        String title;
        if ("privacy".equals(name)) {
            title = "隐私政策";
        } else if ("user".equals(name)) {
            title = "用户协议";
        } else {
            // A missing or other name closes the activity before any layout is set, so only the
            // two known asset files can be built into a URL.
            finish();
            return;
        }
        // getIdentifier looks up by name in the app's package. Each name must exist there, because
        // a missing one yields 0 and the lookup fails.
        setContentView(getResources().getIdentifier("privacy_web", "layout", getPackageName()));
        ((TextView) findViewById(getResources().getIdentifier("tv_title", "id", getPackageName()))).setText(title);
        findViewById(getResources().getIdentifier("btn_close", "id", getPackageName()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        WebView webView = findViewById(getResources().getIdentifier("wv_webview", "id", getPackageName()));
        webView.loadUrl("file:///android_asset/u8_agreement_" + name + ".html");
    }
}
