/*
 * Supplies one NewsListFragment page per CategoryItem, titled with the category name, so getCount
 * and getPageTitle both follow the categories list.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.SparseArray
import com.jalrovio.mofiin.api.viewmodel.category.CategoryItem
import com.jalrovio.mofiin.article.ver2.news.list.NewsListFragment

class NewsPagerAdapter(fm: FragmentManager, private val publisherId: String, private val categories: List<CategoryItem>) : FragmentStatePagerAdapter(fm) {
    private val fragments: SparseArray<Fragment> = SparseArray()

    // The first page lists the publisher's news without a category filter.
    override fun getItem(position: Int): Fragment {
        // The category is read for every position, including 0, where only the publisher is used;
        // positions come from getCount, so they stay within the list.
        val category = categories[position]
        val fragment: Fragment = if (position == 0) {
            NewsListFragment().newInstanceForPublisher(publisherId)
        } else {
            NewsListFragment().newInstanceForCategoryAndPublisher(category.id.toString(), publisherId)
        }

        // Each created fragment is kept under its position, replacing any earlier one for that
        // position.
        fragments.put(position, fragment)

        return fragment
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].name
    }
}
