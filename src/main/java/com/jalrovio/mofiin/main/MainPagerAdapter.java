/*
 * Supplies the four main pages by position and remembers each fragment it builds, so the activity
 * can look up the fragment at a position.
 */
package com.jalrovio.mofiin.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.contest.ContestsFragment;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.store.StoreTabFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled only by getItem, with one entry per position; a newer fragment replaces the older
     * one.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // Positions 0–2 map to their own tabs, and any other index, 3 included, yields a settings
        // page.
        switch (i) {
            case 0: fragment = MonetizationTabFragment.newInstance();
                break;

            case 1: fragment = ContestsFragment.newInstance();
                break;

            case 2: fragment = StoreTabFragment.newInstance();
                break;

            default: fragment = SettingFragment.newInstance();
                break;
        }

        fragments.put(i, fragment);
        return fragment;
    }

    /**
     * Returns null for a position that getItem has not built in this adapter instance.
     */
    public Fragment getFragment(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // Must match the four bottom-bar tabs and the icon arrays in MainActivity.
        return 4;
    }
}
