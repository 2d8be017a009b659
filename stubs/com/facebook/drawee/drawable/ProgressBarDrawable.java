// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// a horizontal bar along the bottom of its bounds, filled to its level (0..10000) while an image loads.
package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Colours, padding, bar width and hide-when-zero are fixed at Fresco's defaults, and there are no
 * setters for them. The bar is always horizontal, unlike Fresco's drawable, which also has
 * setColor, setBackgroundColor, setPadding, setBarWidth, setHideWhenZero and setIsVertical.
 */
public class ProgressBarDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBackgroundColor = 0x80000000;
    private final int mColor = 0x800080FF;
    private final int mPadding = 10;
    private final int mBarWidth = 20;
    private final boolean mHideWhenZero = false;
    private int mLevel = 0;
    private int mAlpha = 255;

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean getHideWhenZero() {
        return mHideWhenZero;
    }

    @Override
    protected boolean onLevelChange(int level) {
        mLevel = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mHideWhenZero && mLevel == 0) {
            return;
        }
        drawBar(canvas, 10000, mBackgroundColor);
        drawBar(canvas, mLevel, mColor);
    }

    private void drawBar(Canvas canvas, int level, int color) {
        Rect bounds = getBounds();
        int length = (bounds.width() - 2 * mPadding) * level / 10000;
        int left = bounds.left + mPadding;
        int top = bounds.bottom - mPadding - mBarWidth;
        mPaint.setColor(color);
        mPaint.setAlpha(Color.alpha(color) * mAlpha / 255);
        canvas.drawRect(left, top, left + length, top + mBarWidth, mPaint);
    }
}
