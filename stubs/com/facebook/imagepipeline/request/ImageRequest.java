// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// what to fetch (http/https, file or plain path, content://, res:///id) and at which size.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Keeps only the source URI and resize options, unlike Fresco's fuller request.
 */
public class ImageRequest {
    private final Uri mSourceUri;
    private final ResizeOptions mResizeOptions;

    protected ImageRequest(ImageRequestBuilder builder) {
        mSourceUri = builder.mSourceUri;
        mResizeOptions = builder.mResizeOptions;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }
}
