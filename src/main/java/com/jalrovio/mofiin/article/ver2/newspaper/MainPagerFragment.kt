/*
 * Holds a NewsPaperFragment inside R.id.mainPager_frameLayout and forwards pager, scroll-state and
 * category calls to it. The child is created in onViewCreated, and the calls go through a nullable
 * reference, so each forwarding method does nothing until then. The presenter is a
 * NewsPaperPresenter exposed as BasePresenter<NewsPaperView>.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.recyclerview.ScrollState

class MainPagerFragment : MvpFragment<BasePresenter<NewsPaperView>>() {

    companion object {
        private var TAG: String = "FragmentNewsPaper"

        fun newInstance(): MainPagerFragment {
            return MainPagerFragment()
        }
    }

    private var newsPaperFragment: NewsPaperFragment? = null

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main_pager, parent, false)
    }

    override fun createPresenter(): BasePresenter<NewsPaperView> {
        return newPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newsPaperFragment = NewsPaperFragment.newInstance()

        // The child is added through fragmentManager, and the !! throws when this fragment is
        // detached. Each onViewCreated adds a fresh NewsPaperFragment and replaces the reference.
        val transaction = fragmentManager!!
            .beginTransaction()
            .add(R.id.mainPager_frameLayout, newsPaperFragment!!)
        // Recording the transaction under TAG lets a back press pop the child from the container.
        transaction.addToBackStack(TAG)
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun newPresenter(): NewsPaperPresenter {
        return NewsPaperPresenter()
    }

    fun updateNewsPaper(viewPosition: Int, didChangeTag: Boolean, scrollDown: Boolean) {
        newsPaperFragment?.updatePager(viewPosition, didChangeTag, scrollDown)
    }

    fun applyScrollState(scrollState: ScrollState) {
        newsPaperFragment?.updateScrollState(scrollState)
    }

    fun selectCategory(name: String) {
        newsPaperFragment?.selectCategory(name)
    }

    /**
     * Refreshing pauses the child pager, and resetNewsPaper below resumes it.
     */
    fun refreshNewsPaper() {
        newsPaperFragment?.pausePager()
    }

    fun resetNewsPaper() {
        newsPaperFragment?.resumePager()
    }
}
