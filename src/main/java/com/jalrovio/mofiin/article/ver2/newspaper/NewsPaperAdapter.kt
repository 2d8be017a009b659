/*
 * Binds a fixed list of newspaper items to grid cells: each cell inflates the item layout, shows
 * the item's logo through the view holder and reports taps to the listener.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem

class NewsPaperAdapter(private val array: List<NewsPaperItem>, private val itemClickListener: NewsPaperViewHolder.OnItemClickListener) : RecyclerView.Adapter<NewsPaperViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsPaperViewHolder {
        val inflater = LayoutInflater.from(parent.context);
        val view = inflater.inflate(R.layout.item_newspaper, parent, false);
        return NewsPaperViewHolder(view);
    }

    override fun onBindViewHolder(viewHolder: NewsPaperViewHolder, position: Int) {
        viewHolder.bind(array[position]);
        // The reported position is within this adapter's list. Each pager page gets its own slice,
        // so the position is not an index into the full newspaper list.
        viewHolder.itemView.setOnClickListener{ itemClickListener.onItemClick(position, array[position]) }
    }

    override fun getItemCount(): Int = array.size;
}
