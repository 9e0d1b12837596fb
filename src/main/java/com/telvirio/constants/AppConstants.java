/*
 * Holds process-wide state in public static fields that other classes read and write directly.
 * This covers the signed-in user's identity strings, pay and order records, a cached pay object, a
 * visitor login response, floating-view settings, a login ban flag and an app id. This class only
 * supplies defaults, so each value is whatever its last writer set.
 */
package com.telvirio.constants;

import com.telvirio.data.PayInfo;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

    public static final int DEFAULT_CALL_CODE = 10000;

    public static boolean openGooglePay = false;

    public static Map<String, String> orderIds = new HashMap<>();

    public static String FIRST_LG_KEY = "first_lg_time";
    public static String PAY_KEY = "recently_pay_type";
    public static String recently_pay = "";

    /**
     * User fields default to empty strings, not null, so readers see "" until some code assigns
     * them.
     */
    public static String uid = "";
    public static String uname = "";
    public static String first_login = "";
    public static String reg_time = ""; //当前用户注册时间
    public static String login_time = "";
    public static String reg_type = "";
    public static String reg_ver = "";
    public static String game_reg_time = "";
    public static String game_reg_ver = "";

    public static PayInfo cachePayInfo = null;

    public static BaseBean<LoginBean> visitorLoginBean = null;

    public static String float_url = "";
    public static String float_img = "";
    public static boolean isCreateFloatView = false;
    public static boolean banLogin = false;

    public static String appId = "";

    public static final String TAG_VISITOR = "visitor";
    public static final String TAG_FACEBOOK = "facebook";
    public static final String TAG_GOOGLE = "google";

    public static final String TAG_NAVER = "naver";

    public static final String TAG_ONESTORE = "onestore";

    public static String platformUrl = "";

}
