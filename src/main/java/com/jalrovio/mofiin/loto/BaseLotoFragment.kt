/*
 * Hosts the loto screen and swaps one child screen into R.id.frameLayout according to the state of
 * the loto that the presenter reports. Once the view exists, onViewCreated asks the presenter for
 * the current loto, and selectTab and submitAnswer also go through the presenter. The presenter
 * answers through the LotoListener callbacks: onLotoSelected stores the loto, builds the matching
 * child screen and commits it, and onLotoReset updates that child. currentFragment is shared
 * between these callbacks, so onLotoReset relies on onLotoSelected having run first.
 */
package com.jalrovio.mofiin.loto

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.loto.number.OptionIdsRequest
import com.jalrovio.mofiin.loto.result.LotoResultFragment
import com.jalrovio.mofiin.loto.result.LotoWaitingResultFragment

class BaseLotoFragment : MvpFragment<LotoPresenter>(), LotoListener {

    private lateinit var currentFragment : Fragment
    private lateinit var loto : Loto

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_base_loto, container, false)
    }

    override fun createPresenter(): LotoPresenter {
        return LotoPresenter()
    }

    fun selectTab(position: Int) {
        presenter.loadLoto(position)
    }

    fun submitAnswer(lotoId: Int, request: OptionIdsRequest) {
        presenter.submitAnswer(lotoId, request)
    }

    /**
     * AVAILABLE or LOCKED opens the guessing screen, DOING opens the waiting screen, and
     * WRONG_ANSWERS, APPROVED or COMPLETED open the result screen. Any other state leaves
     * currentFragment as it was, and showCurrentFragment is still called.
     */
    override fun onLotoSelected(loto: Loto) {
        this.loto = loto
        // Pick the screen that matches the loto's state
        if (loto.state == LotoState.AVAILABLE.value || loto.state == LotoState.LOCKED.value) {
            currentFragment = LotoFragment.newInstance(loto)
        } else if (loto.state == LotoState.DOING.value) {
            currentFragment = LotoWaitingResultFragment.newInstance(loto)
        } else if (loto.state == LotoState.WRONG_ANSWERS.value || loto.state == LotoState.APPROVED.value || loto.state == LotoState.COMPLETED.value) {
            currentFragment = LotoResultFragment.newInstance(loto)
        }
        showCurrentFragment()
    }

    override fun onLotoReset() {
        // Only the result screen has a claim button, so the other child screens have nothing to
        // update.
        if (currentFragment is LotoResultFragment) {
            (currentFragment as LotoResultFragment).showClaimSuccess()
        }
    }

    private fun showCurrentFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // The first child is added to the empty frame, and later ones replace whatever is there,
        // so the frame holds one child screen at a time.
        if (childFragmentManager.findFragmentById(R.id.frameLayout) != null) {
            transaction.replace(R.id.frameLayout, currentFragment)
        } else {
            transaction.add(R.id.frameLayout, currentFragment)
        }
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadCurrentLoto()
    }
}
