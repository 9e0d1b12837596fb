/*
 * Routes SDK server calls. postByRsa maps each SDKType to its relative API path and sends the
 * parameters through ApiConfig's encrypted post, and the result arrives at the given BaseCallback.
 * One shared instance is held by the nested holder class.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;

import com.telvirio.baselib.network.ApiConfig;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.plugin.manager.tool.SDKType;

public class HttpManager {

    public static HttpManager getInstance() {
        return HttpManagerBuilder.INSTANCE;
    }

    /**
     * Same call shape as postRequestByRsa, but through ApiConfig.postPlain.
     */
    private <T> void postRequest(Activity context, String url, Object params, BaseCallback classCallback) {
        ApiConfig.getInstance().postPlain(context, url, params, classCallback);
    }

    private <T> void postRequestByRsa(Activity context, String url, Object params, BaseCallback classCallback) {
        ApiConfig.getInstance().postEncrypted(context, url, params, classCallback);
    }

    public <T> void postByRsa(SDKType type, Activity activity, Object param, BaseCallback baseCallback) {
        // A type with no case below leaves url empty, and the request is still sent with that
        // empty path.
        String url = "";
        // Each case breaks after setting url, so exactly one path is chosen per type. Paths are
        // sent exactly as written, including their mixed letter case.
        switch (type) {
            case SDK_CONFIG:
                url = "/api/Common/sdkConfig";
                break;
            case SDK_INIT:
                url = "/api/Common/SdkInit";
                break;
            case SDK_UPDATE:
                url = "/api/Common/SdkUpdate";
                break;
            case SDK_LOGIN:
                url = "/api/Accounts/Login";
                break;
            case SDK_REGISTER:
                url = "/api/Accounts/Register";
                break;
            case SDK_PAY_TYPE:
                url = "/api/order/GetPay";
                break;
            case SDK_PAY_GET:
                url = "/api/order/CenterToPay";
                break;
            case SDK_PAY_BACK:
                url = "/api/order/orderInform";
                break;
            case SDK_GET_CODE:
                url = "/api/common/requestCode";
                break;
            case SDK_RESET_PWD:
                url = "/api/common/ResetPwd";
                break;
            case SDK_UP_ROLE:
                url = "/api/Rolemember/Roleinfo";
                break;
            case SDK_LOGOUT:
                url = "/api/Common/loginOut";
                break;
            case SDK_EXIT:
                url = "/api/Common/dropOut";
                break;
            case SDK_BIND_EMAIL:
                url = "/api/common/bindingEmail";
                break;
            case SDK_QUERY_ORDER:
                url = "/api/member/demandorder";
                break;
            case SDK_BIND_ACCOUNT:
                url = "/api/Member/bindingUserStatusNew";
                break;
            case SDK_ORDER_ERR:
                url = "/api/member/orderInformerror";
                break;
            case SDK_PAY_HISTORY_QUERY:
                url = "/api/order/ordersHistory";
                break;
            case SDK_PAY_REPORT_QUERY:
                url = "/api/order/payAdvertising";
                break;
            case SDK_DEL_ACCOUNT:
                url = "/api/Common/unregisteredOut";
                break;
            case SDK_INIT_ERR:
                url = "/api/member/Initerror";
                break;
            case SDK_PRE_REGISTER:
                url = "/api/order/preregistrationOrder";
                break;
            case SDK_EVENT:
                url = "/api/common/registrationConversion";
                break;
        }
        // Every type, whether or not it is mapped, goes through the encrypted post.
        postRequestByRsa(activity, url, param, baseCallback);
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class HttpManagerBuilder {
        public static final HttpManager INSTANCE = new HttpManager();
    }
}
