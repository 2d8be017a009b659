/*
 * Shows a list of Option values as correct answers, one inflated item_correct_answer row per
 * element in list order; row styling and sizing happen in CorrectAnswerViewHolder.bind, which
 * receives the context this adapter holds.
 */
package com.jalrovio.mofiin.loto.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Option

class CorrectAnswerAdapter(private val context: Context?, private val correctAnswers: List<Option>) : RecyclerView.Adapter<CorrectAnswerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorrectAnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_correct_answer, parent, false)
        return CorrectAnswerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CorrectAnswerViewHolder, position: Int) {
        val option = correctAnswers[position]
        // The nullable context is passed through unchanged; this adapter never reads it itself.
        holder.bind(context, option)
    }

    override fun getItemCount(): Int {
        return correctAnswers.size
    }
}
