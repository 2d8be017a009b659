package com.jalrovio.mofiin.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.custom.timer.CountdownTimer
import java.util.concurrent.TimeUnit

/**
 * Hosts the countdown shown before an ad and notifies the listener once it ends. The duration must
 * be supplied in the arguments under ARG_DURATION.
 */
class DialogCountdownTimerShowAds : DialogFragment() {

    private var progressLayout: RelativeLayout ?= null
    private var countdownText: TextView?      = null
    var listener: OnCountdownFinishedListener ?= null

    interface OnCountdownFinishedListener {
        fun onCountdownFinished()
    }

    private fun startCountdown(duration: Int) {
        val counterDownTimer =
            object : CountdownTimer(duration.toLong(), TimeUnit.SECONDS) {
                override  fun onTick(l: Long) {
                    if (!isAdded) return
                    progressLayout?.visibility = View.VISIBLE
                    // The tick value is passed as text into the text_countdown_timer format
                    // string.
                    countdownText?.text = getString(R.string.text_countdown_timer,l.toString())
                }

                override fun onFinish() {
                    if (!isAdded) return
                    progressLayout?.visibility = View.INVISIBLE
                    // The listener runs before the dismiss. Dismissing allowing state loss avoids
                    // a crash when the timer ends after the host has saved its state.
                    listener?.onCountdownFinished()
                    dismissAllowingStateLoss()
                }
            }
        counterDownTimer.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        //Remove line at top of dialog
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Views are looked up here so onViewCreated can hide the progress layout before the first
        // tick shows it.
        val rootView = inflater.inflate(R.layout.dialog_countdowntimer_showads, container, false)
        progressLayout = rootView.findViewById(R.id.layoutProgress)
        countdownText = rootView.findViewById(R.id.countdownText)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume()
    {  super.onResume()
        // Size the dialog to wrap its content
        dialog?.apply {
            window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressLayout?.visibility = View.INVISIBLE
        // Arguments must carry an Int under ARG_DURATION. A missing value makes the cast throw.
        startCountdown(this.arguments?.get(ARG_DURATION) as Int)
    }

    // Adds the dialog through a transaction, logging instead of crashing when state is already saved
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // A null manager throws here, and that exception is not caught below.
            val ft: FragmentTransaction = manager!!.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Log.d("ABSDIALOGFRAG", "Exception", e)
        }
    }

    companion object {
        /**
         * Argument key for the countdown length, read as an Int.
         */
        private const val ARG_DURATION = "CountdownTimerShowAds"
    }
}
