// Stands in for the R class an Android build generates for Glide's AAR resources (this Maven build
// packs none): ViewTarget keys its view tag with this id; the value is the app's id from its R.java.
package com.bumptech.glide;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int glide_custom_view_target_tag = 2131362240;

        private id() {
        }
    }
}
