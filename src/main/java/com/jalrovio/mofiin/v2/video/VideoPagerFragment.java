/*
 * Hosts the video pager. Once the view is created, it attaches a VideoPagerAdapter built on the
 * child fragment manager. refresh forwards to the fragment on the current page if the adapter has
 * recorded one.
 */
package com.jalrovio.mofiin.v2.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.v2.feed.FeedVideoTopicAdapter;
import com.jalrovio.mofiin.v2.main.Refreshable;

public class VideoPagerFragment extends BaseFragment implements Refreshable{
    public static Fragment newInstance() {
        return new VideoPagerFragment();
    }
    @BindView(R.id.videosPagerFragment_viewPager)
    ViewPager viewPager;

    private FeedVideoTopicAdapter topicAdapter;
    private VideoPagerAdapter pagerAdapter;

    @Override
    protected View createContentView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_videos_pager_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the lifecycle of the pages to this fragment rather than
        // to the activity.
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

        topicAdapter = new FeedVideoTopicAdapter();
        topicAdapter.setShowAds(false);
    }

    @Override
    public void refresh() {
        VideoFragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        // The call is skipped when no fragment is recorded for the current position, for example
        // before the pager has created its page.
        if (fragment != null) {
            ((Refreshable) fragment).refresh();
        }
    }
}
