/*
 * Wraps the Facebook share dialog behind one process-wide instance. A caller passes an activity, a
 * ShareType and a URI; the URI is wrapped into link, photo or video share content and the dialog
 * is shown. One CallbackManager is created on the first accepted share and reused by later calls.
 * The host activity must forward its results through onActivityResult so the dialog's callback
 * reaches the optional BKListener. Calls less than three seconds apart are dropped.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.listener.BKListener;
import com.telvirio.share.ShareType;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import app.log.DebugLogger;

public class ShareManager {

    final String TAG = "ShareManager";
    /**
     * Wall-clock millis of the last accepted share; the starting 0 lets the first call through.
     */
    long lastShareTime = 0;

    /**
     * Null until the first share that passes the time check, so onActivityResult does nothing
     * before then.
     */
    CallbackManager callbackManager;

    /**
     * The holder class is initialised by the JVM on first use, so the instance is created lazily
     * and only once.
     */
    public static ShareManager getInstance() {
        return ShareManager.SBuilder.INSTANCE;
    }


    public void init(Application application) {

    }


    /**
     * The FacebookCallback registered in share is delivered through this forwarding, so the
     * listener hears nothing if the activity never calls it.
     */
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    public synchronized void share(final Activity act, ShareType type, ShareContent shareContent) {
    }

    /**
     * Synchronized on the singleton, so the time check and its update cannot interleave between
     * threads. Example: a call at 10000 ms after one at 8000 ms is dropped (2000 < 3000), while
     * one at 11000 ms goes ahead.
     */
    public synchronized void share(final Activity act, ShareType type, Uri uri, final BKListener listener) {
        // Ignore repeated share requests within 3 seconds
        if (System.currentTimeMillis() - lastShareTime < 3000) {
            return;
        }
        // Stamped before the content is built, so a request whose type yields no content still
        // blocks the next three seconds.
        lastShareTime = System.currentTimeMillis();
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        ShareContent shareContent = null;
        // Any type without a case here leaves shareContent null, and the method returns without
        // showing a dialog.
        switch (type) {
            case URL:
                shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(uri)
                        .build();
                break;
            case PIC:
                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(uri)
                        .build();
                shareContent =  new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                break;
            case VIDEO:
                // The video URI is passed as a local URL, while the photo case passes its URI as
                // an image URL.
                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(uri)
                        .build();
                shareContent = new ShareVideoContent.Builder()
                        .setVideo(shareVideo)
                        .build();
                break;
        }
        if (shareContent == null) {
            return;
        }




        ShareDialog shareDialog = new ShareDialog(act);
        // A new dialog registers on the shared callbackManager on each call. Success reports
        // "share success", cancel and error both go to onFail, and the listener may be null.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        if (listener != null) {
                            listener.onSuccess("share success");
                        }
                        // The toast text is looked up by resource name through ResUtil.
                        Toast.makeText(act, ResUtil.getString(act, "bk_share_success"), Toast.LENGTH_SHORT).show();
                        DebugLogger.getInstance().debug(TAG, "onSuccess", GsonUtil.getInstance().toJson(result));
                    }

                    @Override
                    public void onCancel()  {
                        if (listener != null) {
                            listener.onFail("share onCancel");
                        }
                        DebugLogger.getInstance().debug(TAG, "onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (listener != null) {
                            listener.onFail(error.getMessage());
                        }
                        DebugLogger.getInstance().debug(TAG, "onError", error.getMessage());
                    }
                });
        shareDialog.show(shareContent);


    }


    private static class SBuilder {
        public static final ShareManager INSTANCE = new ShareManager();
    }
}
