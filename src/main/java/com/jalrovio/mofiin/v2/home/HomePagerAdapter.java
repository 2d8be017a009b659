/*
 * Supplies the home screen's four pages to a ViewPager, along with their tab titles. getItem
 * creates a new fragment for a position and records it in a position-keyed SparseArray.
 * getCachedFragment reads that array so the host can reach the page it is showing. Positions 0 to
 * 2 map to the feed, news and video pages, and any other index falls to the fun page, for both
 * fragments and titles.
 */
package com.jalrovio.mofiin.v2.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.fun.funv2.FunFragment;
import com.jalrovio.mofiin.v2.news.NewsPagerFragment;
import com.jalrovio.mofiin.v2.video.VideoPagerFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * Holds the last fragment created for each position. An entry is overwritten each time getItem
     * runs for that position, and no code here removes one.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0: fragment = FeedFragment.newInstance(); break;
            case 1: fragment = NewsPagerFragment.newInstance(); break;
            case 2: fragment = VideoPagerFragment.newInstance(); break;
            default: fragment = FunFragment.newInstance(); break;
        }

        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getCachedFragment(int position) {
        // Returns null when getItem has not yet run for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem and getPageTitle. HomeFragment also
        // uses it as the pager's offscreen page limit.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return context.getString(R.string.feed_title);
            case 1: return context.getString(R.string.news_title);
            case 2: return context.getString(R.string.video_title);
            default: return context.getString(R.string.fun_title);
        }
    }
}
