/*
 * Renders the user's chosen answers as square items whose look depends on one adapter-wide flag.
 * With highlight set, every item gets pink text on the voting-option background; otherwise text is
 * white and each item's background shows whether its answer is completed.
 */
package com.jalrovio.mofiin.loto.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.MyAnswer

class MyAnswerAdapter(
        private val myAnswers: List<MyAnswer>,
        private var highlight: Boolean) :
        RecyclerView.Adapter<MyAnswerAdapter.MyAnswerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAnswerAdapter.MyAnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_option_myanswer, parent, false)
        return MyAnswerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyAnswerAdapter.MyAnswerViewHolder, position: Int) {
        val option = myAnswers[position]

        val textView = holder.itemView.findViewById<TextView>(AppResources.ViewIds.tvAnswer)
        textView.text = option.content
        // The item is a square with sides of one seventh of the screen width.
        textView.layoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
        // Integer division truncates: a 1080-pixel-wide screen gives 1080 / 7 = 154 pixels per
        // side.
        textView.layoutParams.height = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
        val bg: Int

        if (highlight) {
            textView.setTextColor(holder.itemView.resources.getColor(R.color.pink_7c))
            bg = R.drawable.bg_voting_option
        } else {
            textView.setTextColor(holder.itemView.resources.getColor(R.color.white))

            // Example: with highlight false, an answer whose isCompleted is true gets the success
            // background, any other the selected background.
            if(option.isCompleted) {
                bg = R.drawable.background_loto_success
            } else {
                bg = R.drawable.background_loto_selected
            }
        }
        // bg is assigned on every branch, so the background is reset on each bind and recycled
        // views never keep an earlier item's look.
        textView.setBackgroundResource(bg)
    }

    override fun getItemCount(): Int = myAnswers.size

    class MyAnswerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
