// Plain stand-in for Facebook's ShareDialog: opens the stand-in share screen for a result; the result comes
// back through the host activity's onActivityResult to the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).register(REQUEST_CODE, callback,
                data -> new Sharer.Result(data.getStringExtra(FacebookActivity.POST_ID)));
    }

    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putExtra(FacebookActivity.ACTION, FacebookActivity.ACTION_SHARE)
                .putExtra(FacebookActivity.URI, content.sharedUri()), REQUEST_CODE);
    }
}
