/*
 * Holds one payment request as plain strings that the game sets and PoolPayCreateOrder copies
 * field by field into the create-order body. There is no validation, and an unset field stays null
 * and is left out of that body. The product name, and the amount when the order has none, are read
 * again to pick a store product id.
 */
package com.sybevio.app.sdk.framework;

/**
 * A payment the game asks for.
 */
public class PoolPayInfo {
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * A String here while UserExtraData keeps the server id as an int; the order reply may replace
     * it.
     */
    private String serverID;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    /** Amount to charge, e.g. "4.99". */
    private String amount;
    private String exchange;
    /**
     * Sent to the server as custom; PoolPayListener's results carry this value back to the game.
     */
    private String custom;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Compared numerically against the product table, so "4.99" and "4.990" pick the same product;
     * a non-numeric value matches none.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
