// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// a decoded still bitmap. Closing drops the reference only: the pipeline's memory cache may still hold
// the same bitmap, so it is never recycled here.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableStaticBitmap extends CloseableImage {
    private Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;

    /**
     * Fresco's constructors also take a releaser, quality info and rotation, but this one takes a
     * bare Bitmap.
     */
    public CloseableStaticBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }

    public synchronized Bitmap getUnderlyingBitmap() {
        return mBitmap;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public synchronized void close() {
        mBitmap = null;
    }
}
