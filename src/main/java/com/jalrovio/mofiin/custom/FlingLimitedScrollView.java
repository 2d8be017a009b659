/*
 * Caps fling speed and reports scroll changes to one optional listener. The listener's
 * onReachedBottom fires on every scroll change while the bottom edge of the viewport is at or past
 * trackedRate of the first child's height, so it can fire many times in a row. The listener and
 * the rate can be set at any time, since both are read fresh on each scroll change.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;

public class FlingLimitedScrollView extends FlingScrollView {

    private OnScrollListener scrollListener;
    /**
     * Fraction of the content height that counts as the bottom, roughly two thirds by default.
     */
    private float trackedRate = 0.6666667f;

    public FlingLimitedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child is measured. With no child this returns 0, so the threshold is 0 and
     * every scroll change counts as reaching the bottom.
     */
    private int getContentHeight() {
        if (getChildCount() > 0) {
            return getChildAt(0).getHeight();
        }
        return 0;
    }

    @Override
    public void fling(int velocityY) {
        // Cap the fling speed at 5000 while keeping its direction
        int minFlingVel = Math.min(Math.abs(velocityY), 5000);
        // Example: -8000 becomes 5000 after the cap, then -5000 with the sign restored. A velocity
        // of 0 stays 0 because signum(0) is 0.
        int flingVel = (int) Math.signum(velocityY) * minFlingVel;
        super.fling(flingVel);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            int contentHeight = (int) Math.floor(getContentHeight());
            int scrollYContent = getScrollY() + getMeasuredHeight();
            // Example: content 3000 px, view 1000 px, rate 2/3 gives a threshold of 2000, so a
            // scrollY of 1000 (1000 + 1000 = 2000) already fires onReachedBottom.
            if (scrollYContent >= contentHeight * trackedRate) {
                scrollListener.onReachedBottom(this);
            }

        }
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(this,l,t,oldl,oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTrackedRate(float trackedRate) {
        this.trackedRate = trackedRate;
    }

    public interface OnScrollListener {
        void onReachedBottom(FlingLimitedScrollView scrollView);

        void onScrolled(FlingLimitedScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
