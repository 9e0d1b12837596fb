/*
 * Callbacks through which a OneStore manager reports store setup, unconsumed purchases, payment
 * results and a service disconnect.
 */
package com.telvirio.plugin.listener;

import java.util.List;

public interface OneStoreInitInf {
    /**
     * 商店初始化结果
     */
    void onSetupFinished(boolean res, String des);

    /**
     * 未消耗的购买记录，交给服务端
     */
    void noticeHistoryToServer(List<String> purchases);

    /**
     * 支付结果, json 为购买凭证或失败信息
     */
    void payResult(boolean isConfirm, String json);

    void onServiceDisconnected();
}
