/*
 * Read-only holder of initialisation settings: a token, float and logo images, agreement texts,
 * login and service options, and a list of third-party entries. The class has no constructor or
 * setters, so on a plain instance the String and List getters return null.
 */
package com.telvirio.protocol.bean;

import java.util.List;

public class InitBean {
    private String token;
    /**
     * The int fields default to 0, so getUser_float and getOpenlogout return 0 when no value was
     * set.
     */
    private int user_float;
    private String float_img;
    private String useragree;
    private String agree;
    private String bannlogging;
    /**
     * Flags such as this one and bannlogging are kept as strings, so callers compare text rather
     * than booleans.
     */
    private String is_email_verify;
    private String login_config;
    private int openlogout;
    private List<String> third_party;
    private String logo_imgurl;
    private String customer_service;
    private String staff_service;
    private String service_count_down;

    public String getAgree() {
        return agree;
    }

    public String getBannlogging() {
        return bannlogging;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public String getFloat_img() {
        return float_img;
    }

    public String getIs_email_verify() {
        return is_email_verify;
    }

    public String getLogin_config() {
        return login_config;
    }

    public String getLogo_imgurl() {
        return logo_imgurl;
    }

    public int getOpenlogout() {
        return openlogout;
    }

    public String getService_count_down() {
        return service_count_down;
    }

    public String getStaff_service() {
        return staff_service;
    }

    public List<String> getThird_party() {
        return third_party;
    }

    public String getToken() {
        return token;
    }

    public int getUser_float() {
        return user_float;
    }

    public String getUseragree() {
        return useragree;
    }
}
