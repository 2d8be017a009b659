/*
 * Turns the list of tier-and-level pairs into pager pages, one TierFragment per entry in list
 * order.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrovio.mofiin.api.viewmodel.TierLevelWrapper;

import java.util.List;

public class TierPagerAdapter extends FragmentPagerAdapter {
    private List<TierLevelWrapper> tiers;

    public TierPagerAdapter(FragmentManager fm, List<TierLevelWrapper> tiers) {
        super(fm);
        // The list is stored by reference, so getCount follows its size.
        this.tiers = tiers;
    }

    @Override
    public Fragment getItem(int position) {
        return TierFragment.newInstance(this.tiers.get(position));
    }

    @Override
    public int getCount() {
        return this.tiers.size();
    }
}
