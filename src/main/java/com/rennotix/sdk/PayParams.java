/*
 * Mutable holder for one purchase, filled through setters and read by the channel's pay call.
 * Every field is a String, level and amount included, so number formatting is up to the caller.
 * The adapter copies each value unchanged, so an unset field reaches the Pool pay info as null.
 * userId and timestamp have setters only.
 */
package com.rennotix.sdk;

/**
 * One purchase as the game asks for it.
 */
public class PayParams {

    private String userId;
    private String playerId;
    private String playerName;
    /**
     * A string, copied unchanged into the Pool role level.
     */
    private String playerLevel;
    private String productId;
    private String productName;
    private String productDesc;
    private String serverId;
    private String serverName;
    /**
     * Sent to Pool as the amount exactly as written, with no parsing or unit change.
     */
    private String postAmount;
    private String timestamp;
    /**
     * Set as the Pool order's custom value; onPaySuccess reports the custom string that Pool hands
     * back.
     */
    private String custom;
    /**
     * Passed to Pool unchanged, like the amount.
     */
    private String exchange;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPostAmount() {
        return postAmount;
    }

    public void setPostAmount(String postAmount) {
        this.postAmount = postAmount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
