package com.telvirio.protocol.bean;

/**
 * The exit dialog's advertisement: image URL and the URL it opens.
 */
public class ExitBean {
    private String advertising_img;
    private String advertising_url;

    public String getAdvertising_img() {
        return advertising_img;
    }

    public String getAdvertising_url() {
        return advertising_url;
    }
}
