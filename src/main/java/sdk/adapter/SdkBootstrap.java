/*
 * Holds one shared instance that, on request, posts the SDK-config call through HttpManager's RSA
 * post with the current TelviRio activity and no parameters. A 200 reply with data hands the
 * ConfigBean to SDKManager; any other reply or a transport failure is only logged. getAdId reads
 * the install's UUID from DeviceUtil and returns it as the advertising id.
 */
package sdk.adapter;

import com.google.gson.reflect.TypeToken;
import com.telvirio.TelviRio;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.ConfigBean;

import java.lang.reflect.Type;

import app.log.DebugLogger;
import app.util.DeviceUtil;

/**
 * Fetches the SDK config (agreement URLs, register switch) for SDKManager, and names the
 * advertising id put into reports.
 */
public class SdkBootstrap {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    public static SdkBootstrap getInstance() {
        return INSTANCE;
    }

    public void requestSdkConfig() {
        HttpManager.getInstance().postByRsa(SDKType.SDK_CONFIG, TelviRio.getInstance().getActivity(), null, new BaseCallback<BaseBean<ConfigBean>>() {
            @Override
            public Type getTypeInfo() {
                // Gson needs the full generic type BaseBean<ConfigBean> to parse the data field as
                // a ConfigBean and not as a raw map.
                return TypeToken.getParameterized(BaseBean.class, ConfigBean.class).getType();
            }

            @Override
            public void onResponse(BaseBean<ConfigBean> response, String rawData) {
                // Both checks must hold: a 200 code with null data goes to the else branch, so
                // this path never sets a null config on SDKManager.
                if (response.getCode() == 200 && response.getData() != null) {
                    SDKManager.getInstance().setConfigBean(response.getData());
                } else {
                    DebugLogger.getInstance().error("sdk config failed", response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                DebugLogger.getInstance().error("sdk config failed", t.getMessage());
            }
        });
    }

    /**
     * The device's stable id of this install, used as the advertising id in reports.
     */
    public String getAdId() {
        String id = DeviceUtil.getInstance().getDeviceUuid();
        // Null becomes an empty string, so reports always get a non-null id.
        return id == null ? "" : id;
    }
}
