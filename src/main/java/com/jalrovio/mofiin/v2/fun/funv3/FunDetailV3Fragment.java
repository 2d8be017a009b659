/*
 * Shows one item's detail list in a lazy list with pull-to-refresh turned off, acting as the view
 * for a FunDetailListPresenter. onViewCreated sets up several pieces: a smooth scroller that snaps
 * its target to the top, a scroll listener that plays or pauses animated images, and scroll-state
 * and fling callbacks that show or hide the host activity's bars. It then restores presenter state
 * from its arguments and calls refresh. When showData arrives, the fragment resets the adapter,
 * schedules at most one delayed automatic scroll and asks the presenter for the job. A lazily
 * created ad loader inserts ads into the adapter data whenever its listener fires.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stfalcon.frescoimageviewer.ImageViewer;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.FlingSwipeListener;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.v2.fun.item.FunDetailFooter;

import java.util.List;

public class FunDetailV3Fragment extends LazyListFragment implements ScrollViewCallbacks, FunDetailListView {
    public static String TAG = FunDetailV3Fragment.class.getName();

    private int initialIndex = 0;
    private FacebookNativeAdLoader adsManager;

    private FunDetailsActivity detailsActivity;
    private LinearSmoothScroller scroller;

    /**
     * Called from the ad loader's listener. It does nothing while the adapter, list or presenter
     * is missing, and any exception from the insertion is logged and swallowed, so it never
     * reaches the ad loader.
     */
    private void insertAds() {
        try {
            if (adapter != null && rcvItems != null && presenter != null)
                ((FunDetailListPresenter)presenter).insertAds(adapter.getData());
        } catch (Exception e) {
            Log.v(TAG, "Error when insert ads");
        }
    }

    /**
     * Set by showData before either delayed scroll is posted and never reset, so the automatic
     * scroll happens at most once for this fragment.
     */
    private boolean autoScrolled;
    private void scrollToInitialIndex() {
        if (rcvItems == null)
            return;
        // Targets one past the requested index; for example, INDEX 2 scrolls to adapter position
        // 3.
        scroller.setTargetPosition(initialIndex + 1);
        rcvItems.getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * Runs 500 ms after showData, so it checks that the list still exists before asking for
     * comments.
     */
    private void loadMoreIfReady() {
        if (rcvItems != null)
            loadMore();
    }

    /**
     * INDEX is read back in onViewCreated, and the whole bundle is handed to the presenter's
     * restoreState.
     */
    public static FunDetailV3Fragment newInstance(int jobId, int index, String scrollTo) {
        FunDetailV3Fragment f = new FunDetailV3Fragment();
        Bundle args = new Bundle();
        args.putInt("JOB_ID", jobId);
        args.putInt("INDEX", index);
        args.putString("SCROLL_TO", scrollTo);
        f.setArguments(args);
        return f;
    }

    /**
     * Chooses the request from the comment's current liked flag: a liked comment is unliked,
     * otherwise it is liked.
     */
    private void onCommentLikeToggled(Comment comment) {
        if (comment.isLiked())
            ((FunDetailListPresenter)presenter).unlikeComment(comment);
        else
            ((FunDetailListPresenter)presenter).likeComment(comment);
    }

    private void scrollToPosition(int position) {
        if (rcvItems == null)
            return;
        scroller.setTargetPosition(position);
        rcvItems.getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public boolean supportsRefresh() {
        return false;
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List list) {
        // The adapter shares the same cached ad loader that updatePhotoCount and showProgress use.
        FunDetailV3Adapter adapter = new FunDetailV3Adapter(list, getAdLoader());
        adapter.setListener(new FunDetailV3Adapter.FunDetailListener() {
            @Override
            public void onCommentClicked() {
                loadMore();
            }

            @Override
            public void onImageClicked(int position) {
                ((FunDetailListPresenter)presenter).showPhotos(position);
            }

            @Override
            public void onLikeClicked(Job job) {
                if (job.isLiked())
                    ((FunDetailListPresenter)presenter).unlikeArticle(job);
                else
                    ((FunDetailListPresenter)presenter).likeArticle(job);
            }

            @Override
            public void onBookmarkClicked(Job job) {
                if (job.isBookmarked())
                    ((FunDetailListPresenter) presenter).unfavoriteJob(job);
                else
                    ((FunDetailListPresenter) presenter).favoriteJob(job);
            }
        });
        // Registers the comment-like callback, a separate listener type from the article callbacks
        // above.
        adapter.setListener(comment -> {
            onCommentLikeToggled(comment);
        });
        return adapter;
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    public void highlightPhoto(int position) {
        ((FunDetailV3Adapter) adapter).toggleBookmark(position);
    }

    @Override
    public void showPhotos(int position, List<String> photos) {
        // A null photo list is ignored; otherwise the viewer opens at the given position.
        if (photos != null)
            new ImageViewer.Builder(getContext(), photos).setStartPosition(position).show();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * Inserts the comment just after the first FunDetailFooter in the adapter data; for example, a
     * footer at index 4 gives insertion index 5. With no footer, the index stays 0 and the comment
     * goes to the top. The scroll afterwards uses the caller's position, not the insertion index.
     */
    public void addComment(Comment comment, int position) {
        int prefixHeaderSize = 0;
        for (int i = 0; i < adapter.data.size(); i++) {
            if (adapter.data.get(i) instanceof FunDetailFooter) {
                prefixHeaderSize = i+1;
                break;
            }
        }

        ((FunDetailV3Adapter) adapter).addItem(comment, prefixHeaderSize);
        scrollToComment(position);
    }

    @Override
    public void showJob(Job job) {
        ((FunDetailV3Adapter) adapter).setJob(job);
    }

    @Override
    public void onItemSelected(View view, int position, Object item) { }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // UP shows the bars and DOWN hides them; any other state leaves them as they are.
        if (scrollState == ScrollState.UP) {
            detailsActivity.setBarsVisible(true);
            detailsActivity.showBars();
        }
        else if (scrollState == ScrollState.DOWN) {
            detailsActivity.setBarsVisible(false);
            detailsActivity.hideBars();
        }
    }

    @Override
    public void showItems(List<Object> data) {
        // Replaces the data without per-item notifications, then refreshes the whole list once.
        adapter.setDataSilently(data);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableRefresh();
        detailsActivity = (FunDetailsActivity) getActivity();
        // SNAP_TO_START makes each target item's top line up with the top of the list, for both
        // the initial-index and the comment scrolls.
        scroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        rcvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layout = (LinearLayoutManager) rcvItems.getLayoutManager();
                // The loop includes both ends; for example, visible positions 3 to 5 give
                // visibleCount 2 and check positions 3, 4 and 5.
                int firstVisible = layout.findFirstVisibleItemPosition();
                int visibleCount = layout.findLastVisibleItemPosition() - firstVisible;
                // run animated images only while they are fully visible
                for (int i = firstVisible; i <= firstVisible + visibleCount; i++) {
                    RecyclerView.ViewHolder viewHolder = rcvItems.findViewHolderForAdapterPosition(i);
                    if (viewHolder == null)
                        continue;
                    if (viewHolder instanceof FunDetailV3Adapter.ImageViewHolder) {
                        FunDetailV3Adapter.ImageViewHolder holder = (FunDetailV3Adapter.ImageViewHolder) viewHolder;
                        // Returning here ends the whole onScrolled pass, so image holders after
                        // this one are left unchanged until the next scroll event.
                        if (holder.imageView.getController() == null)
                            return;
                        Animatable anim = holder.imageView.getController().getAnimatable();

                        if (anim != null) {
                            // An animation plays only while its item is completely visible, or for
                            // item 0 while the scroll offset is under 50 px; for example, at
                            // offset 30 the first item keeps playing even if partly hidden. Every
                            // other animation that is running is stopped.
                            if ((layout.findFirstCompletelyVisibleItemPosition() >= 0 &&
                                    i >= layout.findFirstCompletelyVisibleItemPosition() &&
                                    i <= layout.findLastCompletelyVisibleItemPosition()) || (i == 0 && rcvItems.computeVerticalScrollOffset() < 50)) {
                                if (!anim.isRunning())
                                    anim.start();

                            } else {
                                if (anim.isRunning())
                                    anim.stop();

                            }
                        }
                    }
                }
            }
        });

        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);

        // The presenter restores from this bundle before the refresh call at the end, so that load
        // sees the restored state.
        if (getArguments() != null) {
            initialIndex = getArguments().getInt("INDEX", 0);
            ((FunDetailListPresenter)presenter).restoreState(getArguments());
        }

        rcvItems.setOnFlingListener(new FlingSwipeListener(true) {
            @Override
            public void onSwipeUp() {
                // Flings toggle the bars only when the content is no taller than the list, a case
                // where the list itself cannot scroll.
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    detailsActivity.setBarsVisible(false);
                    detailsActivity.hideBars();
                }
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    detailsActivity.setBarsVisible(true);
                    detailsActivity.showBars();
                }
            }
        });

        ((PagingPresenter)presenter).refresh();
    }

    @Override
    public void showLikeState(int position) {
        ((FunDetailV3Adapter)adapter).toggleLike(position);
    }

    @Override
    public void showData(List list) {
        // The base class applies the list first, then the adapter is reset before any automatic
        // scroll is scheduled.
        super.showData(list);
        ((FunDetailV3Adapter)adapter).reset();
        String scrollTo = ((FunDetailListPresenter)presenter).getScrollTo();
        // A SCROLL_TO value containing "comment" takes priority: it sets autoScrolled, so the
        // initial-index scroll below is skipped.
        if (!autoScrolled && !TextUtils.isEmpty(scrollTo) && scrollTo.contains("comment")) {
            autoScrolled = true;
            rcvItems.postDelayed(() -> loadMoreIfReady(), 500);
        }
        if (!autoScrolled && initialIndex > 0) {
            autoScrolled = true;
            rcvItems.postDelayed(() -> scrollToInitialIndex(), 500);
        }
        ((FunDetailListPresenter)presenter).getJob();
    }

    protected PagingPresenter<Object> newPresenter() {
        return new FunDetailListPresenter();
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Created on first use and cached. The listener inserts ads into the current data whenever the
     * loader reports.
     */
    protected FacebookNativeAdLoader getAdLoader() {
        if (adsManager != null)
            return adsManager;
        adsManager = new FacebookNativeAdLoader(getActivity(), getString(R.string.fb_fun_detail_ads), 3);
        adsManager.setListener(() -> {
           insertAds();
        });
        return adsManager;
    }

    @Override
    public void scrollToComment(int position) {
        // Posting defers the scroll until after the current call returns, so in addComment it runs
        // after the comment has been inserted.
        rcvItems.post(() -> {
            scrollToPosition(position);
        });
    }

    @Override
    public void closeAndRate() {
        detailsActivity.closeAndRate();
    }

    @Override
    public void updatePhotoCount(int count) {
        // The count itself is ignored; ads are loaded only when the session has ads enabled.
        if (SessionStore.isAdsEnabled())
            getAdLoader().loadAds();
    }

    @Override
    public boolean showProgress() {
        // Reports whether the ad loader already has ads, creating the loader on first call.
        return getAdLoader().hasAds();
    }
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Does nothing while the adapter is disabled; otherwise the presenter handles moving to the
     * comments.
     */
    public void loadMore() {
        if (adapter.isEnabled())
            ((FunDetailListPresenter)presenter).scrollToComments();
    }
}
