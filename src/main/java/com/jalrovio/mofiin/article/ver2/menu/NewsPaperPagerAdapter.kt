/*
 * Splits the newspaper list into fixed-size pages and builds, for each page, a four-column
 * RecyclerView grid with its own NewsPaperAdapter. The page count comes from the caller and is not
 * checked against the list size.
 */
package com.jalrovio.mofiin.article.ver2.menu

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration

class NewsPaperPagerAdapter(private val pageCount: Int,
                            private val pageSize: Int,
                            private val context: Context,
                            private val newsPapers: List<NewsPaperItem>,
                            private val listener: NewsPaperViewHolder.OnItemClickListener) : PagerAdapter() {

    override fun getCount(): Int {
        return pageCount
    }

    /**
     * Each page's RecyclerView serves as both its view and its key object, so the two are compared
     * directly.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val recyclerView = RecyclerView(context)
        // Page slice [start, end), with the end clamped to the list size: with a page size of 12
        // and 30 items, page 2 covers 24 until 30, which is 6 items.
        val startPosition = position * pageSize
        var endPosition = (position + 1) * pageSize

        if (endPosition > newsPapers.size) endPosition = newsPapers.size

        val selectedItems : ArrayList<NewsPaperItem> = ArrayList()
        for (index in startPosition until endPosition) {
            selectedItems.add(newsPapers[index])
        }

        // Four columns, so a full page of 12 shows as three rows.
        val resolveSpanCount = 4
        val adapter = NewsPaperAdapter(selectedItems, listener)
        val gridLayoutManager = GridLayoutManager(context, resolveSpanCount)

        with(recyclerView) {
            // Nested scrolling and overscroll are turned off so the grid does not take scroll
            // gestures from the pager.
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingItemDecoration(resolveSpanCount, context.resources.getDimensionPixelSize(R.dimen.space_1), false))
            this.adapter = adapter
        }

        // Adding the page to the container is required; the pager only shows what instantiateItem
        // has attached.
        container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the same RecyclerView that instantiateItem returned as the key.
        container.removeView(obj as View)
    }
}
