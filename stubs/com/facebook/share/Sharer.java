// Stand-in for the Facebook Android SDK (com.facebook:facebook-share): Sharer and its Result,
// which a share dialog hands to FacebookCallback.onSuccess.
package com.facebook.share;

public interface Sharer {

    /**
     * Has no getPostId, unlike the SDK.
     */
    final class Result {
        public Result() {
        }
    }
}
