// Plain stand-in for Facebook's ShareVideoContent.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideoContent extends ShareContent {
    private final ShareVideo video;

    private ShareVideoContent(ShareVideo video) {
        this.video = video;
    }

    /**
     * The Facebook SDK has no sharedUri; this stub's version returns the video's local URI, or
     * null without a video.
     */
    @Override
    public Uri sharedUri() {
        return video == null ? null : video.localUrl;
    }

    public static class Builder {
        private ShareVideo video;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(video);
        }
    }
}
