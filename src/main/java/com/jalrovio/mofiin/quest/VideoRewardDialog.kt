/*
 * Shows an OK-only alert with the coins of the DailyQuest from the arguments, and on every
 * dismissal hands the stored markSeen flag to the listener. Both values travel in the arguments
 * set by newInstance. The listener is a plain field, so after recreation it is null until set
 * again, and that dismissal goes unreported.
 */
package com.jalrovio.mofiin.quest

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.DailyQuest

/**
 * Shows the coins of a daily-quest reward video. However it is closed, the callback gets
 * markSeen, which tells whether the reward was already taken.
 */
class VideoRewardDialog : DialogFragment() {
    interface Callback {
        fun onClosed(isClaimed: Boolean)
    }

    private var listener: Callback? = null

    fun setListener(listener: Callback) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The quest is read back by cast, so arguments without a DailyQuest under DAILY_QUEST
        // throw here.
        val quest = arguments!!.getSerializable(ARG_QUEST) as DailyQuest
        return AlertDialog.Builder(context!!)
                .setMessage(String.format(getString(R.string.text_new_video_reward_coins), quest.coins.toString()))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // OK has no handler of its own. It closes the dialog, and this call runs for that just as
        // for Back or an outside tap, with the same flag.
        listener?.onClosed(arguments!!.getBoolean(ARG_MARK_SEEN))
    }

    companion object factory {
        private const val ARG_QUEST = "DAILY_QUEST"
        private const val ARG_MARK_SEEN = "MARK_SEEN"

        fun newInstance(quest: DailyQuest, markSeen: Boolean): VideoRewardDialog {
            val dialog = VideoRewardDialog()
            val args = Bundle()
            args.putSerializable(ARG_QUEST, quest)
            args.putBoolean(ARG_MARK_SEEN, markSeen)
            dialog.arguments = args
            return dialog
        }
    }
}
