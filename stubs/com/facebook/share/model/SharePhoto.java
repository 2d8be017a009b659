// Stand-in for the Facebook Android SDK (com.facebook:facebook-share): SharePhoto, one photo of a
// SharePhotoContent, made with its Builder.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    /**
     * Keeps only the bitmap, with no getter, unlike the SDK.
     */
    private final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
