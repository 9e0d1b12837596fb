// Plain stand-in for Facebook's SharePhotoContent.
package com.facebook.share.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public Uri sharedUri() {
        // Only the first photo is shared, unlike the SDK, which shares all.
        return photos.isEmpty() ? null : photos.get(0).imageUrl;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
