package com.sybevio.app.sdk.framework;

/**
 * An order created by the platform server.
 */
public class PoolPayOrderInfo {
    String queryId;
    String serverID;
    String postAmount;
    String roleID;

    /** The platform's order id. */
    public String getQueryId() {
        return queryId;
    }

    public String getServerID() {
        return serverID;
    }

    /** The amount to charge. */
    public String getPostAmount() {
        return postAmount;
    }

    public String getRoleID() {
        return roleID;
    }
}
