/*
 * Paging presenter whose refresh keeps the content view on screen and whose first page goes
 * through its own response and error handlers. Because those handlers are private, loadFirstPage
 * here subscribes them, while the inherited loadNextPage still uses the parent's next-page
 * handlers.
 */
package com.jalrovio.mofiin.base;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.MApplication;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListPresenter<Model> extends PagingPresenter<Model> {

    /**
     * Handles the first-page result. refreshing is cleared first so a later refresh can start, and
     * unlike the parent's refresh handler it never calls showContentView, since refresh here
     * already did.
     */
    private void handleLoadMoreResponse(ListResponse<Model> response) throws Exception {
        refreshing = false;
        if (view.isActive()) {
            view.hideProgressBar();
        } else {
            view.hideRefreshing();
        }
        if (response.isOk()) {
            nextUrl = response.getNextUrl();
            if (response.getData() != null && !response.getData().isEmpty()) {
                view.showData(response.getData());
                view.setReachedEnd(TextUtils.isEmpty(nextUrl));
                if (view.isLoadMoreEnabled()) {
                    view.enableLoadMore();
                } else {
                    view.disableLoadMore();
                }
            } else {
                // An empty page clears the shown data and offers a retry that calls onRetry, which
                // refreshes.
                view.showData(new ArrayList<>());
                view.showEmptyWithRetry(MApplication.getInstance().getString(
                        getEmptyMessageRes()), this);
            }
        } else {
            handleResponseWithCallback(response, this);
        }
    }

    /**
     * refreshing is cleared inside the overridden handleErrorWithCallback, which resets both load
     * flags after the base handling.
     */
    private void handleLoadMoreError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.hideProgressBar();
        } else {
            view.hideRefreshing();
        }
        handleErrorWithCallback(throwable, this);
    }

    /**
     * Reset the {@code view} status into refreshing sate and call {@link #loadFirstPage}.
     */
    @Override
    public void refresh() {
        view.hideErrorView();
        view.hideEmptyView();

        view.showContentView();

        view.hideProgressBar();

        // An active view shows the no-data state while loading; otherwise the refreshing indicator
        // appears only if data was loaded before.
        if (view.isActive()) {
            view.showNoData();
        } else if (view.hasLoadedData()) {
            view.showRefreshing();
        }

        loadFirstPage();
    }

    /**
     * Use the default parameters to request the fist page.
     */
    @Override
    protected void loadFirstPage() {
        if (refreshing) return;
        if (loadingMore) {
            // cancel loading next page
            loadingMore = false;

            view.removeLoadingFooter();
            if (disposable != null) {
                disposable.dispose();
            }
        }

        refreshing = true;

        // Sends the request with an empty parameter map on the IO scheduler and delivers results
        // on the main thread, where the view may be touched.
        disposable = createRequest(new HashMap<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleLoadMoreResponse, this::handleLoadMoreError);
        disposables.add(disposable);
    }
}
