// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// the scale types a hierarchy draws its images with.
package com.facebook.drawee.drawable;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Only three of Fresco's scale types exist here; FIT_XY, CENTER and FOCUS_CROP, among others, are
 * missing. Each type picks one scale from the width and height ratios and centres the child
 * through centered, so the focus arguments are never read.
 */
public class ScalingUtils {

    public interface ScaleType {
        /** Scales to fit inside the bounds, keeping the aspect ratio, centred. */
        ScaleType FIT_CENTER = new ScaleTypeFitCenter();
        /** Like FIT_CENTER, but never scaled up. */
        ScaleType CENTER_INSIDE = new ScaleTypeCenterInside();
        /** Scales to cover the bounds, keeping the aspect ratio, centred. */
        ScaleType CENTER_CROP = new ScaleTypeCenterCrop();

        Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                            float focusX, float focusY);
    }

    private static Matrix centered(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                                   float scale) {
        float dx = parentBounds.left + (parentBounds.width() - childWidth * scale) * 0.5f;
        float dy = parentBounds.top + (parentBounds.height() - childHeight * scale) * 0.5f;
        outTransform.setScale(scale, scale);
        outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        return outTransform;
    }

    private static class ScaleTypeFitCenter implements ScaleType {
        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                                   float focusX, float focusY) {
            float scale = Math.min((float) parentBounds.width() / childWidth,
                    (float) parentBounds.height() / childHeight);
            return centered(outTransform, parentBounds, childWidth, childHeight, scale);
        }

        @Override
        public String toString() {
            return "fit_center";
        }
    }

    private static class ScaleTypeCenterInside implements ScaleType {
        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                                   float focusX, float focusY) {
            float scale = Math.min(1f, Math.min((float) parentBounds.width() / childWidth,
                    (float) parentBounds.height() / childHeight));
            return centered(outTransform, parentBounds, childWidth, childHeight, scale);
        }

        @Override
        public String toString() {
            return "center_inside";
        }
    }

    private static class ScaleTypeCenterCrop implements ScaleType {
        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                                   float focusX, float focusY) {
            float scale = Math.max((float) parentBounds.width() / childWidth,
                    (float) parentBounds.height() / childHeight);
            return centered(outTransform, parentBounds, childWidth, childHeight, scale);
        }

        @Override
        public String toString() {
            return "center_crop";
        }
    }
}
