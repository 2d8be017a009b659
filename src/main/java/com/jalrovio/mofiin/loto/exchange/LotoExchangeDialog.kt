/*
 * Shows a confirmation dialog for exchanging an amount, with a message that ends in a small coin
 * icon. Cancel only closes the dialog, while OK notifies the registered ClickCallback and then
 * closes it. The caller builds the dialog with create or the constructor. It must then pass a
 * callback to setCallback before OK can be tapped, because clickCallback has no default value.
 */
package com.jalrovio.mofiin.loto.exchange

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R

class LotoExchangeDialog(context: Context,
                         private var amount: Double) : Dialog(context) {
    interface ClickCallback {
        fun onExchangeConfirmed()
    }

    /**
     * If OK is tapped before setCallback runs, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickCallback: ClickCallback

    fun setCallback(callback: ClickCallback) {
        clickCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_bet_exchange)

        setupViews()
    }

    private fun setupViews() {
        val icon = ImageSpan(context, R.drawable.ic_mcoin_small)

        // Two trailing spaces, the last one is replaced by the coin icon
        val message = String.format(context.getString(R.string.msg_loto_exchange_confirmation), amount.toInt()) + "  "
        val spannable = SpannableString(message)
        // The span covers only [length - 1, length), so the first trailing space stays as a gap
        // before the icon; the amount was passed through toInt(), so 12.9 is shown as 12.
        spannable.setSpan(icon, message.length - 1, message.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        findViewById<TextView>(ViewIds.tvExchangeMessage).setText(spannable, TextView.BufferType.SPANNABLE)

        findViewById<Button>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(ViewIds.btnOk).setOnClickListener {
            // The callback runs before dismiss, so its handler executes while the dialog is still
            // showing.
            clickCallback.onExchangeConfirmed()
            dismiss()
        }
    }

    companion object {
        fun create(context: Context, amount: Double): LotoExchangeDialog {
            return LotoExchangeDialog(context, amount)
        }
    }
}
