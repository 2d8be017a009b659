// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    final Uri mSourceUri;
    ResizeOptions mResizeOptions;

    private ImageRequestBuilder(Uri uri) {
        mSourceUri = uri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        mResizeOptions = resizeOptions;
        return this;
    }

    /**
     * Images here are always decoded whole, so progressive rendering has nothing to show early.
     */
    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        // The flag is dropped and the request has no getter for it, while Fresco stores it.
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
