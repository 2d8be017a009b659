// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// a decoded image handed out by the image pipeline.
package com.facebook.imagepipeline.image;

import java.io.Closeable;

/**
 * Fresco's class also declares getSizeInBytes and isClosed.
 */
public abstract class CloseableImage implements Closeable, ImageInfo {
    @Override
    public abstract void close();
}
