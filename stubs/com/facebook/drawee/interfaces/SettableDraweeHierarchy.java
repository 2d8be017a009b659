// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// what a controller sets on the hierarchy while its image loads.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Fresco's interface also has setRetry and setControllerOverlay, which are missing here.
 */
public interface SettableDraweeHierarchy extends DraweeHierarchy {
    /**
     * Back to the placeholder, with the progress bar at zero.
     */
    void reset();

    void setImage(Drawable drawable, float progress, boolean immediate);

    void setProgress(float progress, boolean immediate);

    void setFailure(Throwable throwable);
}
