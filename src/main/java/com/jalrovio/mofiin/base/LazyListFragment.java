/*
 * Fragment that shows a paged list in a RecyclerView inside a SwipeRefreshLayout, driven by a
 * PagingPresenter. Swipe-to-refresh calls presenter.refresh, and the adapter's load-more callback
 * posts presenter.loadNextPage onto the list. The presenter answers through showData, appendData,
 * setReachedEnd and the load-more toggles. The adapter is created lazily by the subclass's
 * createAdapter on the first showData or showNoData. The load-more, reached-end and refresh flags
 * kept here are copied onto it when it is created or re-enabled. Loaded rows, the next-page URL
 * and the end flag go into the state bundle and are restored in onViewCreated, which otherwise
 * starts a refresh.
 */
package com.jalrovio.mofiin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.recyclerview.decoration.VerticalDividerDecoration;
import com.jalrovio.mofiin.dailyquest.DailyQuestPresenter;
import com.jalrovio.mofiin.shared.RetryListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LazyListFragment<Model> extends MvpFragment<PagingPresenter<Model>> implements LazyListView<Model>, HeaderFooterRecyclerAdapter.OnItemSelectedListener<Model> {

    @BindView(R.id.listFragment_refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.listFragment_rcvItems)
    public RecyclerView rcvItems;

    protected LazyRecyclerAdapter adapter;

    /**
     * These flags are mirrored here so that settings made before the adapter exists are applied by
     * onAdFinished when it is created.
     */
    private boolean loadEnabled = true;
    private boolean refreshEnabled = true;

    private boolean dividerAdded = false;

    /**
     * Holds the last reached-end value from the presenter or the saved state, reapplied to each
     * adapter that onAdFinished sets up.
     */
    private boolean reachedEnd = false;
    /**
     * Records whether the adapter is attached to rcvItems. It is saved in the bundle and checked
     * in onViewCreated, so an existing adapter is attached only when needed.
     */
    private boolean isAdapterSet;

    /**
     * Copies the stored flags onto the adapter and wires its load-more callback to
     * scheduleLoadMore. It runs before getItemCount2 each time the adapter is created or
     * re-enabled.
     */
    private void onAdFinished() {
        adapter.setLoadMoreEnabled(loadEnabled);
        adapter.setReachedEnd(reachedEnd);
        refreshLayout.setEnabled(refreshEnabled);
        adapter.setLoadMoreListener(() -> scheduleLoadMore());
    }

    /**
     * Attaches the adapter to the list, with this fragment as item listener, and records that in
     * isAdapterSet.
     */
    private void getItemCount2() {
        adapter.setOnItemSelectedListener(this);
        rcvItems.setAdapter(adapter);
        isAdapterSet = true;
    }

    public void scheduleLoadMore() {
        // Posting defers the page request until the current pass finishes, so the request and any
        // list change it causes do not run while the RecyclerView is still binding the rows that
        // fired load-more.
        rcvItems.post(() -> isLoaded());
    }

    private void isLoaded() {
        presenter.loadNextPage();
    }

    private void showProgress() {
        presenter.refresh();
    }

    /**
     * The flag is stored as well, so onAdFinished keeps refresh off for adapters set up later.
     */
    public void disableRefresh() {
        refreshEnabled = false;
        refreshLayout.setEnabled(false);
    }

    /**
     * When this returns false, onViewCreated does not start the first refresh on an empty screen.
     */
    public boolean supportsRefresh() {
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lazy_list, container, false);
    }

    protected abstract LazyRecyclerAdapter createAdapter(Context ctx, List<Model> data);


    @Override
    public void showNoData() {
        // An empty adapter is made if none exists so the list has something to show. Disabling it
        // makes hasLoadedData false and lets a later showData re-run the setup.
        if(adapter == null) {
            adapter = createAdapter(getContext(), new ArrayList<>());
        }
        if(adapter != null) {
            adapter.setLoadMoreEnabled(false);
            adapter.setEnabled(false);
            refreshLayout.setEnabled(false);

            // If an adapter is already attached it is only told to redraw; otherwise it is
            // attached now. isAdapterSet is not changed on this path.
            if(rcvItems.getAdapter() != null) {
                adapter.notifyDataSetChanged();
            } else {
                rcvItems.setAdapter(adapter);
            }
        }

    }

    @Override
    public boolean hasLoadedData() {
        // An adapter disabled by showNoData counts as no data.
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
        // Needs the adapter to exist, so the presenter must call this after showData or
        // showNoData.
        adapter.setReachedEnd(reachedEnd);
    }

    @Override
    public void showRetry(String message, RetryListener callback) {
        adapter.showRetryWithText(message, callback);
    }

    @Override
    public void showData(List<Model> data) {
        // Null data is ignored. A new adapter, or one disabled by showNoData, gets the stored
        // flags and is attached. An adapter that is already enabled is reused as it is.
        if(data != null) {
            if(adapter == null) {
                adapter = createAdapter(getContext(), data);
                onAdFinished();
                getItemCount2();
            } else if (!adapter.isEnabled()) {
                onAdFinished();
                getItemCount2();
            }

            // For a DailyQuestPresenter the rows are not replaced here. A newly created adapter
            // keeps the list passed to createAdapter, an existing one keeps its rows, and the
            // presenter's onListDataShown is called instead.
            if(presenter instanceof DailyQuestPresenter) {
                ((DailyQuestPresenter)presenter).onListDataShown();
            } else {
                // Rows are replaced without per-item notifications, then one full redraw follows.
                // Enabling the adapter afterwards makes hasLoadedData true.
                adapter.setDataSilently(data);
                adapter.notifyDataSetChanged();
                adapter.setEnabled(true);
            }
        }
    }

    @Override
    public void appendData(List<Model> data) {
        adapter.appendItems(data);
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    protected int getDividerRes() {
        return R.drawable.drawable_vertical_divider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.clearDisposables();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only when the adapter has at least one row, counting headers and the
        // footer. An empty list saves nothing, so the next onViewCreated starts a fresh refresh.
        // getData is cast to ArrayList so it can be stored with putSerializable.
        if(adapter != null && adapter.getItemCount() > 0) {
            outState.putSerializable("LIST_DATA", (ArrayList)adapter.getData());
            outState.putString("NEXT_URL", presenter.getNextUrl());
            outState.putBoolean("IS_SET_ADAPTER", isAdapterSet);
            outState.putBoolean("REACH_TO_END", adapter.isReachedEnd());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is re-enabled and the spinner reset on every view creation. onAdFinished or
        // disableRefresh may turn refresh off again afterwards.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(() -> showProgress());
        setupLayoutManager();
        // Reset before the restore, so a new view counts as having no attached adapter unless the
        // bundle says otherwise.
        isAdapterSet = false;
        // The next URL and reachedEnd are restored before showData, so the presenter pages on from
        // the right URL and onAdFinished applies the saved end flag to the adapter built from the
        // saved rows.
        if(savedInstanceState != null) {
            List<Model> data = (List<Model>)savedInstanceState.getSerializable("LIST_DATA");
            isAdapterSet = savedInstanceState.getBoolean("IS_SET_ADAPTER", false);
            reachedEnd = savedInstanceState.getBoolean("REACH_TO_END", false);
            if(presenter != null) {
                presenter.setNextUrl(savedInstanceState.getString("NEXT_URL"));
            }
            if(data != null && !data.isEmpty()) {
                showData(data);
            }
        }

        // No adapter means nothing was restored or kept, so the first page is requested. If
        // supportsRefresh returns false, nothing is loaded here.
        if(adapter == null) {
            if(presenter != null && supportsRefresh()) {
                presenter.refresh();
            }
        } else {
            // The adapter field outlives the view, so an adapter kept from an earlier view of this
            // fragment is attached to the new RecyclerView while isAdapterSet is false. After a
            // restore through showData, getItemCount2 has already run and set the flag.
            if(!isAdapterSet) {
                getItemCount2();
            }
        }
    }

    @Override
    public boolean isActive() {
        // Returns true when there is no adapter, when the adapter holds no rows, headers or
        // footers, or when it is disabled. BasePresenter then shows errors as a full retry prompt
        // rather than a message over the list.
        return adapter == null || (adapter.getData().size() == 0 && adapter.getHeaderCount() == 0 && adapter.getFooterCount() == 0) || !adapter.isEnabled();
    }

    /**
     * override this method to customize layout manager for recyclerview
     */
    protected void setupLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvItems.setLayoutManager(manager);
        //add divider here
        if(!dividerAdded) {
            dividerAdded = true;
            int dividerRes = getDividerRes();
            if (dividerRes > 0) {
                VerticalDividerDecoration dividerDecoration = new VerticalDividerDecoration(rcvItems.getContext(), manager.getOrientation());
                dividerDecoration.setDrawable(ContextCompat.getDrawable(rcvItems.getContext(), dividerRes));
                rcvItems.addItemDecoration(dividerDecoration);
            }
        }
    }

    @Override
    public void removeLoadingFooter() {
        // Does nothing before an adapter exists.
        if(adapter != null) {
            adapter.removeLoadingFooter();
        }
    }

    @Override
    public void disableLoadMore() {
        // The flag is stored even without an adapter, so onAdFinished applies it later.
        if(adapter != null) {
            adapter.setLoadMoreEnabled(false);
        }
        loadEnabled = false;
    }

    @Override
    public void enableLoadMore() {
        if(adapter != null) {
            adapter.setLoadMoreEnabled(true);
        }
        loadEnabled = true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Reads the adapter's own flag rather than loadEnabled, so it needs an adapter to exist.
        return adapter.isLoadMoreEnabled();
    }
}
