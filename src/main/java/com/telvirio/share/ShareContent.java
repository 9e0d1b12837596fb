/*
 * Wraps exactly one link, photo or video builder behind the private Share marker interface. The
 * constructor is private, so a ShareContent can only come from a builder's build method, which
 * passes the builder itself. getShareContent hands that same builder back, and the caller reads
 * its public mUrl or mUri.
 */
package com.telvirio.share;

import android.net.Uri;

/**
 * 分享源
 */
public class ShareContent {

    private Share mShare;

    private ShareContent(Share share){
        this.mShare = share;
    }

    /**
     * The cast to T is unchecked, so the caller must ask for the builder type that was actually
     * built; for example, content built by LinkBuilder and assigned as a PhotoBuilder fails with
     * ClassCastException at that assignment.
     */
    public <T> T getShareContent(Class<T> cla){
        return (T)mShare;
    }

    private interface Share{

    }

    public  static class LinkBuilder implements Share{
        public String mUrl;
        public LinkBuilder(String url){
            this.mUrl = url;
        }
        public ShareContent build(){
            return new ShareContent(this);
        }
    }

    public  static class PhotoBuilder implements Share{
        public Uri mUri;
        public PhotoBuilder(Uri uri){
            this.mUri = uri;
        }
        public ShareContent build(){
            return new ShareContent(this);
        }
    }

    public  static class VideoBuilder implements Share{
        public Uri mUri;
        public VideoBuilder(Uri uri){
            this.mUri = uri;
        }
        public ShareContent build(){
            return new ShareContent(this);
        }
    }
}
