/*
 * Backs a tab pager with two parallel lists. addFragment appends a page and its title at the same
 * index, and getItem, getCount and getPageTitle read them by position.
 */
package com.jalrovio.mofiin.invite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteTabsAdapter extends FragmentPagerAdapter {
    /**
     * Kept index-aligned with titles. addFragment is the only writer, so both lists always have
     * the same size.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public InviteTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Nothing here calls notifyDataSetChanged, so pages should be added before the adapter is
     * attached to a pager.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
