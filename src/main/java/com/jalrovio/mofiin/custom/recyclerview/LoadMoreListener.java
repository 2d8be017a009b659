/*
 * A single argument-free callback; the listener itself decides what to fetch next.
 */
package com.jalrovio.mofiin.custom.recyclerview;

/**
 * Told by LazyRecyclerAdapter when the list is bound close to its end and more items should be
 * loaded.
 */
public interface LoadMoreListener {
    void onStartLoadMore();
}
