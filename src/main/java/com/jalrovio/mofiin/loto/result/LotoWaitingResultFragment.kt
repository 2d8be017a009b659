/*
 * Shows a loto round whose result is still pending, using a Loto passed through the fragment
 * arguments. onViewCreated restores that Loto and initViews then sets up the toolbar and the
 * answer adapter before bindData, which refreshes that adapter. Only the header, the user's
 * answers and the bottom view are filled; no correct answers are shown and no isCompleted flags
 * are changed.
 */
package com.jalrovio.mofiin.loto.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.api.viewmodel.loto.MyAnswer
import com.jalrovio.mofiin.base.BaseFragment
import com.jalrovio.mofiin.loto.LotoActivity
import com.jalrovio.mofiin.loto.LotoBottomView
import com.jalrovio.mofiin.loto.LotoHeaderView
import com.jalrovio.mofiin.loto.adapter.MyAnswerAdapter

class LotoWaitingResultFragment : BaseFragment() {

    private lateinit var adapterMyAnswer: MyAnswerAdapter

    /**
     * Passed to the adapter and refilled in place by bindData rather than replaced.
     */
    private val myAnswers: MutableList<MyAnswer> = mutableListOf()

    /**
     * Assigned only in onViewCreated; without the "argument_loto" argument, bindData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loto: Loto

    /**
     * Looked up on every access through view!!, so it throws NullPointerException whenever the
     * view is absent.
     */
    private val toolbar get() = view!!.findViewById<Toolbar>(R.id.toolbar)
    private val rvMyAnswer get() = view!!.findViewById<RecyclerView>(R.id.rvMyAnswer)
    private val lotoHeaderView get() = view!!.findViewById<LotoHeaderView>(R.id.lotoHeaderView)
    private val lotoBottomView get() = view!!.findViewById<LotoBottomView>(R.id.lotoBottomView)

    /*
        Toolbar
     */

    private fun setupToolbar() {
        (activity as LotoActivity).let {
            // Requires a LotoActivity host, or the cast throws; back navigation finishes the
            // activity.
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setTitle(getString(R.string.loto_result))
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
            toolbar.setNavigationOnClickListener { activity?.finish() }
        }
    }

    /*
        My Answers View
     */

    private fun setupMyAnswers() {
        // The second argument is true here, while the finished-result screen passes false.
        adapterMyAnswer = MyAnswerAdapter(myAnswers, true)
        val lm = FlexboxLayoutManager(context)
        lm.flexDirection = FlexDirection.ROW
        lm.flexWrap = FlexWrap.WRAP
        lm.alignItems = AlignItems.BASELINE
        lm.justifyContent = JustifyContent.CENTER
        rvMyAnswer.layoutManager = lm
        rvMyAnswer.adapter = adapterMyAnswer
    }

    private fun bindData() {
        lotoHeaderView.bindLoto(loto, false)

        // An empty answer list keeps the current, initially empty, list and skips the refresh.
        if (loto.myAnswers.isNotEmpty()) {
            myAnswers.clear()
            myAnswers.addAll(loto.myAnswers)
            adapterMyAnswer.notifyDataSetChanged()
        }

        lotoBottomView.bindLoto(loto)
    }

    /**
     * The adapter must exist before bindData calls notifyDataSetChanged on it.
     */
    private fun initViews() {
        setupToolbar()
        setupMyAnswers()
        bindData()
    }

    companion object {
        /**
         * Stores the Loto under "argument_loto", which onViewCreated reads back.
         */
        fun newInstance(loto: Loto): LotoWaitingResultFragment {

            val args = Bundle()
            args.putSerializable("argument_loto", loto)

            val fragment = LotoWaitingResultFragment()
            fragment.arguments = args

            return fragment

        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loto_waiting_result, container, false)
    }
                
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
                  
        // If the key is absent, nothing is assigned and loto remains uninitialized.
        arguments?.let { 
            it.getSerializable("argument_loto")?.let {
                loto = it as Loto
            }
        }
        
        initViews()
    }
              
    override fun onDestroyView() {
        super.onDestroyView()
        
    }
                      
}
