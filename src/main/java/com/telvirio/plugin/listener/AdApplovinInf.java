/*
 * Callback through which an Applovin manager reports each ad state change back to the code that
 * asked for the ad.
 */
package com.telvirio.plugin.listener;

import com.telvirio.plugin.manager.ApplovinManagerInf;

public interface AdApplovinInf {
    /**
     * 广告状态回调
     * @param state 广告状态
     */
    void adState(ApplovinManagerInf.State state);
}
