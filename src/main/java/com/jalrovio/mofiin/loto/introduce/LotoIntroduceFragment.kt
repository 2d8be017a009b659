/*
 * Shows the introduction tab for one loto inside the shared main-content layout. create stores a
 * serialized Loto in the arguments, and onViewCreated reads it back and calls setupContent.
 * setupContent binds the header, adds the introduction layout and renders the HTML description. It
 * then sets the action button according to the loto state and finally binds the bottom view. When
 * there is no Loto argument, none of this binding happens and only the empty main-content layout
 * is shown.
 */
package com.jalrovio.mofiin.loto.introduce

import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.base.BaseFragment
import com.jalrovio.mofiin.loto.LotoBottomView
import com.jalrovio.mofiin.loto.LotoFragment
import com.jalrovio.mofiin.loto.LotoHeaderView

class LotoIntroduceFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated; setupContent is called only after that assignment, so it
     * never reads this property uninitialized.
     */
    private lateinit var loto: Loto

    companion object {
        fun create(loto: Loto): LotoIntroduceFragment {
            val args = Bundle()
            // This key must match the one read in onViewCreated, or the fragment will find no Loto
            // and bind nothing.
            args.putSerializable("LotoIntroduce", loto)

            val fragment = LotoIntroduceFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_loto_main_content, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lotoIntroduce = arguments?.getSerializable("LotoIntroduce")
        // If the arguments or the entry are missing, setupContent is skipped and the loto property
        // stays unassigned.
        if (lotoIntroduce != null) {
            loto = lotoIntroduce as Loto
            setupContent()
        }
    }

    private fun setupContent() {
        view!!.findViewById<LotoHeaderView>(ViewIds.lotoHeaderView).bindLoto(loto, true)
        val introduceView = layoutInflater.inflate(R.layout.fragment_loto_introduce, null)
        // Views inside the inflated layout are reachable through view!! only after this
        // addView, so it precedes the lookups below.
        view!!.findViewById<LinearLayout>(ViewIds.lotoMainContent).addView(introduceView)

        // A null or empty description leaves tvDescription with whatever the layout defines.
        if (!TextUtils.isEmpty(loto.description)) {
            // The overload that takes FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older
            // devices use the deprecated single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view!!.findViewById<TextView>(ViewIds.tvDescription).text = Html.fromHtml(loto.description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                view!!.findViewById<TextView>(ViewIds.tvDescription).text = Html.fromHtml(loto.description)
            }
        }

        // Loto button action
        if (loto.state == LotoState.AVAILABLE.value) {
            // Only the AVAILABLE state value enables the button; any other value shows the expired
            // label with the disabled background.
            view!!.findViewById<Button>(ViewIds.btnAction).isEnabled = true
            view!!.findViewById<Button>(ViewIds.btnAction).setText(R.string.label_loto_pick_number)
            view!!.findViewById<Button>(ViewIds.btnAction).background = ContextCompat.getDrawable(activity!!,
                    R.drawable.background_button_loto)
            // Switches the parent to tab index 1; the cast throws ClassCastException unless this
            // fragment is hosted as a child of LotoFragment.
            view!!.findViewById<Button>(ViewIds.btnAction).setOnClickListener {
                (parentFragment as LotoFragment).selectTab(1)
            }
        } else {
            view!!.findViewById<Button>(ViewIds.btnAction).isEnabled = false
            view!!.findViewById<Button>(ViewIds.btnAction).setText(R.string.loto_expired)
            view!!.findViewById<Button>(ViewIds.btnAction).background = ContextCompat.getDrawable(activity!!,
                    R.drawable.background_button_loto_disable)
        }

        // The bottom view is bound last, after the introduction layout has been added to the main
        // content.
        val lotoBottomView = view!!.findViewById<LotoBottomView>(ViewIds.lotoBottomView)
        lotoBottomView.bindLoto(loto)
    }
}
