/*
 * Describes one game role as a set of string values, filled through chained setters, read back
 * through getters and dumped on one line by toString for logs. The class also carries static
 * strings that name role events; they belong to no instance and are not final, so any code can
 * reassign them.
 */
package com.telvirio.data;

public class RoleInfo {

    /**
     * Every field, including level, balance and VIP, is kept as an unparsed string; no setter
     * checks format or range, and unset fields stay null.
     */
    private String roleid;//角色ID
    private String sceneid;//游戏场景ID
    private String rolename;//角色名称
    private String rolelevel;//角色等级
    private String serverid;//游戏大区ID
    private String servername;//游戏大区名称
    private String balance;//角色拥有的游戏币数量
    private String vip;//VIP等级
    private String partyname;//所属帮派名称
    private String rolectime;//创建角色时间
    private String roleLeveltime;//角色等级变化时间

    public String getBalance() {
        return balance;
    }

    /**
     * Getter names follow the setter names rather than the field names, e.g. getPartyName returns
     * partyname.
     */
    public String getPartyName() {
        return partyname;
    }

    public String getRoleLevel() {
        return rolelevel;
    }

    public String getRoleLevelTime() {
        return roleLeveltime;
    }

    public String getRoleName() {
        return rolename;
    }

    public String getRolecTime() {
        return rolectime;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getSceneId() {
        return sceneid;
    }

    public String getServerId() {
        return serverid;
    }

    public String getServerName() {
        return servername;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Each setter stores its argument and returns this, so calls chain, e.g. new
     * RoleInfo().setRoleId("7").setRoleLevel("12") yields one object with both fields set.
     */
    public RoleInfo setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public RoleInfo setPartyName(String partyname) {
        this.partyname = partyname;
        return this;
    }

    public RoleInfo setRoleId(String roleid) {
        this.roleid = roleid;
        return this;
    }

    public RoleInfo setRoleLevel(String rolelevel) {
        this.rolelevel = rolelevel;
        return this;
    }

    public RoleInfo setRoleLevelTime(String roleLeveltime) {
        this.roleLeveltime = roleLeveltime;
        return this;
    }

    public RoleInfo setRoleName(String rolename) {
        this.rolename = rolename;
        return this;
    }

    public RoleInfo setRolecTime(String rolectime) {
        this.rolectime = rolectime;
        return this;
    }

    public RoleInfo setSceneId(String sceneid) {
        this.sceneid = sceneid;
        return this;
    }

    public RoleInfo setServerId(String serverid) {
        this.serverid = serverid;
        return this;
    }

    public RoleInfo setServerName(String servername) {
        this.servername = servername;
        return this;
    }

    public RoleInfo setVip(String vip) {
        this.vip = vip;
        return this;
    }

    public static String SERVER_LIST = "serverList";
    public static String ROLE_LOGIN = "roleLogin";
    public static String CREATE_ROLE = "createRole";
    public static String LEVEL_UP = "levelUp";
    public static String ENTER_GAME = "enterGame";
    public static String ROLE_PAGE = "rolePage";
    public static String ENTER_SERVER = "enterServer";

    @Override
    public String toString() {
        // Fields print in a fixed order starting with sceneid; a null field prints as the text
        // null, and labels such as roleId differ in casing from field names such as roleid.
        return "RoleInfo{" +
                "sceneid='" + sceneid + '\'' +
                ", roleId='" + roleid + '\'' +
                ", roleName='" + rolename + '\'' +
                ", roleLevel='" + rolelevel + '\'' +
                ", serverid='" + serverid + '\'' +
                ", serverName='" + servername + '\'' +
                ", balance='" + balance + '\'' +
                ", vip='" + vip + '\'' +
                ", partyname='" + partyname + '\'' +
                ", rolectime='" + rolectime + '\'' +
                ", roleLeveltime='" + roleLeveltime + '\'' +
                '}';
    }
}
