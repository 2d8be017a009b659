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
import kotlinx.android.synthetic.main.item_newspaper.view.*

class NewsPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: NewsPaperItem) {
        // Options are rebuilt on every bind. RoundedCorners takes its radius in pixels, so the
        // corner size varies with screen density.
        var options = RequestOptions()
                .a(ContextCompat.getDrawable(itemView.context, R.drawable.img_placeholder))
                .a(FitCenter(), RoundedCorners(20));
        Glide.with(itemView.context).b(options).load(item.logo)
                .into(itemView.imgNewsPaperSource);
    }
    // Shared by the page adapter and the pager adapter, so clicks on any page reach the fragment.
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: NewsPaperItem);
    }
}
