// Plain stand-in for Facebook's Sharer.
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
