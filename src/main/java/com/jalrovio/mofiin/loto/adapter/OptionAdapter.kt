/*
 * Lists selectable Option items and forwards taps to an OnItemClickListener; the state string goes
 * unchanged to every holder, which sizes items as squares only for the locked state.
 */
package com.jalrovio.mofiin.loto.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Option

class OptionAdapter(
        private val options: List<Option>,
        private val itemClickListener: OptionViewHolder.OnItemClickListener,
        private val state: String
) : RecyclerView.Adapter<OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_option, parent, false)
        return OptionViewHolder(itemView)
    }

    override fun onBindViewHolder(itemHolder: OptionViewHolder, position: Int) {
        val option = options[position]
        itemHolder.bind(option, state)
        itemHolder.itemView.setOnClickListener {
            // The position and option are captured when the row is bound, so a tap reports them as
            // of the last bind.
            itemClickListener.onItemClick(position, option)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
