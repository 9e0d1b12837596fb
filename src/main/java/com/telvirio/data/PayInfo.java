/*
 * Plain holder of one purchase's fields, with a getter and a setter for each except serverName,
 * which has only a setter. setBillno, setCurrency and setPayType return this so they can be
 * chained; the other setters return nothing. Every value is stored exactly as given.
 */
package com.telvirio.data;

/**
 * One purchase as the game asked for it, plus the order id (billno) and pay way once known.
 * Kept as JSON in the order cache.
 */
public class PayInfo {
    /**
     * Amounts stay Strings; nothing here parses, rounds or checks them.
     */
    private String amount;
    private String producatId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String billno;
    private String extrainfo;
    private String currency;
    private String subject;
    private String description;
    private String payType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProducatId() {
        return producatId;
    }

    public void setProducatId(String producatId) {
        this.producatId = producatId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * No getter reads serverName back, so it only leaves this object where the whole object is
     * serialized.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBillno() {
        return billno;
    }

    /**
     * Returns this so the order fields can be set in one chain, e.g.
     * info.setBillno(id).setCurrency(c).setPayType(t).
     */
    public PayInfo setBillno(String billno) {
        this.billno = billno;
        return this;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getCurrency() {
        return currency;
    }

    public PayInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayType() {
        return payType;
    }

    public PayInfo setPayType(String payType) {
        this.payType = payType;
        return this;
    }
}
