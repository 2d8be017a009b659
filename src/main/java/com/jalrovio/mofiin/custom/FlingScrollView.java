/*
 * Reports every scroll offset change and, at the end of each touch, which way the offset moved
 * during it. A touch down records the starting offset and marks the next scroll change as the
 * first of the gesture. Up or cancel compares the current offset with the recorded one and sends
 * the same ScrollState to both end callbacks. Touch events are handled here before the super class
 * sees them, and the callbacks are optional.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;

/**
 * ScrollView that reports its scroll offset and, when a touch ends, the direction it was scrolled
 * to its ScrollViewCallbacks. Subclasses shape flings by overriding fling.
 */
public class FlingScrollView extends ScrollView {

    private ScrollViewCallbacks callbacks;
    private int prevScrollY;
    /**
     * True from touch down until the next onScrollChanged, so only the gesture's first scroll
     * change is flagged.
     */
    private boolean firstScroll;
    private boolean dragging;

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevScrollY = getScrollY();
                firstScroll = true;
                dragging = true;
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int scrollY = getScrollY();
                // Compares the offset at release with the one at touch down: from 100 to 250 is
                // UP, from 250 to 100 is DOWN, equal is STOP. Scrolling that goes on after release
                // is not counted.
                ScrollState state = scrollY > prevScrollY ? ScrollState.UP
                        : scrollY < prevScrollY ? ScrollState.DOWN : ScrollState.STOP;
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(state);
                    callbacks.onScrollStateChanged(state);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
