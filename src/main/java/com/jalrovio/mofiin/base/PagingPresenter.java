/*
 * Drives a paged list view: loadFirstPage fetches the first page and replaces the shown data, and
 * loadNextPage fetches the page named by the nextUrl from the previous response and appends it.
 * The refreshing and loadingMore flags keep at most one of each load in flight. A first-page load
 * cancels a running next-page load, while a next-page request made during a refresh is ignored.
 * Subclasses build each request in createRequest, which gets the query parameters of nextUrl, or
 * an empty map for the first page.
 */
package com.jalrovio.mofiin.base;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class PagingPresenter<Model> extends BasePresenter<LazyListView<Model>>
        implements RetryListener {
    /**
     * Set from each successful response; null or empty means there is no further page.
     */
    protected String nextUrl;
    protected boolean loadingMore;
    protected boolean refreshing;

    // the request indicates the current requesting
    protected Disposable disposable;

    private void handleLoadMoreResponse(ListResponse<Model> response) throws Exception {
        // loadingMore is cleared before anything else so a retry can start another page load.
        loadingMore = false;
        if (response.isOk()) {
            nextUrl = response.getNextUrl();
            if (response.getData() != null && !response.getData().isEmpty()) {
                view.appendData(response.getData());
            }
            // The end counts as reached when no next URL came back or the page was empty, so an
            // empty page stops paging even if a next URL is present.
            view.setReachedEnd(TextUtils.isEmpty(nextUrl)
                    || response.getData() == null || response.getData().isEmpty());
        } else {
            // On failure the retry reloads only the next page, not the whole list.
            view.showRetry(null, this::loadNextPage);
            handleResponseWithCallback(response, this);
        }
    }

    private void handleRefreshResponse(ListResponse<Model> response) throws Exception {
        refreshing = false;
        if (view.isActive()) {
            view.hideProgressBar();
        } else {
            view.hideRefreshing();
        }
        if (response.isOk()) {
            nextUrl = response.getNextUrl();
            if (response.getData() != null && !response.getData().isEmpty()) {
                view.showContentView();
                view.showData(response.getData());
                view.setReachedEnd(TextUtils.isEmpty(nextUrl));
                if (view.isLoadMoreEnabled()) {
                    view.enableLoadMore();
                } else {
                    view.disableLoadMore();
                }
            } else {
                // An empty first page clears the shown data and shows the empty message with this
                // presenter as the retry target, whose onRetry refreshes.
                view.showData(new ArrayList<>());
                view.showEmptyWithRetry(MApplication.getInstance().getString(
                        getEmptyMessageRes()), this);
            }
        } else {
            handleResponseWithCallback(response, this);
        }
    }

    private void handleLoadMoreError(Throwable throwable) throws Exception {
        view.showRetry(null, this::loadNextPage);
        handleErrorWithCallback(throwable, this);
    }

    private void handleRefreshError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.hideProgressBar();
        } else {
            view.hideRefreshing();
        }
        handleErrorWithCallback(throwable, this);
    }

    protected abstract Observable<ListResponse<Model>> createRequest(Map<String, String> map);

    @Override
    public void clearDisposables() {
        super.clearDisposables();
        // Disposes the current request if still live, then detaches the view; view stays null
        // until attachView is called again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
    }

    @Override
    public void attachView(LazyListView<Model> view) {
        super.attachView(view);
        // Attaching a view clears both flags so a load left unfinished under an earlier view does
        // not block new ones.
        loadingMore = false;
        refreshing = false;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    @Override
    protected void handleErrorWithCallback(Throwable throwable, RetryListener callback) {
        super.handleErrorWithCallback(throwable, callback);

        // Both flags are reset after the base handling, so any failed load, first page or next
        // page, lets new loads start.
        refreshing = false;
        loadingMore = false;
    }

    /**
     * Reset the {@code view} status into refreshing sate and call {@link #loadFirstPage}.
     */
    public void refresh() {
        view.hideErrorView();
        view.hideEmptyView();

        // An active view hides its content behind the progress bar; otherwise the refreshing
        // indicator is shown over the existing content.
        if (view.isActive()) {
            view.hideContentView();
            view.showProgressBar();
        } else {
            view.showRefreshing();
        }

        loadFirstPage();
    }

    /**
     * Use the default parameters to request the fist page.
     */
    protected void loadFirstPage() {
        // A refresh requested while one is running is dropped.
        if (refreshing) return;
        if (loadingMore) {
            // cancel loading next page
            loadingMore = false;

            view.removeLoadingFooter();
            // The in-flight next-page request is disposed so its response cannot append to a list
            // that is about to be replaced.
            if (disposable != null) {
                disposable.dispose();
            }
        }

        refreshing = true;

        disposable = createRequest(new HashMap<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRefreshResponse, this::handleRefreshError);
        disposables.add(disposable);
    }

    /**
     * Load next page of data if is available.
     **/
    public void loadNextPage() {
        if (refreshing || loadingMore) return;

        // With no next URL the loading footer is removed and the list is marked complete; view may
        // be null here after clearDisposables.
        if (TextUtils.isEmpty(nextUrl)) {
            if (view != null) {
                view.removeLoadingFooter();
                view.setReachedEnd(true);
            }
            return;
        }

        loadingMore = true;

        disposable = createRequest(parseNextUrlParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleLoadMoreResponse, this::handleLoadMoreError);
        disposables.add(disposable);
    }

    /**
     * Turns the query string of nextUrl into request parameters: a next URL whose query is
     * page=3&size=20 yields page mapped to 3 and size mapped to 20. For a repeated name,
     * getQueryParameter returns the first value.
     */
    protected Map<String, String> parseNextUrlParams() {
        Map<String, String> theMap = new HashMap<>();
        if (!TextUtils.isEmpty(nextUrl)) {
            Uri uri = Uri.parse(nextUrl);
            Set<String> set = uri.getQueryParameterNames();
            if (set != null) {
                for (String paramName : set) {
                    theMap.put(paramName, uri.getQueryParameter(paramName));
                }
            }
        }
        return theMap;
    }

    @Override
    public void onRetry() {
        // A retry from the error or empty state restarts from the first page.
        this.refresh();
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
