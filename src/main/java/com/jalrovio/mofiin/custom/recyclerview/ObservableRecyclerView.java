/*
 * onScrolled reports each offset change to the callbacks, and dispatchTouchEvent marks gesture
 * start and end; the direction reported at touch-up compares the offset then with the one saved at
 * touch-down. Events are only observed and always passed on to RecyclerView.
 */
package com.jalrovio.mofiin.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that reports its vertical scroll offset and, when a touch ends, the direction it
 * was scrolled to its ScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ScrollViewCallbacks callbacks;
    /**
     * Cached in onScrolled, because the touch handler compares against the last offset reported.
     */
    private int scrollY;
    private int prevScrollY;
    /**
     * Set on touch-down and cleared after the next onScrolled, so only the gesture's first scroll
     * change reports true.
     */
    private boolean firstScroll;
    private boolean dragging;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollY = computeVerticalScrollOffset();
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevScrollY = scrollY;
                firstScroll = true;
                dragging = true;
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // e.g. offset 200 at down and 350 at up gives UP; scrolling from a fling after the
                // finger lifts is not part of this state.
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
