/*
 * Describes an update check: whether a new version exists, its URL, the change text, the update
 * type, and an announcement URL with its status. The constructor sets every field except title,
 * which has no setter, so getTitle returns null on instances built here.
 */
package com.telvirio.protocol.bean;

public class UpdateBean {
    private boolean newversion;
    private String title;
    private String versionurl;
    private String updatecontent;
    private int updatetype;
    private String announcementurl;
    private String announcemenstatus;

    /**
     * Parameters run newversion, versionUrl, content, updatetype, announcementurl,
     * announcemenstatus, and content fills updatecontent.
     */
    public UpdateBean(boolean newversion,String versionUrl,String content, int updatetype,String announcementurl,String announcemenstatus) {
        this.newversion = newversion;
        this.versionurl = versionUrl;
        this.updatecontent = content;
        this.updatetype = updatetype;
        this.announcementurl = announcementurl;
        this.announcemenstatus = announcemenstatus;
    }

    public String getAnnouncemenstatus() {
        return announcemenstatus;
    }

    public String getAnnouncementurl() {
        return announcementurl;
    }

    public boolean getNewversion() {
        return newversion;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public String getVersionurl() {
        return versionurl;
    }


}
