/*
 * Shows one number-picking lottery from a serialized Loto that createInstance puts in the fragment
 * arguments. onViewCreated reads it and calls renderLoto, which fills the shared main-content
 * layout with either a selectable option grid (available state) or a wrapped list of correct
 * answers (locked state). A tap goes from onItemClick, through a bet confirmation dialog on the
 * first pick, to toggleOption, which updates the option flag and the selections list and then lets
 * updateSubmitButton enable the action button only at exactly maxAnswer picks. The button sends
 * the chosen option ids to the grandparent BaseLotoFragment.
 */
package com.jalrovio.mofiin.loto.number

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.api.viewmodel.loto.Option
import com.jalrovio.mofiin.api.viewmodel.loto.Question
import com.jalrovio.mofiin.base.BaseFragment
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration
import com.jalrovio.mofiin.loto.BaseLotoFragment
import com.jalrovio.mofiin.loto.LotoBottomView
import com.jalrovio.mofiin.loto.LotoFragment
import com.jalrovio.mofiin.loto.LotoHeaderView
import com.jalrovio.mofiin.loto.adapter.CorrectAnswerAdapter
import com.jalrovio.mofiin.loto.adapter.OptionAdapter
import com.jalrovio.mofiin.loto.adapter.OptionViewHolder
import com.jalrovio.mofiin.loto.exchange.LotoExchangeDialog

class LotoNumberFragment : BaseFragment(), OptionViewHolder.OnItemClickListener {
    /**
     * Chosen options in pick order; each slot's value is the option id sent on submit, and its
     * count is the adapter position used to find the slot again on deselect.
     */
    private val selections: ArrayList<NumberSlot> = arrayListOf()

    private lateinit var correctAdapter: CorrectAnswerAdapter

    private lateinit var loto: Loto

    /**
     * Set in renderLoto from the first question; every later use reads it.
     */
    private lateinit var currentQuestion: Question
    /**
     * Adapter
     */
    private var optionsAdapter: OptionAdapter? = null

    /**
     * Set to true by any tap made while something is selected, including a deselect, so after that
     * the bet dialog is skipped even if the selections fall back to zero.
     */
    private var hasShownBetDialog = false

