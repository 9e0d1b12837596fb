/*
 * Bridges a web page in a WebView to native account binding, browser, logout, password and ad-test
 * actions. The page can call only the @JavascriptInterface methods, and Android runs them off the
 * main thread, so most hand their work to mHandler. For binding, toBindAccount posts to
 * bindAccount, which registers a callback with OtherLoginManager and starts a Google or Facebook
 * login. The resulting token goes to bindResultSendToH5, which posts it to the server and asks the
 * page to reload on success.
 */
package com.telvirio.listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.telvirio.TelviRio;
import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.plugin.manager.ApplovinManagerInf;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.OtherLoginManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.param.FaceBookParams;
import com.telvirio.protocol.param.GoogleParams;
import com.telvirio.protocol.param.LoginParams;
import com.telvirio.ui.dialog.BKWebDialog;
import com.facebook.AccessToken;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.reflect.TypeToken;

import app.util.Base64Util;

import java.lang.reflect.Type;

public class PlatformJsInterface {
    private WebView mWebView;
    private Dialog mDialog;
    /**
     * Built without a Looper argument, so it binds to the Looper of the constructing thread and
     * runs posted work there; a constructing thread without a Looper makes this throw.
     */
    private Handler mHandler = new Handler();
    private final String TAG = "PlatformJsInterface";

    public PlatformJsInterface(Dialog dialog, WebView webView) {
        this.mDialog = dialog;
        this.mWebView = webView;
    }

    /**
     * @Description: 绑定帐号 ，1为google 2为facebook
     * @Parm:type
     */
    public void bindAccount(String type) {
        Log.e(TAG, "bindAccount  type=" + type);

        // Only "1" (Google) and "2" (Facebook) start a login; any other type is logged and
        // ignored. The callback is registered before login starts so the result has somewhere to
        // go.
        if ("1".equals(type)) {
            Log.e(TAG, "bindAccount  type=google");
            OtherLoginManager.getInstance().setBindCallback(new BKArgsListener() {
                @Override
                public void onSuccess(Object... msg) {
                    Log.e(TAG, "onSuccess  msg=google");
                    // Google passes a null email, which bindResultSendToH5 never reads for type
                    // "1"; msg[0] must be a GetTokenResult or the cast there throws.
                    bindResultSendToH5(type, msg[0], null);
                }

                @Override
                public void onFail(Object... msg) {

                }
            });
            OtherLoginManager.getInstance().login(TelviRio.getInstance().getActivity(), LoginType.GOOGLE);
        } else if ("2".equals(type)) {
            Log.e(TAG, "bindAccount  type=facebook");
            OtherLoginManager.getInstance().setBindCallback(new BKArgsListener() {
                @Override
                public void onSuccess(Object... msg) {
                    Log.e(TAG, "onSuccess  msg=facebook");
                    // Facebook may supply the email as msg[1]; when only the token arrives, an
                    // empty string is passed so the later email.toString() has a value.
                    bindResultSendToH5(type, msg[0],  msg.length<2?"":msg[1]);
                }

                @Override
                public void onFail(Object... msg) {

                }
            });
            OtherLoginManager.getInstance().login(TelviRio.getInstance().getActivity(), LoginType.FACEBOOK);
        }
    }

