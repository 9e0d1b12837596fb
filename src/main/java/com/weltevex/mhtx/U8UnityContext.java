/*
 * Bridges a Unity game to a U8-style platform SDK, as the activity the game's C# side calls into
 * and reports back to. onCreate registers a single U8InitListener whose SDK callbacks (init,
 * login, account switch, logout, forced relogin) are turned into JSON strings and sent to the
 * Unity game object via sendCallback. Game-side calls (login, pay, submitExtraData, account
 * center, ads, news and others) are forwarded to U8Platform, with JSON arguments parsed into the
 * SDK's parameter objects first. Every Activity lifecycle and result callback is passed to U8SDK
 * before the superclass forwards it to the UnityPlayer. Static helpers read system properties by
 * reflection to tell emulators from real devices.
 */
package com.weltevex.mhtx;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.rennotix.sdk.PayParams;
import com.rennotix.sdk.ProductQueryResult;
import com.rennotix.sdk.U8SDK;
import com.rennotix.sdk.UserExtraData;
import com.rennotix.sdk.platform.U8ExitListener;
import com.rennotix.sdk.platform.U8InitListener;
import com.rennotix.sdk.platform.U8Platform;
import com.rennotix.sdk.plugin.U8User;
import com.rennotix.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class U8UnityContext extends UnityPlayerActivity {
    /**
     * Unity message targets; sendCallback and the listener use the same literal strings, so
     * renaming these constants alone changes nothing.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "SSSdkProxy";
    public static final String CALLBACK_INIT = "OnInitSuc";
    public static final String CALLBACK_INIT_FAIL = "OnInitFail";
    public static final String CALLBACK_LOGIN = "OnLoginSuc";
    public static final String CALLBACK_LOGOUT = "OnLogout";
    public static final String CALLBACK_PAY = "OnPaySuc";
    public static final String CALLBACK_RELOGIN = "OnForceRelogin";
    public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be registered here, before Unity can call initSDK or login, or their
        // results would have no receiver.
        this.init();
    }

    private void init() {
        U8Platform.getInstance().init(this, new U8InitListener() {
            public void onProductQueryResult(List<ProductQueryResult> list) {
            }

            public void onForceRelogin() {
                // Forwarded with no payload; sendCallback turns the null into an empty string.
                U8UnityContext.this.sendCallback("OnForceRelogin", null);
            }

            public void onShowADResult(int code, String msg) {
            }

            public void onSwitchAccount(UToken token) {
                // A null token only shows a toast; Unity gets no callback, so the game stays on
                // its current account.
                if (token == null) {
                    tip("切换帐号失败，请重试");
                    return;
                }

                sendLoginResult(token, true);
            }

            public void onPayResult(int code, String msg) {
                Log.d("U8SDK", "pay result. code:" + code + ";msg:" + msg);
            }

            public void onLogout() {
                U8UnityContext.this.sendCallback("OnLogout", null);
            }

            public void onLoginResult(int code, UToken token) {
                // Only code 4 (success) and code 5 (failure) are handled; any other code is
                // ignored without a callback.
                switch (code) {
                    // 登录成功
                    case 4: {
                        sendLoginResult(token, false);
                        break;
                    }
                    // 登录失败
                    case 5:
                        tip("登录失败");
                }
            }

            public void onInitResult(int code, String msg) {
                Log.d("U8SDK", "init result.code:" + code + ";msg:" + msg);
                // Codes other than 1 and 2 are only logged, so Unity hears nothing for them.
                switch (code) {
                    // 初始化失败
                    case 2: {
                        tip("初始化失败");
                        U8UnityContext.this.sendCallback("OnInitFail", null);
                        break;
                    }
                    // 初始化成功
                    case 1: {
                        // On success Unity receives, for example, {"channelKey":"<sub
                        // key>","extraData":""}; if put throws, the JSON sent may lack keys but
                        // the callback is still made.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("channelKey", U8UnityContext.this.getGameSubKey());
                            json.put("extraData", "");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        U8UnityContext.this.sendCallback("OnInitSuc", json.toString());
                        break;
                    }
                }
            }
        });
    }

    public void initSDK() {
        Log.d("U8SDK", "run initSDK");
        // Starts the SDK setup whose outcome arrives later in onInitResult above.
        U8Platform.getInstance().initSDK(this);
    }

    public void setupWithParams(String jsonData) {
        nativeLog("setupWithParams:" + jsonData);
        U8Platform.getInstance().setupWithParams(jsonData);
    }

    /**
     * On failure the JSON holds only "isSuc":false; the remaining token fields are added only when
     * the token reports success.
     */
    public void sendLoginResult(UToken token, boolean isSwitchAccount) {
        JSONObject json = new JSONObject();
        try {
            json.put("isSuc", token.isSuc());
            if (token.isSuc()) {
                json.put("isSwitchAccount", token.isSwitchAccount());
                json.put("isShowCenter", token.isShowCenter());
                json.put("userType", token.getUserType());
                json.put("openId", token.getOpenId());
                json.put("timestamp", token.getTimestamp());
                json.put("serverSign", token.getServerSign());
                json.put("subKey", token.getSubKey());
                json.put("extraData", token.getExtraData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Login and account-switch results both go to the same OnLoginSuc handler; the game tells
        // them apart by the isSwitchAccount field.
        sendCallback(U8UnityContext.CALLBACK_LOGIN, json.toString());
    }

    /**
     * 应用是否是调试模式
     */
    public static boolean isAppDebuggable(Context context)
    {
        try
        {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag from the manifest's ApplicationInfo; any exception is
            // treated as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    public void nativeLog(String message) {
        // 仅在可调试的应用中输出日志
        if(isAppDebuggable(this)){
            Log.d("U8_LOG_UNITY", message);
        }
    }

    public void login() {
        System.out.println("U8UnityContext----login");
        U8Platform.getInstance().login(this);
    }

    public void showAccountCenter() {
        U8Platform.getInstance().showAccountCenter();
    }

    public void logout() {
        U8Platform.getInstance().logout();
    }

    public void submitExtraData(String jsonData) {
        U8Platform.getInstance().submitExtraData(parseGameData(jsonData));
    }

    public void exit() {
        // The exit listener's onGameExit is empty, so the activity takes no action after the SDK
        // reports exit.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
            }
        });
    }

    public void pay(String jsonData) {
        U8Platform.getInstance().pay(this, parsePayParams(jsonData));
    }

    public boolean isSupportAccountCenter() {
       return  U8User.getInstance().isSupport("showAccountCenter");
    }

    public boolean isSupportExit() {
        return  U8User.getInstance().isSupport("exit");
    }

    public boolean isSupportLogout() {
        return  U8User.getInstance().isSupport("logout");
    }

    /**
     * Sends a message to the SSSdkProxy game object; null data becomes an empty string so Unity
     * always gets a string argument.
     */
    public void sendCallback(String event, String data) {
        if (data == null) {
            data = "";
        }
        UnityPlayer.UnitySendMessage("SSSdkProxy", event, data);
    }


    public String getGameSubKey() {
        return U8User.getInstance().getGameSubKey();
    }


    /**
     * Each getter throws JSONException when its key is missing or has the wrong type; the catch
     * then keeps the fields set so far and leaves the rest at their defaults, and the partial
     * object is still submitted. For example, with "serverName" absent, dataType through serverID
     * are set and every later field is left unset.
     */
    private UserExtraData parseGameData(String jsonData) {
        nativeLog("report data info: " + jsonData);
        UserExtraData extraData = new UserExtraData();
        try {
            JSONObject json = new JSONObject(jsonData);
            extraData.setDataType(json.getInt("dataType"));
            extraData.setRoleID(json.getString("roleID"));
            extraData.setRoleName(json.getString("roleName"));
            extraData.setRoleLevel(json.getString("roleLevel"));
            extraData.setServerID(json.getInt("serverID"));
            extraData.setServerName(json.getString("serverName"));
            extraData.setRegistTime(json.getLong("registTime"));
            extraData.setChangeTime(json.getLong("changeTime"));
            extraData.setCustom(json.getString("custom"));
            extraData.setRoleSex(json.getString("roleSex"));
            extraData.setPartyName(json.getString("partyName"));
            extraData.setRoleType(json.getString("roleType"));
            extraData.setVipLevel(json.getInt("vipLevel"));
            extraData.setDiamond(json.getInt("diamond"));
            extraData.setMoneyType(json.getString("moneyType"));
            extraData.setBattle(json.getLong("battle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraData;
    }

    /**
     * Same partial-fill behaviour as parseGameData, but any Exception is caught; the resulting
     * PayParams is passed to pay even if parsing stopped early.
     */
    private PayParams parsePayParams(String jsonData) {
        nativeLog("pay data info: " + jsonData);
        PayParams payParams = new PayParams();
        try {
            JSONObject json = new JSONObject(jsonData);
            payParams.setUserId(json.getString("userId"));
            payParams.setPlayerId(json.getString("playerId"));
            payParams.setPlayerName(json.getString("playerName"));
            payParams.setPlayerLevel(json.getString("playerLevel"));
            payParams.setProductId(json.getString("productId"));
            payParams.setProductName(json.getString("productName"));
            payParams.setProductDesc(json.getString("productDesc"));
            payParams.setServerId(json.getString("serverId"));
            payParams.setServerName(json.getString("serverName"));
            payParams.setPostAmount(json.getString("postAmount"));
            payParams.setTimestamp(json.getString("timestamp"));
            payParams.setCustom(json.getString("custom"));
            payParams.setExchange(json.getString("exchange"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payParams;
    }

    public String getDeviceInfo() {
        return getHandSetInfo();
    }

    /**
     * Notch 手机适配
     */
    public boolean isHairScreen() {
        System.out.println("U8UnityContext===isHairScreen");
        setLayoutParams();
        return U8Platform.getInstance().isHairScreen();
    }

    /**
     * Returns "0" for an emulator and "1" for a real device, as a string for the Unity side.
     */
    public String getSimulatorCode() {
        if (isAndroidEmulator()) {
            //模拟器
            return "0";
        } else {
            //真机
            return "1";
        }
    }


    public void copyTextToClipboard (String text) {
        System.out.println("text==="+text);
        // Clipboard access is posted to the UI thread, so the copy happens after this method
        // returns.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Plain-text clip labelled "playerId"; the label does not affect what is pasted.
                ClipData clipData = ClipData.newPlainText("playerId", text);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
    }

    /**
     * 未初始化直接退出
     */

    public void exitGame() {
        System.out.println("未初始化，退出游戏");
        // Finishes this activity directly, bypassing the SDK exit flow in exit().
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In each lifecycle override below, U8SDK is notified first; super then forwards the event
        // to the UnityPlayer.
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The SDK is torn down before super destroys the UnityPlayer.
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        U8SDK.getInstance().onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    private void tip(final String tip) {
        // Runs through the SDK's main-thread helper so the toast shows on the main thread whatever
        // thread the listener callback came from.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(U8UnityContext.this, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getHandSetInfo() {
        // Produces MODEL_SDKINT_RELEASE, e.g. "X1_33_13" for model X1 on API 33 running release
        // 13.
        String propertyInfo = android.os.Build.MODEL + "_"
                + android.os.Build.VERSION.SDK_INT + "_"
                + android.os.Build.VERSION.RELEASE;
        System.out.println("handSetInfo:" + propertyInfo);
        return propertyInfo;
    }

    // 判断是否是模拟器
    public static boolean isAndroidEmulator() {
        // True if any one of the three checks finds an x86 or native-bridge sign; all three must
        // fail for a real device.
        return isX86Cpu() || isSupportedNativeBridge() || isSupportX86CpuAbi();
    }

    // 是否支持"libnb.so"的模拟器就是利用nativebridge的方式进行模拟的
    public static boolean isSupportedNativeBridge() {
        // getString returns "unknown" when the property is unset, so only an exact "libnb.so"
        // value counts.
        return TextUtils.equals("libnb.so", getString("ro.dalvik.vm.native.bridge" ));
    }

    // 判断CPU的类型是否为X86
    private static boolean isX86Cpu() {
        return TextUtils.equals("x86", getString("ro.dalvik.vm.isa.arm"));
    }

    // 判断CPU的版本是否为X86
    private static boolean isSupportX86CpuAbi() {
        // 5.0以下读取cpu.abi和cpu.abi2
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21, both the system properties and the Build fields are checked, each
            // needing an exact "x86" match, case-insensitive for Build.
            return TextUtils.equals("x86", getString("ro.product.cpu.abi"))
                    || Build.CPU_ABI.equalsIgnoreCase("x86")
                    || TextUtils.equals("x86", getString("ro.product.cpu.abi2"))
                    || Build.CPU_ABI2.equalsIgnoreCase("x86");
        // 5.0以上获得的是abilist
        } else {
            // From API 21 the ABI lists are searched; the match must be exactly "x86", so a list
            // like ["arm64-v8a","x86_64"] returns false while ["armeabi-v7a","x86"] returns true.
            return binarySearch(getStringList("ro.product.cpu.abilist", ","), "x86")
                    || binarySearch(Build.SUPPORTED_ABIS, "x86")
                    || binarySearch(getStringList("ro.product.cpu.abilist32", ","), "x86")
                    || binarySearch(getStringList("ro.product.cpu.abilist64", ","), "x86");
        }
    }

    /**
     * 读取系统属性，读取失败时返回空字符串
     * @param property
     * @return
     */
    public static String getString(String property) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // Calls SystemProperties.get(key, def) reflectively; "unknown" comes back for unset
            // keys, while a reflection failure gives "".
            return (String) getMethod.invoke(clazz, property, "unknown");
        } catch (Exception e) {
            return "";
        }
    }

    public static String[] getStringList(String property, String regEx) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get, which returns "" for unset keys; that becomes an empty
            // array, while a reflection failure returns null, which binarySearch treats as no
            // match.
            Method getMethod = clazz.getMethod("get", String.class);
            Object value = getMethod.invoke(clazz, property);
            System.out.println("value==="+value);
            if( ((String)value).isEmpty()){
                return  new String[0];
            }
            return ((String)value).split(regEx);

        } catch (Exception e) {
            System.out.println("null");
            return null;
        }
    }

    // 判断指定的CPU是否存在
    private static boolean binarySearch(String[] array, String specification) {
        if (array == null) {
            return false;
        }
        // Arrays.binarySearch needs ascending order; a copy is sorted, since the caller's array
        // may be the system's own (Build.SUPPORTED_ABIS).
        array = array.clone();
        Arrays.sort(array);
        return Arrays.binarySearch(array, specification) >= 0;
    }


    /**
     * 打开公告
     */

    public void ShowLinkNews(){
        // The methods below only forward to U8Platform; their names match what the Unity side
        // calls.
        U8Platform.getInstance().ShowLinkNews();
    }

    /**
     * 打开客服界面
     */
    public void CustomerService(){
        U8Platform.getInstance().CustomerService();
    }

    public  void DeleteAccount(){
        U8Platform.getInstance().DeleteAccount();
    }


    public void  performAction(int actionCode) {

        android.util.Log.d("PerformAction", "performAction: actionCode = " + actionCode);
        // Only codes 1 (delete account) and 3 (customer service) do anything; any other code is
        // only logged.
        switch (actionCode){
            case 1:
                DeleteAccount();
                break;
            case 3:
                CustomerService();
                break;


            default:
                break;
        }

    }

    public void ShowLinkedGoogle() {
        U8Platform.getInstance().ShowLinkedGoogle();
    }


    public boolean getLinkedGoogleStatu() {
        return U8Platform.getInstance().getLinkedGoogleStatu();
    }

    /**
     * 展示广告
     */
    public void ShowAD(String adName){
        U8Platform.getInstance().ShowAD(adName);
    }

}
