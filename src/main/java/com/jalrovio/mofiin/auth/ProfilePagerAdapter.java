/*
 * Pager adapter for a five-page profile completion flow in a fixed order. Positions 0 to 3 create
 * the gender, marry status, location and birthday fragments, and any other position creates the
 * email fragment. Each fragment it creates is remembered by position, so other code can reach a
 * page through getFragment.
 */
package com.jalrovio.mofiin.auth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.profile.CompleteProfileBirthdayFragment;
import com.jalrovio.mofiin.profile.CompleteProfileEmailFragment;
import com.jalrovio.mofiin.profile.CompleteProfileGenderFragment;
import com.jalrovio.mofiin.profile.CompleteProfileLocationFragment;
import com.jalrovio.mofiin.profile.CompleteProfileMarryStatusFragment;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments;

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = CompleteProfileGenderFragment.newInstance();
                break;
            case 1:
                fragment = CompleteProfileMarryStatusFragment.newInstance();
                break;
            case 2:
                fragment = CompleteProfileLocationFragment.newInstance();
                break;
            case 3:
                fragment = CompleteProfileBirthdayFragment.newInstance();
                break;
            // getCount is 5, so positions only run from 0 to 4 and this branch serves the last
            // page.
            default:
                fragment = CompleteProfileEmailFragment.newInstance();
        }
        // Each call replaces the stored entry. getFragment returns null for a position whose
        // fragment was never created here.
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

}