    /**
     * h5请求绑定帐号，在主线程中执行
     */
    @JavascriptInterface
    public void toBindAccount(String type) {
        Log.e(TAG, "toBindAccount  type=" + type);
        // JavaScript calls arrive on a WebView background thread, so the login flow is posted to
        // mHandler instead of starting here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                bindAccount(type);
            }
        });
    }

    private void bindResultSendToH5(String type, Object token, Object email) {
        Log.e(TAG, "type=" + type + "   ,bindResultSendToH5===" + token);
        Object thirdData;
        // Any type other than "1" takes the Facebook branch, where token must be an AccessToken
        // and email must be non-null.
        if ("1".equals(type)) {//谷歌
            thirdData = new GoogleParams((GetTokenResult) token);
        } else {
            thirdData = new FaceBookParams((AccessToken) token,email.toString());
        }

        // Login type "3" carries a third-party credential: the params are serialised to JSON, then
        // Base64-encoded into thirddata, e.g. type "2" sends thirdparty "facebook" with the
        // encoded FaceBookParams.
        LoginParams loginParams = new LoginParams()
                .setLogintype("3")
                .setThirdparty("1".equals(type) ? "google" : "facebook")
                .setThirddata(Base64Util.encodeString(GsonUtil.getInstance().toJson(thirdData).getBytes()));

        HttpManager.getInstance().postByRsa(SDKType.SDK_BIND_ACCOUNT, TelviRio.getInstance().getActivity(), loginParams, new BaseCallback<BaseBean<Object>>() {
            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "===onFailure===" + throwable);

            }

            @Override
            public Type getTypeInfo() {
                // Tells the callback to parse the response as BaseBean<Object>, since only the
                // code and message are read.
                return TypeToken.getParameterized(BaseBean.class, Object.class).getType();
            }

            @Override
            public void onResponse(BaseBean<Object> baseBean, String rawData) {
                Log.e(TAG, "===onResponse===" + rawData);
                // Only code 200 makes the page refresh through window.clientToH5.reloadInfo(); the
                // toast below shows the server message for every response.
                if (baseBean.getCode() == 200) {
                    mWebView.evaluateJavascript("window.clientToH5.reloadInfo()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }

                Toast.makeText(TelviRio.getInstance().getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * @Description: 打开浏览器      type:1为系统浏览器 其他为应用内webview弹窗
     * @Parm: url type
     */
    @JavascriptInterface
    public void toBrowser(String url, String type) {
        Log.e(TAG, "toBrowser  type=" + type + "   ,url=" + url);
        // An empty or null url is ignored. Type "1" hands the url to whichever app handles
        // ACTION_VIEW; any other type opens it in an in-app BKWebDialog posted to mHandler.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("1".equals(type)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mWebView.getContext().startActivity(intent);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new BKWebDialog(TelviRio.getInstance().getActivity(), url).show();
                }
            });

        }
    }

    /**
     * @Description: 打开浏览器      type:1为系统浏览器 其他为应用内webview弹窗
     * @Parm: url type
     */
    @JavascriptInterface
    public void goBrowser(String url, String type) {
        // Behaves the same as toBrowser, log text included, so the page can call either name.
        Log.e(TAG, "toBrowser  type=" + type + "   ,url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("1".equals(type)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mWebView.getContext().startActivity(intent);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new BKWebDialog(TelviRio.getInstance().getActivity(), url).show();
                }
            });

        }
    }

    /**
     * @Description: 切换账号
     */
    @JavascriptInterface
    public void toSwitchCount() {
        Log.e(TAG, "toSwitchCount  type=");

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before logout runs, and the dismiss is skipped when this
                // bridge was built without a dialog.
                if (mDialog!=null) {
                    mDialog.dismiss();
                }
                SDKManager.getInstance().sdkLogout();
            }
        });
    }

    /**
     * 关闭弹窗
     */
    @JavascriptInterface
    public void closePopup() {
        Log.e(TAG, "closePopup  关闭=");
        if (mDialog != null)
            mDialog.dismiss();

    }

    /**
     * 修改密码成功后h5通知原生修改
     */
    @JavascriptInterface
    public void afterWebPasswordChanged(String account,String newPsw){
        Log.e(TAG, "afterWebPasswordChanged  account=" + account);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The account and new password from the page are passed on unchanged to
                // SDKManager.updatePwd.
                SDKManager.getInstance().updatePwd(account,newPsw);
            }
        });
    }

    @JavascriptInterface
    public void showMediaTest() {
        Log.e(TAG, "showMediaTest  展示");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ApplovinManagerInf.getInstance().showMediaTest();
            }
        });


    }
}
