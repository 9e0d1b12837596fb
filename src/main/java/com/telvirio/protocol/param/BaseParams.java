/*
 * Holds the common request fields, filling them from three sources: the constructor arguments, the
 * default Locale, and a DeviceUtil observer callback. The constructor sets appid, ver and lang,
 * then registers the object with DeviceUtil. From then on, update copies screen, IDs, root flag,
 * OS, model, package and app version into the fields, and it overwrites them on every call. The
 * setters cover the values the device cannot supply and return this so calls can be chained.
 * toString prints most fields but leaves out lang, adid, adsdk, distinct_id and appsflyer_id.
 */
package com.telvirio.protocol.param;

import observer.DeviceInfoObserver;

import app.util.DeviceUtil;

import java.util.Locale;

public class BaseParams implements DeviceInfoObserver {
    private String device = "1";
    private String screen;
    private String oaid = "";
    private String imei;
    private String serial;
    private String udid;
    private String iscrack;
    private String lang = "";
    private String sysversion;
    private String imsi;
    private String systeminfo;
    private String issimulator;
    private String mac;
    private String model;
    private String ua;
    private String apkname;
    private String pkversion;
    private String sdkversion = "2.0.7";
    /**
     * Fixed once, when the object is built, as the current epoch milliseconds in decimal text;
     * nothing shown here renews it, so every use of one instance carries the same requestid.
     */
    private String requestid = System.currentTimeMillis()+"";
    private String appid;
    private String token;
    private String uid = "";
    private String ver;
    private String adid = "";
    private String adsdk = "1";
    private String distinct_id;
    private String appsflyer_id;


    public String getDistinct_id() {
        return distinct_id;
    }

    public String getIssimulator() {
        return issimulator;
    }

    /**
     * Each setter stores its argument as given, including null, and returns this for chaining.
     */
    public BaseParams setAdid(String adid) {
        this.adid = adid;
        return this;
    }

    public BaseParams setAppsflyer_id(String appsflyer_id) {
        this.appsflyer_id = appsflyer_id;
        return this;
    }

    public BaseParams setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
        return this;
    }

    /**
     * update assigns issimulator from DeviceUtil as well, so a value set here is replaced the next
     * time update runs.
     */
    public BaseParams setIssimulator(String issimulator) {
        this.issimulator = issimulator;
        return this;
    }

    public BaseParams setToken(String token) {
        this.token = token;
        return this;
    }

    public BaseParams setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public BaseParams(String appid, String ver) {
        this.appid = appid;
        this.ver = ver;
        // Language plus "-" plus the lowercased country: the locale en_US gives "en-us", and a
        // locale with no country gives "en-".
        this.lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry().toLowerCase();
        // Registration comes last so that appid, ver and lang are already set if DeviceUtil calls
        // update on this object right away.
        DeviceUtil.getInstance().addListener(this, true);
    }


    @Override
    public String toString() {
        // Only the fields listed here appear, so lang, adid, adsdk, distinct_id and appsflyer_id
        // never show in this text.
        return "BaseParams{" +
                "device='" + device + '\'' +
                ", screen='" + screen + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", serial='" + serial + '\'' +
                ", udid='" + udid + '\'' +
                ", iscrack='" + iscrack + '\'' +
                ", imsi='" + imsi + '\'' +
                ", systeminfo='" + systeminfo + '\'' +
                ", sysversion='" + sysversion + '\'' +
                ", issimulator='" + issimulator + '\'' +
                ", mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", ua='" + ua + '\'' +
                ", apkname='" + apkname + '\'' +
                ", pkversion='" + pkversion + '\'' +
                ", sdkversion='" + sdkversion + '\'' +
                ", requestid='" + requestid + '\'' +
                ", appid='" + appid + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", ver='" + ver + '\'' +
                '}';
    }

    @Override
    public void update(DeviceUtil device) {
        screen = device.getScreenResolution();
        imei = device.getDeviceId();
        serial = device.getSimSerialNumber();
        udid = device.getDeviceUuid();
        // The rooted check becomes the string "1" for true and "0" for false.
        iscrack = device.isRooted() ? "1" : "0";
        imsi = device.getSubscriberId();
        systeminfo = device.getOsAndModel();
        sysversion = device.getOsVersion();
        issimulator = device.getEmulatorFlag();
        mac = device.getMacAddress();
        model = device.getModel();
        ua = device.getExtraInfo();
        pkversion = device.getAppVersion();
        apkname = device.getPackageName();
    }
}
