/*
 * Base for full-screen dialogs with no title and a transparent window. Subclasses supply only the
 * content view through createDialogView, which onCreateView calls after setting up the window.
 * onStart then stretches the window to match the parent, and show adds the fragment with a commit
 * that tolerates state loss.
 */
package com.jalrovio.mofiin.event

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

abstract class BaseDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return createDialogView(inflater, container, savedInstanceState)
    }

    protected abstract fun createDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        super.onStart()
    }

    /**
     * Uses commitAllowingStateLoss so showing after the host has saved its state does not throw.
     * Any other IllegalStateException is logged and dropped, while a null manager still throws
     * from the !!.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager!!.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.d("ABSDIALOGFRAG", "Exception", e)
        }
    }
}
