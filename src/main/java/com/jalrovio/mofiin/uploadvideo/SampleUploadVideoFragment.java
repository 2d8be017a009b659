/*
 * Shows jobs as a three-column grid under an upload header row, and opens a player activity when
 * an item is tapped. The overrides give LazyListFragment its adapter, a JobListPresenter and the
 * grid layout. Refresh and load-more are switched off once the view exists, so this screen is
 * neither paged nor pulled to refresh.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration;

import java.util.List;

public class SampleUploadVideoFragment extends LazyListFragment {
    public static SampleUploadVideoFragment newInstance() {
        return new SampleUploadVideoFragment();
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // This header is the row whose button starts an upload, handled in
        // SampleVideoAdapter.bindHeaderItem.
        SampleVideoAdapter adapter = new SampleVideoAdapter(items);
        adapter.addHeader(R.layout.view_upload_video_header);
        return adapter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected PagingPresenter<Job> buildPresenter() {
        return new JobListPresenter();
    }

    @Override
    public void onItemSelected(View view, int position, Object model) {
        Job job = (Job) model;
        openVideoPlayer(view, position, job);
    }

    public void openVideoPlayer(View view, int position, Job job) {
        Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
        // The job's slug is the only value passed to the player, under the YOUTUBE_ID extra; view
        // and position go unused.
        intent.putExtra("YOUTUBE_ID", job.getSlug());
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disable refresh and load more.
        disableLoadMore();
        // Called after super.onViewCreated so the base list set up there is what gets switched
        // off.
        disableRefresh();
    }

    @Override
    protected void setupLayoutManager() {
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // The decoration's column count must stay equal to the layout manager's 3, or spacing is
        // worked out for a different grid.
        rcvItems.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding), true));
        rcvItems.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }
}
