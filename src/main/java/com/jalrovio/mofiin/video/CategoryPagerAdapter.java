/*
 * Pager adapter that gives one VideoBrowserFragment per category, in list order, with the category
 * name as the tab title. The list is kept by reference, so its size and order define the pages.
 */
package com.jalrovio.mofiin.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalrovio.mofiin.api.viewmodel.category.Category;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<Category> categories;

    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return VideoBrowserFragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
