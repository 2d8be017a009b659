/*
 * Turns a finger lifted over one of the field's compound drawables into a DrawablePosition sent to
 * the single listener set through setDrawableClickListener. onTouchEvent tests only the up event
 * and asks findTouchedDrawable which drawable's area holds the point. On a hit it consumes the
 * event. A miss, any other action or a null listener falls through to the normal text field
 * handling.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText that reports taps on its compound drawables. A tap on a drawable goes to the listener
 * and is not passed on to the text field.
 */
public class DrawableClickableEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public DrawableClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested, so the down and move events of the same gesture have already
        // gone to the super class; returning true keeps only the up from it.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition target = findTouchedDrawable((int) event.getX(), (int) event.getY());
            if (target != null) {
                clickListener.onClick(target);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Drawables are indexed left, top, right, bottom; each one's touch area is its own size
     * measured in from the matching edge, inside the padding.
     */
    private DrawableClickListener.DrawablePosition findTouchedDrawable(int x, int y) {
        Drawable[] drawables = getCompoundDrawables();
        // Each test uses one axis only; the right area, for example, spans the full height. Checks
        // run right, left, top, bottom, so where two areas overlap the earlier one wins. Example:
        // width 400, right padding 16 and a drawable 24 wide make any x of 360 or more a right
        // hit, at any y.
        if (drawables[2] != null
                && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.RIGHT;
        }
        if (drawables[0] != null
                && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.LEFT;
        }
        if (drawables[1] != null
                && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.TOP;
        }
        if (drawables[3] != null
                && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        return null;
    }

    public interface DrawableClickListener {

        enum DrawablePosition {
            TOP, BOTTOM, LEFT, RIGHT
        }

        void onClick(DrawablePosition target);
    }
}
