/*
 * Pager adapter with a single Discover page that holds a general video list (type 1). getItem
 * records each fragment it creates by position, so VideoPagerFragment can reach it later through
 * getFragmentAt.
 */
package com.jalrovio.mofiin.v2.video;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.R;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<VideoFragment> fragmentsByPosition = new SparseArray<>();
    private Context context;

    public VideoPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        VideoFragment fragment = VideoFragment.newInstance(1);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    public VideoFragment getFragmentAt(int position) {
        // Returns null for a position that getItem has not created in this adapter instance.
        return fragmentsByPosition.get(position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets the same title.
        return context.getString(R.string.discover);
    }
}
