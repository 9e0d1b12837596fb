/*
 * Fills a read-only diagnostics dialog with the host app's identity, the SDK's configured ids and
 * keys, third-party library versions, requested permissions and ad unit ids. initView binds every
 * view field from the layout named by layoutName, and initData then writes into those fields, so
 * initData needs initView to have run first or its first call on a field throws a
 * NullPointerException. Values come from the package manager, SdkConfig, string resources,
 * manifest meta-data, a classpath properties file and two JSON files in assets. Each lookup that
 * can fail sits in its own try block, so a failure leaves only that view unfilled while the rest
 * still fill.
 */
package com.telvirio.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.ResUtil;
import com.facebook.FacebookSdk;

import app.util.SdkConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class BKSDKInfoDialog extends BaseDialog {

    private TextView backView;
    private TextView appName;
    private TextView packageName;
    private TextView versionInfo;
    private TextView agentId;
    private TextView appId;
    private TextView appKey;
    private TextView apiUrl;
    private TextView sdkVersion;
    private TextView googleClientId;
    private TextView googleApiKey;
    private TextView googleAppId;
    private TextView facebookAppId;
    private TextView ssAppId;
    private TextView ssServer;
    private TextView accessKey;
    private LinearLayout hgOpenLayout;
    private TextView onestorePublicKey;
    private TextView naverClientId;
    private TextView naverClientSecret;
    private TextView naverClientName;
    private TextView naverLoungeId;
    private TextView permissionsView;
    private TextView systemView;
    private TextView tagView;
    private TextView gadAppId;
    private TextView gadDyId;
    private TextView appsdkKey;
    private TextView appDyId;
    private TextView sgKey;
    private TextView sgSecret;

    private TextView thirdVersion;

    public BKSDKInfoDialog(Context context) {
        // The dialog uses the "LuMos_Info" theme through CommonBuilder.
        super(context, new DialogFactory.CommonBuilder(context, true,"LuMos_Info"));
    }

    @Override
    protected void beforeContentView() {

    }



    /**
     * Reads only the first line of the classpath resource and returns the text after its first
     * '=', trimmed, so "name=abc " gives "abc". A missing resource or a read failure returns the
     * fallback text. A first line without '=' comes back unchanged, and an empty resource gives
     * null.
     */
    public String getFirebaseAnalyticsVersion() {

        String name = "无";
        String line;
        try {
            InputStream inputStream = this.getContext().getClassLoader()
                    .getResourceAsStream("firebase-analytics.properties");
            // getResourceAsStream returns null rather than throwing when the file isn't packaged,
            // so this check is what supplies the fallback in that case.
            if (inputStream == null) {
                return name;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch(Exception e) {
            e.printStackTrace();
            return name;
        }
        // line is null when the resource is empty; the ternary then returns that null instead of
        // calling contains on it.
        try {
            // the properties line has the form "key=version"
            return line != null && line.contains("=") ? line.substring(line.indexOf("=") + 1).trim() : line;
        } catch(Exception e) {
            e.printStackTrace();
            return line;
        }
    }


    @Override
    protected void initData() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        try {
            ApplicationInfo applicationInfo = this.getContext().getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // labelRes is 0 when the manifest label is a literal string, which then sits in
            // nonLocalizedLabel; if that is also null, toString throws and is caught, leaving the
            // name blank.
            appName.setText(stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.getContext().getResources().getString(stringId));
            tagView.setText(String.format("targetSdkVersion:%s     minSdkVersion:无", applicationInfo.targetSdkVersion + ""));
            // Both ints are concatenated with "" so they fit the %s placeholders.
            tagView.setText(String.format("targetSdkVersion:%s     minSdkVersion:%s", applicationInfo.targetSdkVersion + "", applicationInfo.minSdkVersion + ""));
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            PackageInfo packInfo = this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), 0);
            // Flags 0 asks only for the basic fields, which include versionName and versionCode.
            versionInfo.setText(String.format("versionName:%s     versionCode:%s", packInfo.versionName, packInfo.versionCode + ""));
        } catch(Exception e) {
            e.printStackTrace();
        }
        packageName.setText(this.getContext().getPackageName());
        agentId.setText(SdkConfig.getAgent());
        appId.setText(SdkConfig.getAppId());
        appKey.setText(SdkConfig.getAppKey());
        // These two values are fixed literals rather than config reads, so they change only when
        // this code is edited.
        apiUrl.setText("https://api.sdk.example");
        sdkVersion.setText("2.0.7");

        googleClientId.setText(SdkConfig.getGoogleClientId());
        googleApiKey.setText(ResUtil.getString(this.getContext(), "google_api_key"));
        googleAppId.setText(ResUtil.getString(this.getContext(), "google_app_id"));

        // The sg values are read by key name through SdkConfig.getProperty.
        sgKey.setText(SdkConfig.getProperty("sg_key"));
        sgSecret.setText(SdkConfig.getProperty("sg_secret"));

        try {
            PackageManager pm = this.getContext().getPackageManager();
            // Looks up the provider by its class name inside this package; when it isn't declared,
            // the lookup throws, the error is logged, and facebookAppId keeps its layout text.
            ProviderInfo providerInfo = pm.getProviderInfo(new ComponentName(this.getContext().getPackageName(),
                    "com.facebook.FacebookContentProvider"), 0);
            if (!TextUtils.isEmpty(providerInfo.authority)) {
                // the authority is the provider prefix followed by the Facebook app id
                String providerPrefix = "com.facebook.app.FacebookContentProvider";
                // Stripping the prefix leaves the trailing id, so an authority of the prefix
                // followed by "123" shows "123".
                facebookAppId.setText(providerInfo.authority.replace(providerPrefix, ""));
            }
        } catch(Exception e) {
            Log.e("NameNotFoundException", "msg:" + e.getMessage());
            e.printStackTrace();
        }
        ssAppId.setText(SdkConfig.getTaAppId());
        ssServer.setText(SdkConfig.getTaServerUrl());

        accessKey.setText(SdkConfig.getAppsFlyerKey());
        onestorePublicKey.setText(SdkConfig.getProperty("onestore_public_key"));

        naverClientId.setText(SdkConfig.getNaverClientId());
        naverClientSecret.setText(SdkConfig.getNaverClientSecret());
        naverClientName.setText(SdkConfig.getNaverClientName());
        naverLoungeId.setText(SdkConfig.getNaverLoungeId());
        systemView.setText(String.format("Api:%s     版本:(安卓) %s", Build.VERSION.SDK_INT, Build.VERSION.RELEASE));

        // Combines queried library versions with a fixed literal for the last entry; the Firebase
        // part falls back as getFirebaseAnalyticsVersion describes.
        thirdVersion.setText(String.format("fb:%s fr:%s af:%s 数数:%s",
                FacebookSdk.getSdkVersion(), getFirebaseAnalyticsVersion(),
                AppsFlyerLib.getInstance().getSdkVersion(), "3.4.1"));

        PackageInfo permissionInfo;
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; it is null when the
            // manifest requests none, which yields an empty text.
            permissionInfo = this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            StringBuilder stringBuilder = new StringBuilder();
            if (permissionInfo.requestedPermissions != null) {
                for (String permission : permissionInfo.requestedPermissions) {
                    // Each permission gets its own line, with a trailing newline after the last
                    // one too.
                    stringBuilder.append(permission).append("\n");
                }
            }
            permissionsView.setText(stringBuilder.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // GET_META_DATA is needed for metaData to be filled; getString returns null when the
            // ad id key is absent, which clears the view.
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(this.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                String adsAppId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                gadAppId.setText(adsAppId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Declared outside the try so the finally block can close whatever was opened, even after
        // a failure part way through.
        ByteArrayOutputStream outStream = null;
        InputStream stream = null;
        try{
            outStream = new ByteArrayOutputStream();
            stream = this.getContext().getAssets().open("dk_adids.json");
            byte[] buffer = new byte[2048];
            int bytesRead = -1;
            // Copies the whole asset in 2048-byte chunks; read returns -1 at end of stream.
            while ((bytesRead = stream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }

            // toString decodes the collected bytes with the platform default charset.
            JSONObject json = new JSONObject(outStream.toString());
            // optJSONArray returns null when the key is absent or isn't an array; length() then
            // throws, the catch handles it, and gadDyId is left as it was.
            JSONArray rewardVideoIds = json.optJSONArray("reward_video");
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < rewardVideoIds.length(); index++) {
                // Each element goes on its own line, so ["a","b"] becomes "a\nb\n".
                builder.append(rewardVideoIds.opt(index)).append("\n");
            }

            gadDyId.setText(builder.toString());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                if(stream!=null){
                    stream.close();
                }
                if(outStream!=null){
                    outStream.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        try{
            // Set before the asset is read, so the key is still shown when the applovin ids file
            // is missing or malformed.
            appsdkKey.setText(SdkConfig.getProperty("applovin_sdk_key"));
            // Reuses the stream variables from the block above; that block's finally already
            // closed them, and this finally closes the new ones.
            outStream = new ByteArrayOutputStream();
            stream = this.getContext().getAssets().open("lumossdk_applovin_ids.json");
            byte[] buffer = new byte[2048];
            int bytesRead = -1;
            while ((bytesRead = stream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }

            JSONObject json = new JSONObject(outStream.toString());
            JSONArray rewardVideoIds = json.optJSONArray("reward_video");
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < rewardVideoIds.length(); index++) {
                builder.append(rewardVideoIds.opt(index)).append("\n");
            }

            appDyId.setText(builder.toString());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                if(stream!=null){
                    stream.close();
                }
                if(outStream!=null){
                    outStream.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initView() {
        // Each field is bound by the view name passed to findViewById; initData reads these
        // fields.
        this.backView = findViewById("act_forget_back");
        this.appName = findViewById("info_appname");
        this.packageName = findViewById("info_pckname");
        this.versionInfo = findViewById("info_version");
        this.agentId = findViewById("info_agent");
        this.appId = findViewById("info_appid");
        this.appKey = findViewById("info_appkey");
        this.apiUrl = findViewById("info_api");
        this.sdkVersion = findViewById("info_sdkversion");
        this.googleClientId = findViewById("info_gclientid");
        this.googleApiKey = findViewById("info_gapikey");
        this.googleAppId = findViewById("info_gappid");
        this.facebookAppId = findViewById("info_fappid");
        this.ssAppId = findViewById("info_ssappid");
        this.ssServer = findViewById("info_ssserver");
        this.accessKey = findViewById("info_akey");
        this.hgOpenLayout = findViewById("info_hg_open");
        this.onestorePublicKey = findViewById("info_opublickey");
        this.naverClientId = findViewById("info_nclientid");
        this.naverClientSecret = findViewById("info_nclientsec");
        this.naverClientName = findViewById("info_nclientname");
        this.naverLoungeId = findViewById("info_nloungid");
        this.permissionsView = findViewById("info_pers");
        this.systemView = findViewById("info_sys");
        this.tagView = findViewById("info_tag");
        this.gadAppId = findViewById("info_gadappid");
        this.gadDyId = findViewById("info_gaddyid");

        this.appsdkKey = findViewById("info_appsdkkey");
        this.appDyId = findViewById("info_appdyid");

        this.sgKey = findViewById("info_sgkey");
        this.sgSecret = findViewById("info_sgsecret");

        this.thirdVersion = findViewById("info_thrid_version");
    }

    @Override
    protected String layoutName() {
        // Layout name that the base dialog inflates; the view names in initView must exist in it.
        return "bk_dialog_info";
    }


}
