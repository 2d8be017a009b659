// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// the corner radii the hierarchy clips its image to.
package com.facebook.drawee.generic;

import java.util.Arrays;

/**
 * Only uniform corner radii exist here, unlike Fresco's, which also has circles, borders and
 * overlay colours.
 */
public class RoundingParams {
    private float[] mCornersRadii;

    public RoundingParams setCornersRadius(float radius) {
        Arrays.fill(getOrCreateRoundedCornersRadii(), radius);
        return this;
    }

    /**
     * Eight values: x and y radius of the top-left, top-right, bottom-right and bottom-left corners.
     */
    public float[] getCornersRadii() {
        return mCornersRadii;
    }

    private float[] getOrCreateRoundedCornersRadii() {
        if (mCornersRadii == null) {
            mCornersRadii = new float[8];
        }
        return mCornersRadii;
    }
}
