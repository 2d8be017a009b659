/*
 * RecyclerView adapter base that adds load-more footers to the header/footer adapter. The footer
 * shows a spinner while the next page loads, or a retry button after a failure. Footers count
 * toward getItemCount only when load-more is enabled, the end is not reached and there is at least
 * one data row. bindItemView calls the load-more listener when a bound position falls within the
 * last three data positions. The retry button hides itself and then calls the stored
 * RetryListener.
 */
package com.jalrovio.mofiin.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.recyclerview.LoadMoreListener;
import com.jalrovio.mofiin.shared.RetryListener;

import java.util.List;

public abstract class LazyRecyclerAdapter<Model, ViewHolder extends RecyclerView.ViewHolder> extends HeaderFooterRecyclerAdapter<Model, ViewHolder> {

    private boolean loadMoreEnabled = true;
    private LoadMoreListener loadMoreListener;
    private RetryListener retryCallback;

    /**
     * Protected so subclasses can read it. Change it through setReachedEnd so the footer removal
     * is announced.
     */
    protected boolean reachedEnd = false;
    private boolean showRetry = false;
    private String retryText;

    public LazyRecyclerAdapter(List<Model> data) {
        super(data);
    }

    /**
     * The retry button is switched back to the spinner before the callback runs, so a new request
     * shows progress. A null callback only hides the button.
     */
    private void onRetryClick(View view) {
        hideRetry();
        if(retryCallback != null) {
            retryCallback.onRetry();
        }
    }

    @Override
    public void onBindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindItemView(viewHolder, position);
        Context context = viewHolder.itemView.getContext();
        LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder)viewHolder;

        // Visibility uses the same test as getItemCount applies to the footers.
        if(loadMoreEnabled && !reachedEnd && getDataSize() > 0) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
        loadMoreViewHolder.btnRetry.setOnClickListener(this::onRetryClick);
        // A null or empty retryText falls back to the retry string resource.
        loadMoreViewHolder.btnRetry.setText(TextUtils.isEmpty(retryText) ? context.getString(R.string.retry) : retryText);
        if(showRetry) {
            loadMoreViewHolder.btnRetry.setVisibility(View.VISIBLE);
            loadMoreViewHolder.pgbLoadingView.setVisibility(View.GONE);
        } else {
            loadMoreViewHolder.btnRetry.setVisibility(View.GONE);
            loadMoreViewHolder.pgbLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void showRetryWithText(String text, RetryListener callback) {
        retryText = text;
        retryCallback = callback;
        showRetry = true;
        // The footer is taken to be the last row. When footers are not counted (load-more off, end
        // reached or no data), this redraws the last data row instead.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setReachedEnd(boolean reachedEnd) {
        // Example: 2 headers, 5 rows and one counted footer give 8 rows. Setting reachedEnd drops
        // the count to 7 and removes position 7.
        int oldCount = getItemCount();
        this.reachedEnd = reachedEnd;
        // Once reachedEnd is true, the footer is no longer counted, so only a change of the count
        // announces the footer row as removed or inserted.
        if (getItemCount() < oldCount) {
            notifyItemRemoved(oldCount - 1);
        } else if (getItemCount() > oldCount) {
            notifyItemInserted(oldCount);
        }
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        super.bindItemView(viewHolder, position);
        // Every bind at a position of getDataSize() - 3 or more fires the listener, so scrolling
        // through the last rows can fire it several times. With 20 rows, any position from 17 up
        // triggers it.
        if(isLoadMoreEnabled() && !isReachedEnd()) {
            if ((position >= getDataSize() - 3)) {
                if(loadMoreListener != null) {
                    loadMoreListener.onStartLoadMore();
                }
            }
        }
    }

    /**
     * Does not notify the RecyclerView, so the footer count changes on screen only with the next
     * notification.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view, int viewType) {
        return new LoadMoreViewHolder(view);
    }

    public void hideRetry() {
        showRetry = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Example: 1 header, 10 rows and 1 footer give 12 with load-more active, and 11 otherwise.
     * With 0 rows, only the headers are counted.
     */
    @Override
    public int getItemCount() {
        //footer count will be zero if load more disabled.
        return loadMoreEnabled && !reachedEnd && getDataSize() > 0 ? headers.size() + getDataSize() + footers.size() : headers.size() + getDataSize();
    }

    public void removeLoadingFooter() {
        // Only announces the last row as removed and changes no flag. The count must already
        // exclude the footer for the RecyclerView to stay consistent.
        notifyItemRemoved(getItemCount() - 1);
    }

    /**
     * Footer holder returned by createFooterViewHolder. ButterKnife fills the spinner and retry
     * button from the footer view.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loadingMoreView_pgbLoading)
        public View pgbLoadingView;

        @BindView(R.id.loadingMoreView_btnRetry)
        public Button btnRetry;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
