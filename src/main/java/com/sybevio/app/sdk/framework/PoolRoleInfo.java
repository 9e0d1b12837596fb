/*
 * Mutable holder for the role data that the game passes through PoolSdkHelper.submitRoleData to
 * the channel. Nine of the fields are strings, so numbers such as level or diamond travel as text,
 * and three are longs that stay 0 until they are set. verboseInfo renders all twelve fields as one
 * line of text.
 */
package com.sybevio.app.sdk.framework;

/**
 * Role data the game submits. callType: "1" enter game, "2" create role, "3" level up.
 */
public class PoolRoleInfo {
    /**
     * Kept as a string, so a channel compares against "1", "2" or "3", not the numbers.
     */
    private String callType;
    private String roleID;
    private String roleName;
    /**
     * Text, not a number: a channel needing arithmetic has to parse it.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String diamond;
    private String vipLevel;
    private String partyName;
    /**
     * 0 when never set; no unit is fixed here.
     */
    private long roleCTime;
    private long roleChangeTime;
    /**
     * Defaults to 0, so an unset power can't be told apart from a real zero.
     */
    private long power;

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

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

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public long getRoleChangeTime() {
        return roleChangeTime;
    }

    public void setRoleChangeTime(long roleChangeTime) {
        this.roleChangeTime = roleChangeTime;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public String verboseInfo() {
        // String concatenation prints an unset field as "null", for example "roleName=null".
        return "PoolRoleInfo{callType=" + callType + ", roleID=" + roleID + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName
                + ", diamond=" + diamond + ", vipLevel=" + vipLevel + ", partyName=" + partyName
                + ", roleCTime=" + roleCTime + ", roleChangeTime=" + roleChangeTime + ", power=" + power + "}";
    }
}
