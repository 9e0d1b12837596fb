/*
 * Holds the account state after a login: user name, JWT string, uid, token and game-registration
 * details, plus announcements as NoticeInfo items and a list of bound entries. The constructor
 * sets only uname and the JWT string. Six fields have chained setters, and the rest have getters
 * only, so on an instance built here they keep their defaults.
 */
package com.telvirio.protocol.bean;

import java.util.List;

public class LoginBean {
    private String validjwtstring;
    private String time;
    private long reg_time;

    /**
     * Defaults to "9999999", so getUid returns that string rather than null until the field is
     * replaced.
     */
    private String uid = "9999999";
    private String visitor;
    private String nickname;
    private String first_login;
    /**
     * is_first is an int while first_login is a String; each has its own getter.
     */
    private int is_first;
    private String float_url;
    private String float_img;
    private String third;
    private String reg_ver;
    private String game_reg_time;
    private String game_reg_ver;
    private String gametoken;

    private String uname;
    private String password;
    private String token;

    private String pay_ratio_status;
    private int pay_ratio_day;
    private String register_ratio_status;
    private int register_ratio_day;
    /**
     * Neither list has a setter and both start null, so callers must check before iterating.
     */
    private List<NoticeInfo> announcement;
    private List<String> bindArr;

    /**
     * The second argument fills validjwtstring, which getValidJwtString reads back.
     */
    public LoginBean(String uname, String validjwt) {
        this.uname = uname;
        this.validjwtstring = validjwt;
    }

    public List<NoticeInfo> getAnnouncement() {
        return announcement;
    }

    public List<String> getBindArr() {
        return bindArr;
    }

    public String getFirst_login() {
        return first_login;
    }

    public String getFloat_img() {
        return float_img;
    }

    public String getFloat_url() {
        return float_url;
    }

    public String getGame_reg_time() {
        return game_reg_time;
    }

    public String getGame_reg_ver() {
        return game_reg_ver;
    }

    public String getGametoken() {
        return gametoken;
    }

    public int getIs_first() {
        return is_first;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPay_ratio_day() {
        return pay_ratio_day;
    }

    public String getPay_ratio_status() {
        return pay_ratio_status;
    }

    /**
     * Reads the password field; this getter and setPwd use a shorter name than the field.
     */
    public String getPwd() {
        return password;
    }

    public long getReg_time() {
        return reg_time;
    }

    public String getReg_ver() {
        return reg_ver;
    }

    public int getRegister_ratio_day() {
        return register_ratio_day;
    }

    public String getRegister_ratio_status() {
        return register_ratio_status;
    }

    public String getThird() {
        return third;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getValidJwtString() {
        return validjwtstring;
    }

    public String getVisitor() {
        return visitor;
    }


    /**
     * Each setter returns this, so calls chain, for example new LoginBean(name,
     * jwt).setPwd(p).setThird(t).
     */
    public LoginBean setFirst_login(String first_login) {
        this.first_login = first_login;
        return this;
    }


    public LoginBean setGame_reg_time(String game_reg_time) {
        this.game_reg_time = game_reg_time;
        return this;
    }

    public LoginBean setGame_reg_ver(String game_reg_ver) {
        this.game_reg_ver = game_reg_ver;
        return this;
    }

    public LoginBean setPwd(String password) {
        this.password = password;
        return this;
    }

    public LoginBean setReg_ver(String reg_ver) {
        this.reg_ver = reg_ver;
        return this;
    }

    public LoginBean setThird(String third) {
        this.third = third;
        return this;
    }

    /**
     * One announcement entry with a link, a title and a title image, exposed through getters only.
     */
    public static class NoticeInfo {
        private String acurl;
        private String title;
        private String title_img;

        public String getAcurl() {
            return acurl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }
    }
}
