package com.jalrovio.mofiin.loto.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Option

class CorrectAnswerViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val answerView: TextView = itemView.findViewById(R.id.tvAnswer)

    fun bind(context: Context?, correctAnswer: Option) {
        // Width and height are the same value, so each answer is a square with sides of one
        // seventh of the screen width.
        answerView.layoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
        answerView.layoutParams.height = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 7
        answerView.text = correctAnswer.content
        // The !! throws if the adapter was given a null context.
        answerView.setTextColor(ContextCompat.getColor(context!!, R.color.pink_7c))
        answerView.background = ContextCompat.getDrawable(context, R.drawable.bg_voting_option)
    }
}