    companion object {
        /**
         * Stores the Loto under the same "LotoNumber" key that onViewCreated reads back, so
         * fragments must be built here for the arguments to exist.
         */
        fun createInstance(loto: Loto): LotoNumberFragment {
            val bundle = Bundle()
            bundle.putSerializable("LotoNumber", loto)

            val fragment = LotoNumberFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_loto_main_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            loto = bundle.getSerializable("LotoNumber") as Loto
            renderLoto()
        }
        // Chooses the button label and drawable by state: expired text for locked, send text
        // otherwise.
        if (loto.state == LotoState.LOCKED.value) {
            view.findViewById<Button>(AppResources.ViewIds.btnAction)
                .setText(R.string.loto_expired)

            view.findViewById<Button>(AppResources.ViewIds.btnAction)
                .isEnabled = false
            view.findViewById<Button>(AppResources.ViewIds.btnAction).background =
                ContextCompat.getDrawable(activity!!, R.drawable.background_button_loto_disable)
        } else {
            view.findViewById<Button>(AppResources.ViewIds.btnAction)
                .setText(R.string.label_loto_send_selected)

            view.findViewById<Button>(AppResources.ViewIds.btnAction)
                .isEnabled = true
            view.findViewById<Button>(AppResources.ViewIds.btnAction).background =
                ContextCompat.getDrawable(activity!!, R.drawable.background_button_loto)

        }
        // Runs after both branches, so the button always starts disabled; only updateSubmitButton
        // enables it once the selection is full.
        view.findViewById<Button>(AppResources.ViewIds.btnAction)
            .isEnabled = false
        view.findViewById<Button>(AppResources.ViewIds.btnAction).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ids are collected in the order the options were picked, not in grid order.
                    val optionIds = arrayListOf<Int>()
                    for (i in 0 until selections.size) {
                        optionIds.add(selections[i].value)
                    }
                    // Assumes this fragment sits two levels inside a BaseLotoFragment with a
                    // LotoFragment between; either cast throws if the nesting differs.
                    val request: OptionIdsRequest = OptionIdsRequest(optionIds)
                    (((parentFragment as LotoFragment).parentFragment) as BaseLotoFragment).submitAnswer(
                        loto.id,
                        request
                    )
                }
            })
    }

    /**
     * Render loto
     */
    private fun renderLoto() {
        // Uses view!!, so it must run after the view exists; onViewCreated is its caller.
        val lotoHeaderView =
            view!!.findViewById<LotoHeaderView>(AppResources.ViewIds.lotoHeaderView)
        lotoHeaderView.bindLoto(loto, false)
        // Inflated without a parent and then appended to the main content container.
        val lotoDetailView = layoutInflater.inflate(R.layout.fragment_loto_number, null)
        val lotoMainContent =
            view!!.findViewById<LinearLayout>(AppResources.ViewIds.lotoMainContent)
        lotoMainContent.addView(lotoDetailView)
        // Only the first question is used; an empty questions list throws here.
        currentQuestion = loto.questions[0]
        // A state that is neither available nor locked leaves the layout's default visibilities,
        // but the header and bottom views are still bound.
        if (loto.state == LotoState.AVAILABLE.value) {

            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptionsLocked)
                .visibility = View.GONE
            view!!.findViewById<TextView>(AppResources.ViewIds.tvNotice).visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(AppResources.ViewIds.tvNotice).text =
                loto.questions[0].notice
            view!!.findViewById<LinearLayout>(AppResources.ViewIds.viewCorrectNumbers).visibility =
                View.GONE

            // The fragment is the click listener, so taps reach onItemClick with the adapter
            // position.
            optionsAdapter = OptionAdapter(
                currentQuestion.questionOptions,
                this,
                loto.state
            )

            // The same column count goes to the spacing decoration below, so its spacing lines up
            // with the grid.
            val layoutManager = GridLayoutManager(
                context,
                currentQuestion.layoutNumberOfColumns
            )
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions)
                .isNestedScrollingEnabled = false
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions).layoutManager =
                layoutManager
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions)
                .addItemDecoration(
                    GridSpacingItemDecoration(
                        currentQuestion.layoutNumberOfColumns,
                        resources.getDimensionPixelSize(R.dimen.view_margin_small),
                        false
                    )
                )
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions)
                .adapter = optionsAdapter
            view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions).visibility =
                View.VISIBLE
        } else if (loto.state == LotoState.LOCKED.value) {
            view!!.findViewById<TextView>(AppResources.ViewIds.tvNotice).visibility =
                View.GONE
            // A locked loto with no correct answers hides every list and shows only the header and
            // bottom views.
            if (loto.correctAnswers.isEmpty()) {
                view!!.findViewById<LinearLayout>(AppResources.ViewIds.viewCorrectNumbers).visibility =
                    View.GONE
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions).visibility =
                    View.GONE
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptionsLocked).visibility =
                    View.GONE
            } else {
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptions).visibility =
                    View.GONE
                correctAdapter =
                    CorrectAnswerAdapter(context, loto.correctAnswers)


                // Answer chips flow left to right, wrap to new rows and are centred on each row.
                val layoutManager = FlexboxLayoutManager(context)
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.flexWrap = FlexWrap.WRAP
                layoutManager.alignItems = AlignItems.BASELINE
                layoutManager.justifyContent = JustifyContent.CENTER
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptionsLocked)
                    .layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptionsLocked).adapter =
                    correctAdapter
                view!!.findViewById<LinearLayout>(AppResources.ViewIds.viewCorrectNumbers).visibility =
                    View.VISIBLE
                view!!.findViewById<RecyclerView>(AppResources.ViewIds.rvOptionsLocked).visibility =
                    View.VISIBLE
            }
        }
        view!!.findViewById<LotoBottomView>(AppResources.ViewIds.lotoBottomView).bindLoto(loto)
    }

    /*
    Option interface
     */
    override fun onItemClick(position: Int, option: Option) {
        // Locked lotos ignore taps, whatever the adapter shows.
        if (loto.state == LotoState.LOCKED.value) {
            return
        }
        // The first pick opens the bet dialog with betCoins and selects only on confirmation; if
        // the dialog is dismissed without confirming, nothing is selected and the next tap asks
        // again.
        if (selections.size == 0 && !hasShownBetDialog) {
            val betDialog = LotoExchangeDialog.create(context!!, loto.betCoins)
            betDialog.setCallback(object : LotoExchangeDialog.ClickCallback {
                override fun onExchangeConfirmed() {
                    toggleOption(position, option)
                }
            })
            betDialog.show()
        } else {
            hasShownBetDialog = true
            toggleOption(position, option)
        }
    }

    fun toggleOption(position: Int, option: Option) {
        if (option.isSelected) {
            deselectOption(position, option)
        } else {
            // Extra picks at the limit are dropped without a redraw or button change; with
            // maxAnswer 3 and three chosen, tapping a fourth option does nothing, while tapping a
            // chosen one still deselects it.
            if (selections.size >= currentQuestion.maxAnswer) {
                return
            }
            selectOption(position, option)
        }
        // Shared by both branches, so the button state and the tapped cell stay in step with the
        // selections after every change.
        updateSubmitButton(position)
    }

    fun deselectOption(position: Int, option: Option) {
        option.isSelected = false
        // Matches by adapter position rather than option id and removes only the first matching
        // slot.
        for (i in 0 until selections.size) {
            if (selections[i].count == position) {
                selections.removeAt(i)
                break
            }
        }
    }

    fun selectOption(position: Int, option: Option) {
        option.isSelected = true
        val slot = NumberSlot()
        slot.value = option.id.toInt()
        slot.count = position
        selections.add(slot)
    }

    fun updateSubmitButton(position: Int) {
        // Needs exact equality: with maxAnswer 6, five picks keep the button disabled and the
        // sixth enables it.
        if (selections.size == currentQuestion.maxAnswer) {
            view!!.findViewById<Button>(AppResources.ViewIds.btnAction).isEnabled = true
            view!!.findViewById<Button>(AppResources.ViewIds.btnAction).background =
                ContextCompat.getDrawable(activity!!, R.drawable.background_button_loto)
        } else {
            view!!.findViewById<Button>(AppResources.ViewIds.btnAction).isEnabled = false
            view!!.findViewById<Button>(AppResources.ViewIds.btnAction).background =
                ContextCompat.getDrawable(activity!!, R.drawable.background_button_loto_disable)
        }
        // Redraws only the tapped cell so it shows its new isSelected flag.
        optionsAdapter?.notifyItemChanged(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
