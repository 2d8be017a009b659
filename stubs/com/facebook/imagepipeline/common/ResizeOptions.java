// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// the size an image is decoded at (downsampled by powers of two, never below it).
package com.facebook.imagepipeline.common;

/**
 * Unlike Fresco, this stub does not reject zero or negative sizes.
 */
public class ResizeOptions {
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
