/*
 * Shows the result of a finished loto round from a Loto passed in the fragment arguments.
 * onViewCreated restores that Loto, then initViews builds the toolbar and both answer adapters
 * before bindData fills them, since bindData calls notifyDataSetChanged on the lateinit adapters.
 * bindData flags each of the user's answers whose no matches a correct answer, copies both answer
 * lists into the fragment-owned lists, and sets the people counts and the claim button by state. A
 * claim tap is handed to the parent BaseLotoFragment, and showClaimSuccess is the public hook that
 * hides the button and shows the coin toast.
 */
package com.jalrovio.mofiin.loto.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.api.viewmodel.loto.MyAnswer
import com.jalrovio.mofiin.api.viewmodel.loto.Option
import com.jalrovio.mofiin.base.BaseFragment
import com.jalrovio.mofiin.loto.BaseLotoFragment
import com.jalrovio.mofiin.loto.LotoActivity
import com.jalrovio.mofiin.loto.LotoBottomView
import com.jalrovio.mofiin.loto.LotoHeaderView
import com.jalrovio.mofiin.loto.adapter.CorrectAnswerAdapter
import com.jalrovio.mofiin.loto.adapter.MyAnswerAdapter

class LotoResultFragment : BaseFragment() {

    private lateinit var correctAdapter: CorrectAnswerAdapter
    private lateinit var myAnswerAdapter: MyAnswerAdapter

    /**
     * Created once and passed to the adapters; bindData clears and refills these same instances
     * instead of replacing them.
     */
    private val correctAnswers: MutableList<Option> = mutableListOf()
    private val myAnswers: MutableList<MyAnswer> = mutableListOf()

    /**
     * Set only in onViewCreated; if the arguments lack "argument_loto", the first read in bindData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loto: Loto

    /**
     * Each getter calls findViewById on every access, and view!! throws NullPointerException when
     * no view exists, so these are usable only between onCreateView and onDestroyView.
     */
    private val toolbar get() = view!!.findViewById<Toolbar>(R.id.toolbar)
    private val rvRSCorrectAnswer get() = view!!.findViewById<RecyclerView>(R.id.rvRSCorrectAnswer)
    private val rvRSMyAnswer get() = view!!.findViewById<RecyclerView>(R.id.rvRSMyAnswer)
    private val lotoHeaderView get() = view!!.findViewById<LotoHeaderView>(R.id.lotoHeaderView)
    private val lotoBottomView get() = view!!.findViewById<LotoBottomView>(R.id.lotoBottomView)
    private val btnClaimReward get() = view!!.findViewById<Button>(R.id.btnClaimReward)
    private val tvNumberPeopleJohn get() = view!!.findViewById<TextView>(R.id.tvNumberPeopleJohn)
    private val tvNumberPeopleTrue get() = view!!.findViewById<TextView>(R.id.tvNumberPeopleTrue)
    private val tvNumberPeopleWrong get() = view!!.findViewById<TextView>(R.id.tvNumberPeopleWrong)

    /*
        Toolbar
     */

    private fun setupToolbar() {
        (activity as LotoActivity).let {
            // The cast throws ClassCastException unless the host activity is a LotoActivity; the
            // back icon finishes the whole activity rather than popping this fragment.
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setTitle(getString(R.string.loto_result))
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
            toolbar.setNavigationOnClickListener { activity?.finish() }
        }
    }

    /*
        Correct Answer View
     */

    private fun setupCorrectAnswers() {
        correctAdapter = CorrectAnswerAdapter(context, correctAnswers)
        // Row direction with wrapping and centred justification lets the answer items flow onto as
        // many lines as they need.
        val lm = FlexboxLayoutManager(context)
        lm.flexDirection = FlexDirection.ROW
        lm.flexWrap = FlexWrap.WRAP
        lm.alignItems = AlignItems.BASELINE
        lm.justifyContent = JustifyContent.CENTER
        rvRSCorrectAnswer.layoutManager = lm
        rvRSCorrectAnswer.adapter = correctAdapter
    }

    /*
        My Answer View
     */

    private fun setupMyAnswers() {
        myAnswerAdapter = MyAnswerAdapter(myAnswers, false)
        val lm = FlexboxLayoutManager(context)
        lm.flexDirection = FlexDirection.ROW
        lm.flexWrap = FlexWrap.WRAP
        lm.alignItems = AlignItems.BASELINE
        lm.justifyContent = JustifyContent.CENTER
        rvRSMyAnswer.layoutManager = lm
        rvRSMyAnswer.adapter = myAnswerAdapter
    }

    /*
        Bind Data
     */

    private fun bindData() {

        lotoHeaderView.bindLoto(loto, false)

        // Update isCompleted for myAnswers
        for (i in 0 until loto.correctAnswers.size) {
            for (j in 0 until loto.myAnswers.size) {
                if (loto.myAnswers[j].no == loto.correctAnswers[i].no) {
                    loto.myAnswers[j].isCompleted = true
                    break
                }
            }
        }

        // An empty source list leaves the previous contents, which start empty, and skips the
        // adapter refresh.
        if (loto.correctAnswers.isNotEmpty()) {
            correctAnswers.clear()
            correctAnswers.addAll(loto.correctAnswers)
            correctAdapter.notifyDataSetChanged()
        }

        if (loto.myAnswers.isNotEmpty()) {
            myAnswers.clear()
            myAnswers.addAll(loto.myAnswers)
            myAnswerAdapter.notifyDataSetChanged()
        }

        // Show / Hide Buttons
        if (loto.state == LotoState.WRONG_ANSWERS.value) { // Wrong Answers --> Hide claim button
            btnClaimReward.visibility = View.GONE
        } else if (loto.state == LotoState.COMPLETED.value || loto.state == LotoState.APPROVED.value) { // Completed --> Show claim button
            btnClaimReward.visibility = View.VISIBLE
            if (loto.state == LotoState.COMPLETED.value) {
                btnClaimReward.visibility = View.VISIBLE
            } else { // Approved --> Hide
                btnClaimReward.visibility = View.GONE
            }

            btnClaimReward.setOnClickListener {
                (this.parentFragment as BaseLotoFragment).selectTab(this.loto.id)
            }
        }

        // Number People
        tvNumberPeopleJohn.text = String.format(getString(R.string.loto_number_people), loto.joinCount)
        tvNumberPeopleTrue.text = String.format(getString(R.string.loto_number_people), loto.winCount)
        tvNumberPeopleWrong.text = String.format(getString(R.string.loto_number_people), loto.loseCount)

        lotoBottomView.bindLoto(loto)
        
    }

    /*
        Class Functions
     */

    fun showClaimSuccess(){
        // Requires a live view because of the view!! getter; the coin amount is passed through
        // toInt into the format string.
        btnClaimReward.visibility = View.GONE

        Toast.makeText(context, getString(R.string.loto_claim_reward_success, loto.coins.toInt()), Toast.LENGTH_SHORT).show()

    }

    private fun initViews() {
        setupToolbar()
        setupCorrectAnswers()
        setupMyAnswers()
        bindData()
    }

    companion object {
        /**
         * The Loto goes in as a Serializable under "argument_loto", the same key onViewCreated
         * reads back.
         */
        fun newInstance(loto: Loto): LotoResultFragment {

            val args = Bundle()
            args.putSerializable("argument_loto", loto)

            val fragment = LotoResultFragment()
            fragment.arguments = args

            return fragment

        }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loto_result, container, false)
    }
                
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
                  
        // A missing bundle or key skips the assignment silently, leaving loto uninitialized for
        // initViews.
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
