// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// one top-level drawable that fills the view and draws the placeholder (centre-inside) until the actual
// image (centre-crop unless set otherwise) is there, clipped to the rounding params, with the progress
// bar image on top while loading. A failed load keeps the placeholder.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

/**
 * Built from Resources rather than from Fresco's builder, with no fades and no background,
 * failure, retry or overlay images. A failed load falls back to the placeholder, which is what
 * Fresco does when no failure image is set.
 */
public class GenericDraweeHierarchy implements SettableDraweeHierarchy {
    private final Resources mResources;
    private final RootDrawable mTopLevelDrawable = new RootDrawable();
    private Drawable mPlaceholderImage;
    private Drawable mActualImage;
    private ScalingUtils.ScaleType mActualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private Drawable mProgressBarImage;
    private boolean mShowProgressBar;
    private RoundingParams mRoundingParams;

    public GenericDraweeHierarchy(Resources resources) {
        mResources = resources;
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return mTopLevelDrawable;
    }

    @Override
    public void reset() {
        setActualImage(null);
        mShowProgressBar = true;
        setProgressBarLevel(0);
        mTopLevelDrawable.invalidateSelf();
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        // Here immediate is ignored because nothing fades. In Fresco it ends the fade between
        // layers at once.
        setActualImage(drawable);
        setProgress(progress, immediate);
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
        mShowProgressBar = progress < 1f;
        setProgressBarLevel(Math.round(progress * 10000));
        mTopLevelDrawable.invalidateSelf();
    }

    @Override
    public void setFailure(Throwable throwable) {
        setActualImage(null);
        mShowProgressBar = false;
        mTopLevelDrawable.invalidateSelf();
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mActualImageScaleType = scaleType;
        mTopLevelDrawable.invalidateSelf();
    }

    public void setPlaceholderImage(int resourceId) {
        mPlaceholderImage = adopt(mPlaceholderImage, mResources.getDrawable(resourceId));
        mTopLevelDrawable.invalidateSelf();
    }

    public void setProgressBarImage(Drawable drawable) {
        mProgressBarImage = adopt(mProgressBarImage, drawable);
        mTopLevelDrawable.invalidateSelf();
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        mRoundingParams = roundingParams;
        mTopLevelDrawable.invalidateSelf();
    }

    /**
     * Null unless rounding params were set.
     */
    public RoundingParams getRoundingParams() {
        return mRoundingParams;
    }

    private void setActualImage(Drawable drawable) {
        mActualImage = adopt(mActualImage, drawable);
    }

    private void setProgressBarLevel(int level) {
        if (mProgressBarImage != null) {
            mProgressBarImage.setLevel(level);
        }
    }

    /**
     * Invalidations of the new child redraw the top-level drawable.
     */
    private Drawable adopt(Drawable oldDrawable, Drawable newDrawable) {
        if (oldDrawable != null && oldDrawable != newDrawable) {
            oldDrawable.setCallback(null);
        }
        if (newDrawable != null) {
            newDrawable.setCallback(mTopLevelDrawable);
        }
        return newDrawable;
    }

    private class RootDrawable extends Drawable implements Drawable.Callback {
        private final Path mClipPath = new Path();
        private final Matrix mMatrix = new Matrix();

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            Drawable image = mActualImage != null ? mActualImage : mPlaceholderImage;
            if (image != null) {
                int saveCount = canvas.save();
                canvas.clipRect(bounds);
                if (mRoundingParams != null && mRoundingParams.getCornersRadii() != null) {
                    mClipPath.reset();
                    mClipPath.addRoundRect(new RectF(bounds), mRoundingParams.getCornersRadii(), Path.Direction.CW);
                    canvas.clipPath(mClipPath);
                }
                ScalingUtils.ScaleType scaleType = mActualImage != null
                        ? mActualImageScaleType : ScalingUtils.ScaleType.CENTER_INSIDE;
                int width = image.getIntrinsicWidth();
                int height = image.getIntrinsicHeight();
                if (width <= 0 || height <= 0) {
                    // Shapes and colours fill the bounds.
                    image.setBounds(bounds);
                } else {
                    image.setBounds(0, 0, width, height);
                    canvas.concat(scaleType.getTransform(mMatrix, bounds, width, height, 0.5f, 0.5f));
                }
                image.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
            if (mShowProgressBar && mProgressBarImage != null) {
                mProgressBarImage.setBounds(bounds);
                mProgressBarImage.draw(canvas);
            }
        }

        /**
         * Alpha and colour filters set on the top-level drawable are dropped here, while Fresco's
         * top-level drawable passes them on to its layers.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    }
}
