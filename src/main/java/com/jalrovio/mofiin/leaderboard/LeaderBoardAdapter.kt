/*
 * Binds LeaderBoard rows into item_leader_board views and picks which count to show from
 * metricType, the same 1, 2 or 3 type the fragment uses. Views are looked up by id on every bind.
 * Each bind also sets or clears the level text and shows or hides the badge, so recycled rows do
 * not keep the previous user's values.
 */
package com.jalrovio.mofiin.leaderboard

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard
import com.jalrovio.mofiin.base.LazyRecyclerAdapter
import com.jalrovio.mofiin.utils.ImageUtils
import com.jalrovio.mofiin.utils.NumberUtils

class LeaderBoardAdapter(list: List<LeaderBoard>?, private val metricType: Int) : LazyRecyclerAdapter<LeaderBoard, LeaderBoardAdapter.LeaderBoardViewHolder>(list) {


    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_leader_board
    }

    override fun createViewHolder(container: View, viewType: Int): LeaderBoardViewHolder {
        return LeaderBoardAdapter.LeaderBoardViewHolder(container)
    }

    override fun bindItem(source: LeaderBoard, holder: LeaderBoardAdapter.LeaderBoardViewHolder, position: Int) {
        val view = holder.itemView
        val tvUsername = view.findViewById<TextView>(AppResources.ViewIds.tvUsername)
        // user is asserted non-null here and again below, so a row without a user throws.
        tvUsername.text = source.user!!.fullName
        // Type 1 shows coins in compact form, 2 the referral count and 3 the view count, each with
        // its own trailing icon. Any other type, such as the fragment's default of -1, leaves
        // tvCount as the layout or the last bind left it.
        when (metricType) {
            1 -> {
                val tvCount = holder.itemView.findViewById<TextView>(AppResources.ViewIds.tvCount)
                tvCount.text = NumberUtils.formatCompact(source.coins)
                tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mcoin, 0)
            }
            2 -> {
                val tvCount = holder.itemView.findViewById<TextView>(AppResources.ViewIds.tvCount)
                tvCount.text = NumberUtils.formatInteger(source.refCount)
                tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_friends, 0)
            }
            3 -> {
                val tvCount = holder.itemView.findViewById<TextView>(AppResources.ViewIds.tvCount)
                tvCount.text = NumberUtils.formatInteger(source.count)
                tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_black, 0)
            }

        }
        var level =source.user!!.currentLevel
        // tvLevel shows the level when the user has one and is cleared otherwise.
        var tvLevel=view.findViewById<TextView>(AppResources.ViewIds.tvLevel)
        if (level!=null) {
            tvLevel.text ="Level "+ level!!.level
        } else {
            tvLevel.text = ""
        }

        val imgAvatar = view.findViewById<SimpleDraweeView>(AppResources.ViewIds.imgAvatar)
        ImageUtils.loadImageUrl(imgAvatar, source.user!!.avatar)

        var ivGold = view.findViewById<ImageView>(AppResources.ViewIds.titleImage)
        // Only the first three rows get a badge: position 0 uses ic_artboard_g, 1 uses
        // ic_artboard_s and 2 uses ic_artboard_b. Position 3 onward hides it with GONE.
        if(position in 0..2){
   ivGold.visibility=View.VISIBLE
            when(position){
                0->ivGold!!.setImageResource(R.drawable.ic_artboard_g)
                1->ivGold!!.setImageResource(R.drawable.ic_artboard_s)
                2->ivGold!!.setImageResource(R.drawable.ic_artboard_b)
            }
        }else{ivGold.visibility=View.GONE}

    }

    class LeaderBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
