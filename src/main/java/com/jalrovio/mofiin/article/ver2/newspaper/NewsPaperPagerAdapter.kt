/*
 * Splits a newspaper list into pages of pageSize items and builds, for each page, a four-column
 * RecyclerView grid bound to that page's slice, with every page sharing one click listener. Page
 * views are added to the pager container when created and removed when destroyed.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration

class NewsPaperPagerAdapter(private val pageCount: Int, private val pageSize: Int,
                            private val ctx: Context, private val array: List<NewsPaperItem>,
                            private val listener: NewsPaperViewHolder.OnItemClickListener) : PagerAdapter() {
    override fun destroyItem(view: ViewGroup, position: Int, `object`: Any) {
        view.removeView(`object` as View)
    }

    override fun getCount(): Int = pageCount;

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(ctx);
        // For page 2 with pageSize 12 and 30 items, the slice runs from 24 to 36, which is clamped
        // to 30, giving six items.
        val fromIndex = position * pageSize;
        var toIndex = (position + 1) * pageSize;
        if (toIndex > array.size) toIndex = array.size;
        val list: MutableList<NewsPaperItem> = ArrayList<NewsPaperItem>();
        for (i in fromIndex until toIndex) list.add(array[i]);

        val adapter = NewsPaperAdapter(list, listener);
        val layoutManager = GridLayoutManager(ctx, 4);
        recyclerView.isNestedScrollingEnabled = false;
        recyclerView.setHasFixedSize(true);
        recyclerView.layoutManager = layoutManager;
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, ctx.resources.getDimensionPixelSize(R.dimen.space_8), false))
        recyclerView.adapter = adapter;

        view.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return recyclerView;
    }

    /**
     * A page matches because instantiateItem returns the page view itself as its key object.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view == any;

}
