/*
 * A scroll listener set through super feeds onListScrolled, which estimates a vertical offset and
 * passes each change to the callbacks, while dispatchTouchEvent marks the start and end of a drag
 * and derives a direction from how far the offset moved between them. The nested adapter's child
 * methods forward to the getReal* ones that subclasses supply.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;

/**
 * ExpandableListView that reports scrolling to its ScrollViewCallbacks. Its adapters extend
 * AnimatedExpandableListAdapter and supply children through the getReal* methods.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private ScrollViewCallbacks callbacks;
    /**
     * Last estimated offset in pixels, compared against new estimates to skip unchanged ones.
     */
    private int scrollY;
    /**
     * Offset at the last touch down, the baseline for the direction on release.
     */
    private int prevScrollY;
    /**
     * True from a touch down until the first reported offset change after it.
     */
    private boolean firstScroll;
    private boolean dragging;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called so this internal listener is set directly; the offset tracking relies on
        // it staying in place.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled();
            }
        });
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The offset is estimated from the first visible row: rows above it count with its height.
     */
    private void onListScrolled() {
        // With no rows laid out there is no height to estimate from.
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        // Exact only when all rows share the first row's height: first visible 3, height 200 and
        // top -50 give 3*200+50 = 650.
        int newScrollY = getFirstVisiblePosition() * first.getHeight() - first.getTop();
        // Unchanged offsets are not reported and do not clear firstScroll.
        if (newScrollY == scrollY) {
            return;
        }
        scrollY = newScrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        // Cleared after the first reported change, so only that one carries true.
        firstScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset at touch down is kept to compare with the offset on release.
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
                // Starting at 400 and ending at 650 gives UP, a smaller end gives DOWN, and an
                // equal one STOP; the same state goes to both callbacks.
                ScrollState state = scrollY > prevScrollY ? ScrollState.UP
                        : scrollY < prevScrollY ? ScrollState.DOWN : ScrollState.STOP;
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(state);
                    callbacks.onScrollStateChanged(state);
                }
                break;
        }
        // The event always goes on to the list, so scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Base adapter of the list. Subclasses give the child count and child views through
     * getRealChildrenCount and getRealChildView, and may give several child view types.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Default of a single child type 0; override it together with getRealChildTypeCount.
         */
        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        /**
         * The BaseExpandableListAdapter child methods forward straight to the getReal* ones with
         * the same arguments.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        @Override
        public int getChildTypeCount() {
            return getRealChildTypeCount();
        }
    }
}
