package com.telvirio.plugin.listener;

import com.telvirio.plugin.manager.AdmobManagerInf;

public interface AdInf {
    /**
     * 广告状态回调
     * @param state 广告状态
     */
    void adState(AdmobManagerInf.State state);
}
