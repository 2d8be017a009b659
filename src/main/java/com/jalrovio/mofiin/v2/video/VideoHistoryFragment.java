package com.jalrovio.mofiin.v2.video;

import android.os.Bundle;

import com.jalrovio.mofiin.video.VideoHistoryActivity;

/**
 * Watch history list (type 2). In VideoHistoryActivity, onScrolledDown and onScrolledUp run
 * closeAndRate and hideHeader; in other hosts they do nothing.
 */
public class VideoHistoryFragment extends VideoFragment {
    public static VideoHistoryFragment loadAds() {
        VideoHistoryFragment  fragment = new VideoHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VIDEO_TYPE", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onScrolledDown() {
        if (getActivity() instanceof VideoHistoryActivity) {
            ((VideoHistoryActivity)getActivity()).closeAndRate();
        }
    }

    @Override
    protected void onScrolledUp() {
        if (getActivity() instanceof VideoHistoryActivity) {
            ((VideoHistoryActivity)getActivity()).hideHeader();
        }
    }
}
