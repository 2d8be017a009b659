/*
 * Binds one page's newspapers to grid cells and forwards each cell tap to the listener with its
 * position and item.
 */
package com.jalrovio.mofiin.article.ver2.menu

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem

class NewsPaperAdapter(private val items: List<NewsPaperItem>,
                       private val itemClickListener: NewsPaperViewHolder.OnItemClickListener) : RecyclerView.Adapter<NewsPaperViewHolder>() {

    companion object {
        /**
         * Lets the click lambda reach the private listener through the companion.
         */
        fun getItemClickListener(newsPaperAdapter: NewsPaperAdapter) : NewsPaperViewHolder.OnItemClickListener {
            return newsPaperAdapter.itemClickListener
        }
    }

    override fun onBindViewHolder(viewHolder: NewsPaperViewHolder, position: Int) {
        viewHolder.bind(items[position])
        // The position is captured when the cell is bound, so it is an index into this page's
        // slice, not into the full list.
        viewHolder.itemView.setOnClickListener { Companion.getItemClickListener(this).onItemClick(position, getItems()[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsPaperViewHolder {
        return NewsPaperViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_menu_newspaper, parent, false))
    }

    fun getItems() = items

    override fun getItemCount() = items.count()
}
