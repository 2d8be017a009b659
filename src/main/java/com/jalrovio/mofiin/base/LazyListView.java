/*
 * List contract layered on BaseView: showing full data, appending pages, an empty state, a retry
 * row, refresh spinner control, and switching load-more and the end-of-list state.
 */
package com.jalrovio.mofiin.base;

import com.jalrovio.mofiin.shared.RetryListener;

import java.util.List;

public interface LazyListView<T> extends BaseView {
    void showNoData();
    boolean hasLoadedData();
    void setReachedEnd(boolean reachedEnd);
    void showRetry(String text, RetryListener callback);
    void showData(List<T> data);
    void appendData(List<T> data);
    void hideRefreshing();
    void showRefreshing();
    void removeLoadingFooter();
    void disableLoadMore();
    void enableLoadMore();
    boolean isLoadMoreEnabled();
}
