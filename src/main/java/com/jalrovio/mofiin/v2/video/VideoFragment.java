/*
 * Feed fragment whose VIDEO_TYPE argument selects both the presenter, a VideoFeedLoader, and the
 * adapter. Before the list is shown, any video-topics group titled "Mofiin TV" is removed. While
 * the view exists, a local broadcast receiver refreshes the watch history list when
 * "COIN_ADDED_WHEN_READ_ARTICLE" arrives. Scrolling down calls scrollToTop and scrolling up calls
 * pauseMedia when the host is a MainActivity.
 */
package com.jalrovio.mofiin.v2.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.FeedAdapter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.FeedVideoTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends FeedFragment {
    /**
     * Arguments must be set this way, or through an equivalent bundle, because buildPresenter,
     * createFeedAdapter and the receiver read VIDEO_TYPE from getArguments and would throw if the
     * arguments were null.
     */
    public static VideoFragment newInstance(int videoType) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VIDEO_TYPE", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        // A missing key reads as 0, which selects trending videos in VideoFeedLoader.
        int videoType = getArguments().getInt("VIDEO_TYPE");
        return new VideoFeedLoader(videoType);
    }

    @Override
    protected FeedAdapter createFeedAdapter(List<IFeedItem> items) {
        int videoType = getArguments().getInt("VIDEO_TYPE");
        // Set before the switch, so both branches get the same placement.
        adPlacementId = getString(R.string.fb_video_list_ads);

        switch (videoType) {
            // Type 2 is the watch history list
            case 2:{
                return new VideoHistoryAdapter(items, getAdManager());
            }
            default: {
                // The image cache is cleared each time an adapter other than the history adapter
                // is built.
                ImageUtils.clearCache(MApplication.getInstance());
                return super.createFeedAdapter(items);
            }
        }
    }

    @Override
    protected void onScrolledDown() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).scrollToTop();
        }
    }

    @Override
    protected void onScrolledUp() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void showData(List data) {
        // Every outcome (data, error or message) ends with VIDEO_LIST_LOAD_FINISHED; a new outcome override
        // should do the same.
        super.showData(filterOutMofiinTv(data));

        EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_LIST_LOAD_FINISHED);
    }

    @Override
    public void showEmptyWithRetry(String error, RetryListener listener) {
        super.showEmptyWithRetry(error, listener);
        EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_LIST_LOAD_FINISHED);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_LIST_LOAD_FINISHED);
    }

    @Override
    public void showErrorWithRetry(String error, RetryListener listener) {
        super.showErrorWithRetry(error, listener);

        EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_LIST_LOAD_FINISHED);
    }

    /**
     * Builds a new list and leaves the input as it is. The title check ignores case, so "MOFIIN
     * TV" is dropped too, and items of any other type always pass. A null list throws
     * NullPointerException.
     */
    private List<IFeedItem> filterOutMofiinTv(List<IFeedItem> items) {
        List<IFeedItem> results = new ArrayList<>();
        for (IFeedItem item : items) {
            if (item instanceof FeedVideoTopicsItem) {
                if ("Mofiin TV".equalsIgnoreCase(((FeedVideoTopicsItem)item).getTitle())) {
                    continue;
                }
            }

            results.add(item);
        }
        return results;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Registered once per view and paired with the unregister in onDestroyView, so the
        // receiver lives only as long as the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("COIN_ADDED_WHEN_READ_ARTICLE"));
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity still returns the host here, because onDestroyView runs before the fragment
        // detaches.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is kept across recreation
        outState.clear();
    }

    // Reloads the watch history when a coin was earned for a read article
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int videoType = getArguments().getInt("VIDEO_TYPE");
            // The guard ignores broadcasts that arrive before the list and adapter exist, and
            // ignores every list type except the watch history.
            if (rcvItems == null || adapter == null || videoType != 2) return;
            ((PagingPresenter) presenter).refresh();
        }
    };
}
