/*
 * Builds an OK/Cancel alert whose message puts the coin amount from the arguments into
 * text_new_video_reward_coins. The amount comes from the bundle set by newInstance or create and
 * survives recreation. The listener does not, so OK does nothing after recreation until
 * setListener is called again.
 */
package com.jalrovio.mofiin.quest

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.jalrovio.mofiin.R

/**
 * Offers a rewarded video worth the given coins on the main screens. Only confirming calls the
 * callback; the caller then keeps the ad and starts its countdown.
 */
class VideoRewardMainDialog : DialogFragment() {
    interface MainCallback {
        fun callback()
    }

    private var listener: MainCallback? = null

    fun setListener(listener: MainCallback) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required; a dialog built directly with the constructor throws here.
        val coins = arguments!!.getFloat(ARG_COINS)
        return AlertDialog.Builder(context!!)
                .setMessage(String.format(getString(R.string.text_new_video_reward_coins), coins.toString()))
                .setPositiveButton(android.R.string.ok) { _, _ -> listener?.callback() }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    companion object factory {
        private const val ARG_COINS = "COINS"

        fun newInstance(coins: Float): VideoRewardMainDialog {
            val dialog = VideoRewardMainDialog()
            val args = Bundle()
            args.putFloat(ARG_COINS, coins)
            dialog.arguments = args
            return dialog
        }

        fun create(coins: Float): VideoRewardMainDialog = newInstance(coins)
    }
}
