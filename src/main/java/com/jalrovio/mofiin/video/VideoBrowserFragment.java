/*
 * Shows a paged list of videos for one category, opens a video's detail screen on tap, and marks a
 * row completed when a coin broadcast arrives. newInstance stores the category, label and feedback
 * flag as arguments. createPresenter reads them back through onAdFinished to build a
 * VideoListPresenter. The presenter's pages arrive in setItems, which passes them to the
 * VideoBrowserAdapter as extra items. Two position fields remember which kind of tap opened the
 * detail screen, so the local receiver (registered in onCreateView, removed in onDestroyView) can
 * pick the matching adapter method.
 */
package com.jalrovio.mofiin.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoBrowserFragment extends LazyListFragment implements VideoBrowserView {
    /**
     * Page number from the last setItems call, also handed to any adapter created afterwards.
     */
    private int currentPage;
    /**
     * Extra items from the last setItems call, passed to createAdapter so an adapter built after
     * data arrived starts with them.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Row opened through onItemSelected, or -1 when none is pending. It is reset once a broadcast
     * uses it.
     */
    private int selectedPosition = -1;
    /**
     * Row reported by the adapter's own click listener, or -1. It is used only when
     * selectedPosition is -1.
     */
    private int refreshPosition = -1;

    // Updates the item whose detail was opened once coins were credited for it
    private BroadcastReceiver coinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast uses at most one pending position. If both are set, selectedPosition
            // is handled first and refreshPosition waits for the next broadcast.
            if (selectedPosition > -1) {
                ((VideoBrowserAdapter) adapter).markCompletedAt(selectedPosition);
                selectedPosition = -1;
            } else if (refreshPosition > -1) {
                ((VideoBrowserAdapter) adapter).markCompletedInList(refreshPosition);
                refreshPosition = -1;
            }
        }
    };

    public static Fragment newInstance(Category parent) {
        return newInstance(parent, null, false);
    }

    /**
     * HAS_FEEDBACK is always stored. CATEGORY is stored only for a non-null parent and LABEL only
     * for a non-empty categoryType, so readers can get null for either.
     */
    public static Fragment newInstance(Category parent, String categoryType, boolean shouldShowStatus) {
        Bundle args = new Bundle();
        args.putBoolean("HAS_FEEDBACK", shouldShowStatus);
        if (parent != null) {
            args.putSerializable("CATEGORY", parent);
        }
        if (!TextUtils.isEmpty(categoryType)) {
            args.putSerializable("LABEL", categoryType);
        }
        Fragment fragment = new VideoBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    protected PagingPresenter<Object> onAdFinished() {
        // Either value can be null: the one-argument newInstance stores no LABEL, and a null
        // parent stores no CATEGORY.
        Category parent = (Category) getArguments().getSerializable("CATEGORY");
        String categoryType = getArguments().getString("LABEL");

        return new VideoListPresenter(parent, categoryType);
    }

    @Override
    protected int getDividerRes() {
        return -1;
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // The adapter gets the base list plus the page and extras from the last setItems. Its
        // click callback goes through startJobDetailForRefresh, which records refreshPosition
        // rather than selectedPosition.
        VideoBrowserAdapter videoBrowserAdapter = new VideoBrowserAdapter(items, VideoBrowserFragment.class.getName(), this.currentPage, this.items);
        videoBrowserAdapter.setItemClickListener((job, position) -> {
            startJobDetailForRefresh(job, position);
        });
        return videoBrowserAdapter;
    }

    @Override
    public void setItems(int page, List<Object> items) {
        this.currentPage = page;
        this.items = items;
        // Before the adapter exists only the fields change; createAdapter picks them up later.
        if (adapter != null) {
            ((VideoBrowserAdapter) adapter).dismissItem(page);
            ((VideoBrowserAdapter) adapter).setExtraItems(items);
            ((VideoBrowserAdapter) adapter).setExpanded(false);
        }
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        // Header rows and non-Job items are ignored, so selectedPosition is set only for a video
        // row.
        if (!((VideoBrowserAdapter) adapter).isHeaderPosition(position)) {
            if (item instanceof Job) {
                selectedPosition = position;
                startJobDetail((Job) item);
            }
        }
    }

    /**
     * Shared by both tap paths; only the job's id is sent, under the JOB_ID extra.
     */
    private void startJobDetail(Job job) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("JOB_ID", job.getId());
        startActivity(intent);
    }

    private void startJobDetailForRefresh(Job job, int position) {
        refreshPosition = position;
        startJobDetail(job);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Registering here and unregistering in onDestroyView means broadcasts are received only
        // while this view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(coinReceiver, new IntentFilter("COIN_ADDED_WHEN_READ_ARTICLE"));
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the base class runs its view teardown.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(coinReceiver);
        super.onDestroyView();
    }
}
