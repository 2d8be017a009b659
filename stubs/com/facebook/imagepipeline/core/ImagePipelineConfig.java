// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// the application Context and the downsampling switch of the image pipeline.
package com.facebook.imagepipeline.core;

import android.content.Context;

/**
 * This stub keeps only the context and the downsampling switch, while Fresco's config also sets up
 * caches, executors and decoders.
 */
public class ImagePipelineConfig {
    private final Context mContext;
    private final boolean mDownsampleEnabled;

    private ImagePipelineConfig(Builder builder) {
        mContext = builder.mContext;
        mDownsampleEnabled = builder.mDownsampleEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDownsampleEnabled() {
        return mDownsampleEnabled;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mDownsampleEnabled = false;

        private Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * When set, an image without ResizeOptions is decoded no larger than the screen.
         */
        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            mDownsampleEnabled = downsampleEnabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
