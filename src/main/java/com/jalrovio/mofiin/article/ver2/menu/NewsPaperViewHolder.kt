/*
 * Renders one newspaper cell: a selected item gets a green border and a check mark, the others a
 * gray border, and the logo is loaded with Glide.
 */
package com.jalrovio.mofiin.article.ver2.menu

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem

class NewsPaperViewHolder(itemView: View): RecyclerView.ViewHolder (itemView) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: NewsPaperItem)
    }

    fun bind(item : NewsPaperItem) {

        // Defaults are set first because holders are recycled; without them a cell reused from a
        // selected item would keep the green border and the check.
        var backgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_gray_radius_12_stroke)
        itemView.findViewById<ImageView>(AppResources.ViewIds.imgChecked).visibility = View.GONE

        if(item.isSelected) {
            backgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_green_radius_12_stroke)
            itemView.findViewById<ImageView>(AppResources.ViewIds.imgChecked).visibility = View.VISIBLE
        }

        itemView.findViewById<ConstraintLayout>(AppResources.ViewIds.layoutMenuNewspaper).background = backgroundDrawable

        // A placeholder shows until the logo loads, and the logo is fitted and given rounded
        // corners of 20 px.
        val options = RequestOptions()
                .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.img_placeholder))
                .transforms(FitCenter(), RoundedCorners(20))

        // The options are applied as defaults on the request manager for this context, not only to
        // this single request.
        Glide.with(itemView.context)
                .applyDefaultRequestOptions(options)
                .load(item.logo)
                .into(itemView.findViewById<ImageView>(AppResources.ViewIds.imgNewsPaperSource))
    }
}
