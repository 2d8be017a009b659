/*
 * Draws loading progress as a thin ring in the middle of the drawable's bounds: first a full
 * circle in the background colour, then a white arc whose sweep grows with the drawable's level.
 * Level changes arrive through onLevelChange, which stores the level and requests a redraw.
 */
package com.jalrovio.mofiin.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

/**
 * It's use to make circular progress {@link ProgressBarDrawable}.
 */
public class CircularProgressDrawable extends ProgressBarDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int level = 0;
    private int maxLevel = 10000;

    private void drawProgressArc(Canvas canvas, int level, int color) {
        Rect bounds = getBounds();

        // The square spans 40% to 60% of right and bottom, so for bounds 0,0,200,200 the ring sits
        // inside 80..120 on both axes.
        final RectF rectf =
                new RectF(
                        (float) (bounds.right * 0.4),
                        (float) (bounds.bottom * 0.4),
                        (float) (bounds.right * 0.6),
                        (float) (bounds.bottom * 0.6));
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        if (level != 0) {
            // Integer division truncates the sweep: level 5000 gives 180 degrees, while level 27
            // gives 9720 / 10000 = 0 degrees.
            canvas.drawArc(rectf, 0, (float) ((360 * level) / maxLevel), false, paint);
        }
    }

   @Override
    public void draw(Canvas canvas) {
        if (getHideWhenZero() && level == 0) {
            return;
        }
       drawProgressArc(canvas, maxLevel, getBackgroundColor());
       drawProgressArc(canvas, level, ContextCompat.getColor(MApplication.getInstance().getApplicationContext(), R.color.white));
	}

    @Override
    protected boolean onLevelChange(int levelChange) {
        level = levelChange;
        invalidateSelf();
        return true;
    }
}
