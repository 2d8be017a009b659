/*
 * Dialog that tells the user a login is needed, shows a title, and offers sign-in, close and
 * cancel actions. The title and reward model live in the companion, are set by create or
 * newInstance, and are read by setupViews when the view is built. Every instance therefore shows
 * whatever the latest create call stored. Each of the three buttons calls the optional
 * CloseListener and then dismisses the dialog; sign-in first starts RequireLoginActivity.
 */
package com.jalrovio.mofiin.custom.dialog

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.auth.RequireLoginActivity
import com.jalrovio.mofiin.app.SessionStore

class RequireLoginDialogFragment : DialogFragment(){

    private var closeListener: CloseListener? = null

    interface CloseListener {
        fun onClose()
    }

    companion object {
        private var title : String = ""
        private var itemTemplate = VideoRewardModel()

        /**
         * Writes both values into the companion fields, then returns a fresh fragment that holds
         * no state of its own.
         */
        fun create(title: String,itemTemp : VideoRewardModel): RequireLoginDialogFragment {
            this.title = title
            itemTemplate = itemTemp
            return RequireLoginDialogFragment()
        }

        /** Java callers reach the companion as `companion` as well as `Companion`. */
        @JvmField val companion = this

        fun newInstance(title: String, itemTemp: VideoRewardModel) = create(title, itemTemp)
    }

    fun setCloseListener(closeListener: CloseListener) {
        this.closeListener = closeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        getDialog().setCancelable(false)
        getDialog().setCanceledOnTouchOutside(true)
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it happens here before the layout is returned.
        getDialog().window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_require_login, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            // Sizes the dialog window to its content once the window exists.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Commits the add transaction directly. An IllegalStateException, such as one from committing
     * after the host has saved its state, is logged instead of crashing.
     */
    override fun show(fm: FragmentManager?, tag: String?) {
        try {
            val ft = fm!!.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (ex: IllegalStateException) {
            Log.d("ABSDIALOGFRAG", "Exception", ex)
        }
    }

    private fun setupViews() {
        // The reward id is saved to SessionStore as soon as the dialog builds its views, before
        // any button is pressed.
        if (!TextUtils.isEmpty(itemTemplate.id.toString())) {
            SessionStore.setClaimVideoRewardId(itemTemplate.id.toString())

        }
        view!!.findViewById<TextView>(R.id.requireLoginDialog_tvTitle)!!.text = title
        view!!.findViewById<Button>(R.id.requireLoginDialog_btnSignIn)!!.setOnClickListener {
            val loginIntent = Intent(context, RequireLoginActivity::class.java)
            context?.startActivity(loginIntent)
            val listener = closeListener
            listener?.onClose()
            dismiss()
        }

        view!!.findViewById<ImageView>(R.id.requireLoginDialog_imgClose)!!.setOnClickListener {
            val listener = closeListener
            listener?.onClose()
            dismiss()
        }
        view!!.findViewById<Button>(R.id.requireLoginDialog_btnCancel)!!.setOnClickListener {
            val listener = closeListener
            listener?.onClose()
            dismiss()
        }
    }
}
