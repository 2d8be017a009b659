/*
 * Loads one newspaper logo into the item's image view with Glide and shows a placeholder until it
 * arrives. The listener interface is what the adapters call when an item is tapped.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import android.widget.ImageView

class NewsPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: NewsPaperItem) {
        // The transforms run in order: the logo is first fitted inside the view, then its corners
        // are rounded with a 20-pixel radius.
        var options = RequestOptions()
                .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.img_placeholder))
                .transforms(FitCenter(), RoundedCorners(20));
        Glide.with(itemView.context).applyDefaultRequestOptions(options).load(item.logo)
                .into(itemView.findViewById<ImageView>(R.id.imgNewsPaperSource));
    }
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: NewsPaperItem);
    }
}
