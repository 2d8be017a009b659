/*
 * Shows a paged list of contests, opens a contest's detail screen when a row is picked, and keeps
 * animated cover images running only while their rows are on screen. The base list fragment gets
 * its presenter from createPresenter, which goes through createPagingPresenter, and gets its
 * adapter from createAdapter as a ContestsAdapter. A local broadcast receiver is registered in
 * onCreateView and removed in onDestroyView. While the view exists, each photo or video submission
 * broadcast marks the matching contest as joined in the adapter. refresh only scrolls the list
 * back to the top.
 */
package com.jalrovio.mofiin.contest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration2;
import com.jalrovio.mofiin.v2.main.Refreshable;

import java.util.List;

public class ContestsFragment extends LazyListFragment implements ScrollViewCallbacks, Refreshable {

    public static Fragment newInstance() {
        return new ContestsFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        return new ContestsAdapter(items);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        // The cast assumes every selectable item in this list is a Contest; any other item type
        // would throw ClassCastException here.
        openContestDetail(view, position, (Contest) item);
    }

    public void openContestDetail(View view, int position, Contest item) {
        Intent intent = new Intent(getActivity(), ContestDetailActivity.class);
        // The contest travels whole as an intent extra under "CONTEST", so ContestDetailActivity
        // must read it back with the same key.
        intent.putExtra("CONTEST", item);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // UP and DOWN go to showProgress and isLoaded, which are empty here and only do something
        // when a subclass overrides them. Other scroll states are ignored.
        if (scrollState == ScrollState.UP) {
            showProgress();
        } else if (scrollState == ScrollState.DOWN) {
            isLoaded();
        }
    }

    protected PagingPresenter<Contest> createPagingPresenter() {
        return new ContestPresenter();
    }

    @Override
    public void showData(List data) {
        // The adapter is null until the base class has created it, so the cover animation reset
        // only runs when data is replaced in an existing adapter.
        if (adapter != null) {
            ((ContestsAdapter) adapter).resetAnimateCover();
        }
        super.showData(data);
    }

    protected void showProgress() {
    }

    protected void isLoaded() {
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Presenter creation goes through createPagingPresenter, so overriding that one method is
        // enough to supply a different paging presenter.
        return createPagingPresenter();
    }

    @Override
    protected int getDividerRes() {
        // Returns 0 instead of a divider resource. The gaps between rows come from the spacing
        // decoration added in setupLayoutManager.
        return 0;
    }

    @Override
    public void refresh() {
        // Refreshing does not reload data; it only smooth-scrolls to the first row.
        rcvItems.smoothScrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // One receiver is registered under two filters. The single unregisterReceiver call in
        // onDestroyView removes both registrations.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(submitReceiver,
                new IntentFilter("SUBMIT_CONTEST_PHOTO"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(submitReceiver,
                new IntentFilter("SUBMIT_CONTEST_VIDEO"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registrations made in onCreateView, so broadcasts stop once the view is
        // gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(submitReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On every scroll this walks the visible rows. It starts the cover animation of rows that
        // are fully in view, or of the top row while the list is near the top, and stops it for
        // the rest.
        rcvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) rcvItems.getLayoutManager();
                int firstVisible = lm.findFirstVisibleItemPosition();
                int lastVisible = lm.findLastVisibleItemPosition();
                // The loop runs from firstVisible to firstVisible + visibleCount, which is the
                // same as lastVisible inclusive. For example, first 3 and last 6 give visibleCount
                // 3, so i runs 3, 4, 5, 6.
                int visibleCount = lastVisible - firstVisible;
                for (int i = firstVisible; i <= firstVisible + visibleCount; i++) {
                    RecyclerView.ViewHolder holder = rcvItems.findViewHolderForAdapterPosition(i);
                    // Skips positions with no bound holder, or whose holder is not a contest row.
                    if (holder == null || !(holder instanceof ContestsAdapter.ViewHolder)) {
                        continue;
                    }
                    // This is a break, not a continue: once a row's cover has no controller, the
                    // rows after it are not checked in this pass.
                    if (((ContestsAdapter.ViewHolder) holder).imgCover.getController() == null) {
                        break;
                    }
                    Animatable anim = ((ContestsAdapter.ViewHolder) holder).imgCover.getController().getAnimatable();
                    if (anim != null) {
                        // Starts the animation when the row lies in the completely visible range
                        // and that range exists (first >= 0). It also starts it for row 0 while
                        // the scroll offset is under 50 px. Example: if rows 2..4 are fully
                        // visible, a partly shown row 5 is stopped, but a partly shown row 0 keeps
                        // playing at offset 30.
                        if (((lm.findFirstCompletelyVisibleItemPosition() >= 0)
                                && (i >= lm.findFirstCompletelyVisibleItemPosition())
                                && (i <= lm.findLastCompletelyVisibleItemPosition()))
                                || (i == 0 && rcvItems.computeVerticalScrollOffset() < 50)) {
                            if (!anim.isRunning()) {
                                anim.start();
                            }
                        } else if (anim.isRunning()) {
                            anim.stop();
                        }
                    }
                }
            }
        });
        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);
        // super.onViewCreated runs only after the scroll listener and the callbacks are attached.
        // The cast above requires the inflated layout to contain an ObservableRecyclerView as
        // rcvItems.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setupLayoutManager() {
        super.setupLayoutManager();
        // The gap between items is the view_margin_12 dimension converted to pixels.
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_12);
        rcvItems.addItemDecoration(new GridSpacingItemDecoration2(0, space, false));
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreateView registers it.
     */
    private BroadcastReceiver submitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // Ignores broadcasts that arrive when the list view or adapter is not there.
            if (rcvItems == null || adapter == null) {
                return;
            }
            // A broadcast without CONTEST_ID yields 0, which is still passed to markContestJoined.
            int contestId = data.getIntExtra("CONTEST_ID", 0);
            ((ContestsAdapter) adapter).markContestJoined(contestId);
        }
    };
}
