/*
 * Builds the article tab pager: two fixed label tabs, latest and hot, come first, then one tab per
 * category. getItem, getCount and getPageTitle all rely on this offset of two.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;

import java.util.List;

public class ArticleTabAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<Category> categories;

    public ArticleTabAdapter(FragmentManager fm, Context context, List<Category> categories) {
        super(fm);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Only the latest tab turns on the feedback flag.
                return ArticleListFragment.newLabelInstance("tin-moi", true);
            case 1:
                return ArticleListFragment.newLabelInstance("tin-nong", false);
        }
        // Positions from 2 map to categories.get(position - 2), e.g. position 2 is the first
        // category.
        return ArticleListFragment.newInstance(categories.get(position - 2));
    }

    @Override
    public int getCount() {
        return categories.size() + 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.latest_news);
            case 1:
                return context.getString(R.string.hot_news);
        }
        return categories.get(position - 2).getName();
    }
}
