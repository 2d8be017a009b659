/*
 * At touch-up the views call onUpOrCancelMotionEvent first and onScrollStateChanged second;
 * onDownMotionEvent comes before any scroll change of that gesture.
 */
package com.jalrovio.mofiin.custom.recyclerview;

/**
 * Scroll events of the observable views (ObservableRecyclerView, ObservableWebView,
 * FlingScrollView, AnimatedExpandableListView). Every method has an empty default, so a listener
 * overrides only what it needs. When a touch ends, both onUpOrCancelMotionEvent and
 * onScrollStateChanged receive the same state.
 */
public interface ScrollViewCallbacks {

    /**
     * @param scrollY     current vertical scroll offset in pixels
     * @param firstScroll true for the first scroll change after a down event
     * @param dragging    true while a finger is on the view
     */
    default void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * Called on touch-down, after the view has recorded its starting offset.
     */
    default void onDownMotionEvent() {
    }

    default void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    default void onScrollStateChanged(ScrollState scrollState) {
    }
}
