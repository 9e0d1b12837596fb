// Plain stand-in for Facebook's ShareContent: what a ShareDialog publishes.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    /** The link or media this content publishes. */
    public abstract Uri sharedUri();
}
