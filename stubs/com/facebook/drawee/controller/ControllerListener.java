// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// told when a controller's image is shown or could not be loaded (animatable is always null here).
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Unlike Fresco's listener, this one has no onSubmit, onIntermediateImageSet or onRelease.
 */
public interface ControllerListener<INFO> {
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
