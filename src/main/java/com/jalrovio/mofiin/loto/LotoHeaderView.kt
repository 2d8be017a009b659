/*
 * Header view that inflates layout_loto_header_info and fills it from a Loto in bindLoto. The
 * headline depends on the loto state. For AVAILABLE or LOCKED it also depends on whether the
 * header sits in a loto list, where the loto's own title is shown instead of a fixed label. If an
 * end date is present, it fills both a result date line and a deadline time line. The reward and
 * bet amounts are set on every call.
 */
package com.jalrovio.mofiin.loto

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.utils.DateUtils

class LotoHeaderView : ConstraintLayout {

    constructor(context: Context?, attr: AttributeSet): super(context, attr) { initView(context) }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.layout_loto_header_info, this)
    }

    fun bindLoto(loto: Loto, isLotoList: Boolean) {
        // A state outside the listed values leaves the headline text as it was.
        if (loto.state == LotoState.AVAILABLE.value || loto.state == LotoState.LOCKED.value) {
            if (isLotoList) {
                val tvLotoName : TextView = findViewById(ViewIds.tvLotoName)
                tvLotoName.text = loto.title
            } else {
                val tvLotoName : TextView = findViewById(ViewIds.tvLotoName)
                tvLotoName.setText(R.string.label_loto_guess_ticket)
            }
        } else if (loto.state == LotoState.DOING.value) {
            val tvLotoName : TextView = findViewById(ViewIds.tvLotoName)
            tvLotoName.setText(R.string.loto_waiting)
        } else if (loto.state == LotoState.WRONG_ANSWERS.value) {
            val tvLotoName : TextView = findViewById(ViewIds.tvLotoName)
            tvLotoName.setText(R.string.loto_luck_next_time)
        } else if (loto.state == LotoState.COMPLETED.value || loto.state == LotoState.APPROVED.value) {
            val tvLotoName : TextView = findViewById(ViewIds.tvLotoName)
            tvLotoName.setText(R.string.loto_congratulations)
        }

        // The same endDate string is formatted twice, once as dd/MM/yyyy for the result date and
        // once as HH:mm for the deadline. An empty or null endDate leaves both lines untouched.
        if (!TextUtils.isEmpty(loto.endDate)) {
            val date = DateUtils.parseDateString(loto.endDate, "dd/MM/yyyy")
            val tvLotoDate : TextView = findViewById(ViewIds.tvLotoDate)
            tvLotoDate.text = String.format(context.getString(R.string.label_loto_result_time), date)
            val lotoTime = DateUtils.parseDateString(loto.endDate, "HH:mm")
            val tvLotoTime : TextView = findViewById(ViewIds.tvLotoTime)
            tvLotoTime.text = String.format(context.getString(R.string.loto_dead_line), lotoTime)
        }

        val tvLotoReward : TextView = findViewById(ViewIds.tvLotoReward)
        // coins and betCoins are passed to their format strings as Int values through toInt.
        tvLotoReward.text = context.getString(R.string.loto_reward, loto.coins.toInt())

        val tvBetCoins : TextView = findViewById(ViewIds.tvBetCoins)
        tvBetCoins.text = context.getString(R.string.loto_bet_coins, loto.betCoins.toInt())
    }
}
