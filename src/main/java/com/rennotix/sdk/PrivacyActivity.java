/*
 * Shows a privacy-consent screen on launch and forwards to the host game's main activity once the
 * user agrees. Consent is kept as a boolean under "isagree" in the "privacy" shared preferences.
 * When that flag is already true, onCreate skips the layout and forwards at once. The main
 * activity and the agreement viewer are found by class name from this activity's manifest
 * meta-data, "main_activity_name" and "web_activity_name". Layout and view ids are looked up by
 * name at runtime instead of through the generated R constants.
 */
package com.rennotix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

/**
 * 启动页面
 *
 */
public class PrivacyActivity extends Activity {
    public PrivacyActivity() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Makes the status and navigation bars translucent and sets immersive sticky full-screen
        // flags before any content is shown.
        Window window = getWindow();

//透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//透明导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams attrs = window.getAttributes();

//沉浸式全屏，隐藏状态栏和导航栏
        attrs.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // The attributes are written back so the window applies the changed flags.
        window.setAttributes(attrs);

        // The field starts null on each new instance, so the preferences are opened here before
        // the consent check.
        if (privacy == null) {
            // 初始化mPrefs
            privacy = PrivacyActivity.this.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        }
        // A missing key reads as false, so the first launch shows the consent layout.
        boolean isAgree = privacy.getBoolean(ISAGREE, false);
        if (isAgree) {
            // Already agreed: no layout is set, and enterApp rewrites the flag and forwards.
            enterApp();
        }else{
            setContentView(this.getResources().getIdentifier(
                    "activity_privacy", "layout", this.getPackageName()));
            initView();
        }
    }

    private LinearLayout llPolicy;
    Button tvCancel;
    Button tvAgree;
    private SharedPreferences privacy = null;
    final String ISAGREE="isagree";
    // 格式为：文本 + 链接文本 + 文本 + 链接文本
    private void initView() {
        TextView textView =  findViewById(getResources().getIdentifier("tv_content", "id", this.getPackageName()));
        tvCancel = findViewById(getResources().getIdentifier("tv_cancel", "id", this.getPackageName()));
        tvAgree = findViewById(getResources().getIdentifier("tv_agree", "id", this.getPackageName()));
        System.out.println("textView------"+textView);
        System.out.println("tvCancel------"+tvCancel);
        System.out.println("tvAgree------"+tvAgree);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes this screen and saves nothing, so the prompt appears again
                // on the next launch.
                finish();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterApp();
            }
        });

        // The string is 55 characters long. Span 42–48 covers the bracketed 《隐私政策》 title and span
        // 49–55 covers 《用户协议》, with 和 at index 48 between them, so any change to the wording must
        // move these offsets.
        String content = "欢迎下载本游戏，我们非常重视个人信息和隐私保护" +
                "。请在使用我们的服务前，详细阅读并同意《隐私政策》和《用户协议》";

        textView.setText(content);

        // 设置不同点击事件
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // 添加第一段文字。
        spannableStringBuilder.append(content);

        // 为“隐私政策”添加点击和改变颜色
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 为“隐私政策”添加点击事件
                System.out.println("隐私政策");
                // Passes "privacy" as the agreementName extra; the user span below passes "user".
                openAgreement("privacy");
            }

            // 添加下面方法覆盖自带的颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent sets the default link colour and underline first, so the next two
                // lines must come after it to override them.
                super.updateDrawState(ds);
                // 设置颜色和下划线
                ds.setColor(Color.parseColor("#f59a23"));
                ds.setUnderlineText(false);
            }
        },42,48,0);

        // 为“用户协议”添加点击和改变颜色
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 为“用户协议”添加点击事件
                System.out.println("用户协议");
                openAgreement("user");
            }

            // 添加下面方法覆盖自带的颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置颜色和下划线
                ds.setColor(Color.parseColor("#f59a23"));
                ds.setUnderlineText(false);
            }
        },49,55,0);

        // 必须设置，否则链接的点击事件不生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置给需要的控件
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }


    private void enterApp() {
        try {
            // The flag is saved before the main activity is looked up, so later launches skip the
            // consent screen even if the lookup below fails.
            SharedPreferences.Editor editor=privacy.edit();
            editor.putBoolean(ISAGREE,true);
            // commit writes synchronously, so the flag is on disk before this activity finishes.
            editor.commit();
            boolean isAgree = privacy.getBoolean(ISAGREE, false);
            System.out.println("isAgree----222----"+isAgree);
            // GET_META_DATA is needed for metaData to be filled. Absent meta-data or an unknown
            // class name throws, is caught below, and leaves this screen open.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String mainActivityName = activityInfo.metaData.getString("main_activity_name");
            Class<?> mainActivity = Class.forName(mainActivityName);
            if (null == mainActivity) {
                Log.e("U8SDK", "_____ cant load mainActivity:" + mainActivityName);
                return;
            }

            Intent intent = new Intent(this, mainActivity);
            startActivity(intent);
            // Finishing removes the consent screen from the back stack, so pressing Back in the
            // game does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAgreement(String agreementName) {
        try {
            // Same meta-data lookup as enterApp but for the agreement viewer. This screen is not
            // finished, so pressing Back returns to the prompt.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String webActivityName = activityInfo.metaData.getString("web_activity_name");
            Class<?> webActivity = Class.forName(webActivityName);
            if (null == webActivity) {
                Log.e("U8SDK", "_____ cant load mainActivity:" + webActivityName);
                return;
            }

            Intent intent = new Intent(this, webActivity);
            intent.putExtra("agreementName",agreementName);
            startActivity(intent);

            // Loads the pool SDK config and reads the channel id, which is only printed here.
            PoolSdkConfig.readPoolSdkConfigData(this);
            String channelId =  PoolSdkHelper.getGameChannelId();
            System.out.println("ckey======222======>"+channelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
