package com.telvirio.plugin.listener;

public interface NaverInf {
    /**
     * 登录结果
     * @param res 是否成功
     * @param info 成功时为 access token, 失败时为错误信息
     */
    void login(boolean res, String info);
}
