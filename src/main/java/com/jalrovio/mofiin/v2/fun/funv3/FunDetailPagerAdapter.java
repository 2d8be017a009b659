/*
 * Pages through a list of jobs, creating one detail fragment per position. Each created fragment
 * is kept in a SparseArray, so getCachedFragment can return it, or null for a position not yet
 * built.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.api.viewmodel.Job;

import java.util.List;

public class FunDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<Job> jobs;
    private int initialIndex;
    private String scrollTo;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    FunDetailPagerAdapter(FragmentManager fm, final List<Job> jobs, int initialIndex, final String scrollTo) {
        super(fm);
        this.jobs = jobs;
        this.initialIndex = initialIndex;
        this.scrollTo = scrollTo;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the first page gets the starting index and scroll target. With initialIndex 2 and
        // scrollTo set, page 0 opens at 2 and scrolls, while page 1 opens at 0 with an empty
        // scroll target.
        int jobPosition = (position == 0) ? initialIndex : 0;
        String scroll = position == 0 ? scrollTo : "";
        int jobId = jobs.get(position).getId();
        final Fragment fragment = FunDetailV3Fragment.newInstance(jobId, jobPosition, scroll);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position, null);
    }

    public Job getJobAt(int position) {
        return jobs.get(position);
    }
}
