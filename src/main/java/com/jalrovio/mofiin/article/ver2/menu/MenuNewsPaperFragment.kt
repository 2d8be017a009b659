/*
 * Shows the newspaper list, which arrives as a sticky EventBus event, as pages of a grid in a
 * ViewPager. Registering in onCreate delivers the sticky list before the view exists, and
 * onViewCreated then passes it through the presenter back to showNewsPapers. A tap broadcasts the
 * chosen item locally, drops the sticky event and closes the host activity.
 */
package com.jalrovio.mofiin.article.ver2.menu

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.FacebookSdk
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.MCirclePageIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MenuNewsPaperFragment : MvpFragment<NewsPaperPresenter>(), NewsPaperMenuView, NewsPaperViewHolder.OnItemClickListener {

    /**
     * Replaced by onEvent; until then it stays empty and nothing is shown.
     */
    private var newsPapers : ArrayList<NewsPaperItem> = ArrayList()

    override fun createPresenter(): NewsPaperPresenter = NewsPaperPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a sticky list was already posted, registering on the main thread delivers it here,
        // before onViewCreated reads newsPapers.
        EventBus.getDefault().register(this)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_menu_news_paper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty list leaves the pager without an adapter.
        if(newsPapers.size != 0) {
            presenter.showNewsPapers(newsPapers)
        }
    }

    override fun showNewsPapers(newspapers: List<NewsPaperItem>) {
        // 12 newspapers per page
        val totalPage = maxOf(1, (newspapers.size + 11) / 12)
        val adapter = NewsPaperPagerAdapter(
                totalPage,
                12,
                context!!,
                newspapers,
                this)

        view!!.findViewById<ViewPager>(AppResources.ViewIds.menuNewsPagerFragment_viewPager).adapter = adapter

        val indicator : MCirclePageIndicator = view!!.findViewById(AppResources.ViewIds.menuNewsPagerFragment_indicator)
        // A single page needs no indicator, so it is hidden.
        if(totalPage > 1) {

            indicator.setViewPager(view!!.findViewById(AppResources.ViewIds.menuNewsPagerFragment_viewPager))
            indicator.visibility = View.VISIBLE

        } else {
            indicator.visibility = View.GONE
        }
    }

    override fun onItemClick(position: Int, item: NewsPaperItem) {
        // Local broadcast with the picked item under "NEWSPAPER"; receivers of "SELECT_NEWSPAPER"
        // in this process get it.
        val intent = Intent("SELECT_NEWSPAPER")
        intent.putExtra("NEWSPAPER", item)
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent)

        EventBus.getDefault().removeStickyEvent(newsPapers)
        activity!!.finish()
        activity!!.overridePendingTransition(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(items : ArrayList<NewsPaperItem>) {
        newsPapers = items
    }

    override fun onDestroy() {
        // Clears the sticky event as well, so the same list is not delivered again to the next
        // registered screen.
        EventBus.getDefault().removeStickyEvent(newsPapers)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
