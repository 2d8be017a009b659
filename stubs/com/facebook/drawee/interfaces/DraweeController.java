// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

/**
 * Fresco's interface also has onDetach and onTouchEvent, which are missing here.
 */
public interface DraweeController {
    DraweeHierarchy getHierarchy();

    /**
     * Binds the controller to a view's hierarchy; null unbinds it and drops its fetch.
     */
    void setHierarchy(DraweeHierarchy hierarchy);

    /**
     * The view is attached to its window: the image is fetched (once).
     */
    void onAttach();

    /**
     * The running animation of an animated image, or null.
     */
    Animatable getAnimatable();
}
