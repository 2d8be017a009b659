package com.jalrovio.mofiin.loto.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Option

class OptionViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val contentView: TextView = itemView.findViewById(R.id.tvContent)

    fun bind(option: Option, state: String) {
        contentView.text = option.content
        // The defaults give the unselected look. A selected option switches to white text on the
        // selected background.
        var color = R.color.pink_7c
        var bg = ContextCompat.getDrawable(itemView.context, R.drawable.bg_voting_option)

        if (option.isSelected) {
            color = R.color.white
            bg = ContextCompat.getDrawable(itemView.context, R.drawable.background_loto_selected)
        }
        contentView.setTextColor(ContextCompat.getColor(contentView.context, color))
        contentView.background = bg
        // Only the LOCKED state sizes the item as a square with sides of one seventh of the screen width.
        // In other states the layout's own size is kept.
        if (state == LotoState.LOCKED.value) {
            contentView.layoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
            contentView.layoutParams.height = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
        }
    }


    /**
     * Receives taps. The position is the adapter position captured when the item was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, option: Option)
    }
}
