// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Keeps the request, caller context and listener and builds a new controller from them. Unlike
 * Fresco's builder, it has no low-res or first-available requests and no tap-to-retry.
 */
public class PipelineDraweeControllerBuilder {
    private final Context mContext;
    private Object mCallerContext;
    private ImageRequest mImageRequest;
    private ControllerListener<? super ImageInfo> mControllerListener;

    PipelineDraweeControllerBuilder(Context context) {
        mContext = context;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build());
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        mImageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setCallerContext(Object callerContext) {
        mCallerContext = callerContext;
        return this;
    }

    /**
     * A new controller is built every time, so the old one is not reused.
     */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> controllerListener) {
        mControllerListener = controllerListener;
        return this;
    }

    /**
     * Animated images (GIF, WebP) show their first frame here, so there is nothing to play.
     */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(mContext.getResources(), mImageRequest, mCallerContext, mControllerListener);
    }
}
