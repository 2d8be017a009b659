/*
 * Inflates layout_loto_bottom into itself when it is built from XML, and bindLoto shows the first
 * question's sourceResult text.
 */
package com.jalrovio.mofiin.loto

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Loto

class LotoBottomView : LinearLayout {

    constructor(context: Context?, attr: AttributeSet): super(context, attr) { initView(context) }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.layout_loto_bottom, this)
    }

    fun bindLoto(loto: Loto) {
        val tvSourceResult : TextView = findViewById(ViewIds.tvSourceResult)
        // This reads index 0, so the loto must carry at least one question; an empty list throws.
        tvSourceResult.text = loto.questions[0].sourceResult
    }
}
