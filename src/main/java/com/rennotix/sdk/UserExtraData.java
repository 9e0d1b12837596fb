/*
 * Holds one role snapshot that the game fills with setters and passes through
 * U8Platform.submitExtraData, which hands it to the channel's user plug-in on the main thread. It
 * is a plain mutable bean with no checks. Unset numbers read as 0 and unset strings as null.
 */
package com.rennotix.sdk;

/**
 * Role data the game reports (dataType: 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit).
 */
public class UserExtraData {

    /**
     * Which event this snapshot reports, per the codes in the class comment; nothing checks the
     * range, so any int is kept as given.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * The level travels as text, unlike vipLevel and diamond, which are ints.
     */
    private String roleLevel;
    /**
     * A numeric server id here, while PoolPayInfo carries its server id as a String.
     */
    private int serverID;
    private String serverName;
    /**
     * Kept as a raw long; this class sets no unit or range for it, and the same holds for
     * changeTime.
     */
    private long registTime;
    private long changeTime;
    private String custom;
    private String roleSex;
    private String partyName;
    private String roleType;
    private int vipLevel;
    private int diamond;
    private String moneyType;
    /**
     * Kept as a long rather than an int, so values above 2147483647 fit.
     */
    private long battle;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRegistTime() {
        return registTime;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setRoleSex(String roleSex) {
        this.roleSex = roleSex;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public long getBattle() {
        return battle;
    }

    public void setBattle(long battle) {
        this.battle = battle;
    }
}
