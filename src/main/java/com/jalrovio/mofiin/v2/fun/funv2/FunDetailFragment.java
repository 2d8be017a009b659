/*
 * Shows one fun post with its comments and ads in a lazily loaded list, with FunDetailPresenter
 * driving the data and calling back through the FunDetailView methods. onViewCreated must set up
 * the scroller, read the intent and "INDEX", and only then call refresh, because the first
 * showData reads those values. On that first load, showData makes one delayed scroll, either to
 * the comments or to the item at INDEX + 1. Scroll direction and fling gestures hide and show the
 * host activity's action bar, and only fully visible animated images play. Ads are loaded once the
 * item count is known and are inserted when the loader reports them.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

public class FunDetailFragment extends LazyListFragment implements ScrollViewCallbacks, FunDetailView {

    public static String TAG = FunDetailFragment.class.getName();
    /**
     * Host activity cast in onViewCreated; callbacks that use it assume the fragment lives in a
     * FunDetailActivity.
     */
    private FunDetailActivity activity;
    /**
     * Reused for every programmatic scroll, so each new target replaces the last one.
     */
    private LinearSmoothScroller smoothScroller;
    /**
     * Read from the intent extra "INDEX", default 0; only values above 0 cause a scroll.
     */
    private int initialIndex;
    /**
     * One-shot flag, so only the first showData call scrolls, not later reloads.
     */
    private boolean scrolledToTarget;
    /**
     * Kept so getAdLoader builds the loader once.
     */
    private FacebookNativeAdLoader adManager;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        FunDetailAdapter adapter = new FunDetailAdapter(items, getAdLoader());
        adapter.setListener(new FunDetailAdapter.FunDetailListener() {
            @Override
            public void onImageClicked(int position) {
                ((FunDetailPresenter) presenter).showPhotoDetail(position);
            }

            @Override
            public void onLikeClicked(Job job) {
                // Chooses the opposite action from the job's current state, so a second tap undoes
                // the first.
                if (job.isLiked()) {
                    ((FunDetailPresenter) presenter).unlikeArticle(job);
                } else
                    ((FunDetailPresenter) presenter).likeArticle(job);
            }

            @Override
            public void onBookmarkClicked(Job job) {
                if (job.isBookmarked()) {
                    ((FunDetailPresenter) presenter).unbookmark(job);
                } else
                    ((FunDetailPresenter) presenter).bookmark(job);
            }
        });
        adapter.setListener(comment -> toggleCommentLike(comment));
        return adapter;
    }

    @Override
    public boolean supportsRefresh() {
        return false;
    }

    @Override
    public int getAdsInterval() {
        return getAdLoader().getId();
    }

    @Override
    public int getAdsOffset() {
        return 0;
    }

    /**
     * Ignored while the adapter is disabled; otherwise the presenter handles scrolling to the
     * comments.
     */
    public void loadMore() {
        if (adapter.isEnabled()) {
            ((FunDetailPresenter) presenter).scrollToComments();
        }
    }

    @Override
    public void showFooterLoading(int position) {
        ((FunDetailAdapter) adapter).toggleLike(position);
    }

    @Override
    public void updateCommentCount(int count, int position) {
        ((FunDetailAdapter) adapter).updateCommentCount(count, position);
        // The activity shows the same count, keeping its comment counter in step with the list.
        activity.displayCommentCount(count);
    }

    @Override
    public void showPhotos(int index, List<String> urls) {
        // A null list shows nothing; index is the photo the viewer opens on.
        if (urls != null) {
            new ImageViewer.Builder(getContext(), urls)
                    .setStartPosition(index)
                    .show();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void insertComment(Comment newComment, int itemCount) {
        ((FunDetailActivity) getActivity()).clearInput();
        ((FunDetailAdapter) adapter).addItem(newComment, itemCount);
        // itemCount is both where the comment was inserted and the scroll target, so the list ends
        // on the new comment.
        scrollToPosition(itemCount);
    }

    @Override
    public void showJob(Job job) {
        ((FunDetailAdapter) adapter).setJob(job);
        activity.updateCommentCount(job);
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // Scrolling up hides the action bar and scrolling down shows it; any other state leaves it
        // alone.
        if (scrollState == ScrollState.UP) {
            activity.hideActionBar();
        } else if (scrollState == ScrollState.DOWN) {
            activity.showActionBar();
        }
    }

    @Override
    public void showItems(List<Object> items) {
        // The data is swapped without notifying, then one full redraw follows.
        adapter.setDataSilently(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(View v, int position, Object item) {
    }

    protected PagingPresenter<Object> onAdFinished() {
        return new FunDetailPresenter();
    }

    // Created lazily; inserts the loaded ads into the list once they arrive
    protected FacebookNativeAdLoader getAdLoader() {
        if (adManager != null) {
            return adManager;
        }
        // The third argument is passed to the loader as given.
        adManager = new FacebookNativeAdLoader(getActivity(), getString(R.string.fb_fun_detail_ads), 3);
        adManager.setListener(() -> insertAds());
        return adManager;
    }

    @Override
    public void showLikeLoading(int position) {
        ((FunDetailAdapter) adapter).toggleBookmark(position);
    }

    public void addComment(String content) {
        if (adapter.isEnabled()) {
            ((FunDetailPresenter) presenter).postComment(content);
        }
    }

    @Override
    public void showData(List list) {
        super.showData(list);
        ((FunDetailAdapter) adapter).resetAds();
        // The presenter holds the scroll target parsed from the intent.
        String scrollTo = ((FunDetailPresenter) presenter).getScrollTo();
        if (!scrolledToTarget) {
            // A target containing "comment" wins over INDEX: after 500 ms it runs loadMore, which
            // asks the presenter to scroll to the comments.
            if (!TextUtils.isEmpty(scrollTo) && scrollTo.contains("comment")) {
                scrolledToTarget = true;
                rcvItems.postDelayed(() -> loadMoreIfReady(), 500);
            }
        }

        // Otherwise INDEX drives the scroll: with INDEX 2, the list scrolls after 500 ms to
        // position 3.
        if ((!scrolledToTarget) && initialIndex > 0) {
            scrolledToTarget = true;
            rcvItems.postDelayed(() -> scrollToInitialItem(), 500);
        }

        Job job = ((FunDetailPresenter) presenter).getJob();
        // Only a FunDetailActivity host gets the job, and only once the presenter has one.
        if (getActivity() instanceof FunDetailActivity && job != null) {
            ((FunDetailActivity) getActivity()).bindJob(job);
        }
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableRefresh();
        activity = (FunDetailActivity) getActivity();
        // SNAP_TO_START puts the target item at the top of the list instead of scrolling only
        // until it is visible.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Animated images only play while fully visible (or at the very top of the list)
        rcvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcvItems.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int numOfVisibleItems = layoutManager.findLastVisibleItemPosition() - firstVisibleItemPosition;
                // Walks every adapter position from the first to the last visible one, inclusive.
                for (int index = firstVisibleItemPosition; index <= firstVisibleItemPosition + numOfVisibleItems; index++) {
                    RecyclerView.ViewHolder holder = rcvItems.findViewHolderForAdapterPosition(index);
                    if (holder != null && holder instanceof FunDetailAdapter.FunDetailImageViewHolder) {
                        FunDetailAdapter.FunDetailImageViewHolder imageViewHolder = ((FunDetailAdapter.FunDetailImageViewHolder) holder);
                        if (imageViewHolder.imageView.getController() == null) {
                            return;
                        }
                        Animatable animatable = imageViewHolder.imageView.getController().getAnimatable();
                        if (animatable != null) {
                            // An image plays if it lies within the completely visible range, or if
                            // it is item 0 and the list is scrolled less than 50 px. If the first
                            // completely visible position is 2 and the last is 4, images at 2 to 4
                            // play and ones at 1 or 5 stop. findFirstCompletelyVisibleItemPosition
                            // returns -1 when no item fits fully, and then only the top case can
                            // start one.
                            if ((layoutManager.findFirstCompletelyVisibleItemPosition() >= 0 && index >= layoutManager.findFirstCompletelyVisibleItemPosition() && index <= layoutManager.findLastCompletelyVisibleItemPosition()) ||
                                    (index == 0 && rcvItems.computeVerticalScrollOffset() < 50)) {
                                if (!animatable.isRunning()) {
                                    animatable.start();
                                }
                            } else {
                                if (animatable.isRunning()) {
                                    animatable.stop();
                                }
                            }
                        }
                    }
                }
            }

        });

        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);
        ((FunDetailPresenter) presenter).parseIntent(getActivity().getIntent());
        rcvItems.setOnFlingListener(new FlingSwipeListener(true) {
            @Override
            public void onSwipeUp() {
                // A list whose content fits its height cannot scroll, so no scroll state comes in;
                // the fling direction moves the action bar instead.
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    activity.showActionBar();
                }
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    activity.hideActionBar();
                }
            }
        });
        // Read before refresh so showData sees the value on the first load.
        initialIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
        ((PagingPresenter) presenter).refresh();
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void scrollToPosition(int itemCount) {
        activity.hideCommentInput();
        // Posted so the scroll runs after the pending layout has placed the new item.
        rcvItems.post(() -> smoothScrollTo(itemCount));
    }

    @Override
    public void isLoaded() {
        // Opens MainActivity with INDEX 3 and closes this screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("INDEX", 3);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showItemCount(int count) {
        // Ads are requested only when the session enables them; when they arrive, the loader's
        // listener calls insertAds.
        if (SessionStore.isAdsEnabled()) {
            getAdLoader().loadAds();
        }
    }

    @Override
    public void showProgress() {
        activity.showInputCommentBox();
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    /**
     * Needs the adapter, list and presenter in place; an exception from the presenter is logged
     * and dropped.
     */
    private void insertAds() {
        try {
            if (adapter != null && rcvItems != null && presenter != null) {
                ((FunDetailPresenter) presenter).insertAds(adapter.getData());
            }
        } catch (Exception ex) {
            Log.v(TAG, "Error when insert ads");
        }
    }

    private void smoothScrollTo(int itemCount) {
        // The posted runnable can run when rcvItems is already null; then it does nothing.
        if (rcvItems == null) {
            return;
        }
        activity.hideActionBar();
        smoothScroller.setTargetPosition(itemCount);
        rcvItems.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    private void scrollToInitialItem() {
        if (rcvItems == null) {
            return;
        }
        activity.hideActionBar();
        // The target is one past INDEX.
        smoothScroller.setTargetPosition(initialIndex + 1);
        rcvItems.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canInsertAds() {
        // False until the loader holds ads.
        return getAdLoader().hasAds();
    }

    private void loadMoreIfReady() {
        if (rcvItems != null) {
            loadMore();
        }
    }

    /**
     * Same toggle as job likes: a liked comment is unliked, any other is liked.
     */
    private void toggleCommentLike(Comment comment) {
        if (comment.isLiked()) {
            ((FunDetailPresenter) presenter).unlikeComment(comment);
        } else
            ((FunDetailPresenter) presenter).likeComment(comment);
    }

}
