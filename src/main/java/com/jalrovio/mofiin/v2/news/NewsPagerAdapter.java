/*
 * Pager adapter for the news tabs: three fixed pages come first, followed by one page per
 * category, each a NewsFragment made by the matching factory. Every fragment it creates is
 * remembered by position so the owning fragment can reach the page being shown.
 */
package com.jalrovio.mofiin.v2.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;

import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    /**
     * Filled only in getItem, replacing any earlier entry for the same position. getFragment
     * returns null for a position that has not been created.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private List<Category> categories;

    NewsPagerAdapter(FragmentManager fm, Context context, List<Category> categories) {
        super(fm);
        this.context = context;
        this.categories = categories;
    }

    // Three fixed pages (recent, hot, favourites) come before the category pages
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = NewsFragment.loadAds();
                break;
            case 1:
                fragment = NewsFragment.newLabelInstance("tin-nong");
                break;
            case 2:
                fragment = NewsFragment.newCategoriesInstance(categories);
                break;
            default:
                // Position 3 maps to category 0, the same offset getCount and getPageTitle use.
                // For example, with two categories, positions 3 and 4 are the category pages.
                fragment = NewsFragment.newCategoryInstance(categories.get(position - 3));
                break;
        }

        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // An empty category list gives exactly the three fixed pages.
        return 3 + categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.recent_news);
            case 1:
                return context.getString(R.string.hot_tabs_news);
            case 2:
                return context.getString(R.string.your_news);
            default:
                return categories.get(position - 3).getName();
        }
    }
}
