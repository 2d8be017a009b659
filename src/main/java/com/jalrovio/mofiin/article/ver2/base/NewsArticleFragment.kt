/*
 * Shows a paged news feed in a recycler list and mixes native ads into it. A NewsArticlePresenter,
 * or whatever createNewsPresenter returns, loads the pages. Both showData and the ad loader's
 * callback hand the adapter's own data list to the presenter's insertAds, which sends the updated
 * list back through showItems. The ad loader is built on first use by the adapter, isLoaded or
 * getAdsInterval, and is then reused for the fragment's life. Many view callbacks simply forward
 * to the host activity when it is a MainActivity or a ResultSearchArticlesActivity, and a local
 * broadcast receiver, registered while the view exists, refreshes the feed when guest mode ends.
 */
package com.jalrovio.mofiin.article.ver2.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.AdLoader
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity
import com.jalrovio.mofiin.article.ver2.base.items.INewsItem
import com.jalrovio.mofiin.article.ver2.base.items.NewsItem
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesActivity
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.base.LazyListFragment
import com.jalrovio.mofiin.base.LazyRecyclerAdapter
import com.jalrovio.mofiin.base.PagingPresenter
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView
import com.jalrovio.mofiin.custom.recyclerview.ScrollState
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks
import com.jalrovio.mofiin.v2.main.MainActivity
import com.jalrovio.mofiin.v2.main.Refreshable
import com.jalrovio.mofiin.v2.news.NewsFragment

open class NewsArticleFragment : LazyListFragment<INewsItem>(), INewsView, NewsJobView, ScrollViewCallbacks, Refreshable {

    private val tag = NewsArticleFragment::class.java.name
    private lateinit var adLoader: FacebookNativeAdLoader
    private val exitGuestReceiver = ExitGuestReceiver()

    companion object {

        // Kept in the companion, so one instance is shared by every fragment of this class and its
        // subclasses.
        var videoRewardModel = VideoRewardModel()

        // Shared by all instances and read only when a fragment first builds its ad loader, so a
        // value set later does not reach a loader that already exists.
        private var adUnitId: String? = null
        fun setAdUnitId(adUnitId: String?) {
            this.adUnitId = adUnitId
        }
    }

    /**
     * Returns the fragment's single ad loader and builds it on the first call; every ad query from
     * the adapter and the presenter goes through here. It needs an attached activity, since
     * activity is dereferenced with !!.
     */
    private fun onAdFinished(): FacebookNativeAdLoader {
        if (this::adLoader.isInitialized) {
            return adLoader
        }

        // NewsFragment instances take their ad limit from the session, and every other subclass
        // uses a fixed limit of 10.
        val limitAds = if (this is NewsFragment) SessionStore.getAdsCount() else 10
        adLoader = FacebookNativeAdLoader(activity!!, adUnitId, limitAds)
        adLoader.loadAds()
        adLoader.setListener(object : AdLoader.AdsLoadedListener {
            // When ads arrive after the list is already shown, the presenter runs insertAds again
            // on the adapter's live list; any exception there is logged and swallowed, so this
            // callback cannot crash the screen.
            override fun onAdsLoaded() {
                try {
                    if (adapter != null && rcvItems != null) {

                        if (presenter != null) {
                            (presenter as NewsArticlePresenter).insertAds(adapter.data as ArrayList<INewsItem>)
                        }
                    }
                } catch (e: Exception) {
                    Log.v(tag, "Error when insert ads")
                }
            }
        })

        return adLoader
    }

    /**
     * Has an effect only inside ResultSearchArticlesActivity, where the title shows how many real
     * articles were found. Ad and reward items are left out, so a list of 12 entries with 2
     * NewsNativeAdItem and one reward item reports 9.
     */
    private fun updateResultCount(items: List<INewsItem>) {
        if (activity is ResultSearchArticlesActivity) {
            if (items.isEmpty()) {
                (activity as ResultSearchArticlesActivity).updateTitleWithCount(0)
            } else {
                //remove non NewsItem from count
                val itemsCount = items.count { it is NewsItem }
                (activity as ResultSearchArticlesActivity).updateTitleWithCount(itemsCount)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false)
    }

    override fun createPresenter(): PagingPresenter<INewsItem> {
        return createNewsPresenter()
    }

    /**
     * External jobs open their URL and stop there; otherwise only index values 4 and 5 open the
     * detail screen, passing the job id under the key JOB_ID, and any other value does nothing.
     */
    override fun showJob(job: Job, index: Int, externalURL: String, sharedTransitionStyleResId: Int) {
        if (job.isExternalLink) {
            openUrl(externalURL)
            return
        }
        when (index) {
            4, 5 -> {
                val intent = Intent(getActivity(), NewArticleDetailsActivity::class.java)
                intent.putExtra("JOB_ID", job.id)
                startActivity(intent)
            }
        }
    }

    override fun createAdapter(context: Context, items: List<INewsItem>): LazyRecyclerAdapter<*, *> {
        val adapter: NewsAdapter = createNewsAdapter(items)
        // The fragment itself receives item clicks through its NewsJobView methods.
        adapter.setOnItemSelectedListener(this as NewsJobView)
        return adapter
    }

    override fun notifyMainActivity(any: Int, show: Boolean, removeCache: Boolean) {
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).updateFragment(any, show, removeCache)
        }
    }

    override fun onScrollStateChanged(scrollState: ScrollState) {
        // notify main page scroll state changed
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setScrollState(scrollState)
        }
    }

    override fun showProgress() {
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).closeAndRate()
        }
    }

    override fun hideProgress() {
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).resetPage()
        }
    }

    /**
     * Called by the presenter after insertAds has changed the list: the data is replaced without
     * the adapter's own notification, and then the whole list is redrawn at once.
     */
    override fun showItems(items: List<INewsItem>) {
        updateResultCount(items)
        adapter.setDataSilently(items)
        adapter.notifyDataSetChanged()
    }

    override fun showError(name: String) {
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setTitle(name)
        }
    }

    override fun onItemSelected(view: View, position: Int, job: INewsItem) {
        // for native ad item on view click
    }

    /**
     * Open so that subclasses can supply their own adapter; the adapter receives the shared ad
     * loader, which this call creates if it does not exist yet.
     */
    open protected fun createNewsAdapter(items: List<INewsItem>): NewsAdapter {
        return NewsAdapter(getActivity()!!, items, onAdFinished())
    }

    override fun getDividerRes(): Int {
        return 0
    }

    /**
     * Left empty, so the base class's scheduled load-more step does nothing here.
     */
    override fun scheduleLoadMore() {
    }

    /**
     * The presenter uses this value as the number of news items that must come between two ads; it
     * is read from the ad loader's id.
     */
    override fun getAdsInterval(): Int {
        return onAdFinished().id
    }

    /**
     * After the base class shows a page, ads are inserted into the adapter's list. Because
     * insertAds stops at once when that list already holds a native ad item, repeated calls do not
     * add ads twice. Any createNewsPresenter override must return a NewsArticlePresenter, or the
     * cast below throws.
     */
    override fun showData(items: List<INewsItem>) {
        updateResultCount(items)
        super.showData(items)

        // insert ads
        if (adapter != null && adapter.data != null) {
            (presenter as NewsArticlePresenter).insertAds(adapter.data as ArrayList<INewsItem>)
        }
    }

    open protected fun createNewsPresenter(): PagingPresenter<INewsItem> {
        return NewsArticlePresenter()
    }

    /**
     * Refresh here only scrolls back to the top and does not reload any data.
     */
    override fun refresh() {
        rcvItems.smoothScrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = super.onCreateView(inflater, container, savedInstanceState)

        val lbm = LocalBroadcastManager.getInstance(activity!!)
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the fragment's view.
        lbm.registerReceiver(exitGuestReceiver, IntentFilter("EXIT_GUEST_MODE"))

        return mainView
    }

    //detect exit guest mode
    private inner class ExitGuestReceiver : BroadcastReceiver() {
        /**
         * Ending guest mode reloads the feed from the start, but only while both the adapter and
         * the list view exist.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (adapter != null && rcvItems != null) {
                presenter.refresh()
            }
        }
    }

    /**
     * Unregisters through the same activity-scoped broadcast manager before the base class tears
     * the view down.
     */
    override fun onDestroyView() {
        val lbm = LocalBroadcastManager.getInstance(activity!!)
        lbm.unregisterReceiver(exitGuestReceiver)
        super.onDestroyView()
    }

    /**
     * The presenter checks this before it inserts any ads; asking also builds the ad loader on
     * first use.
     */
    override fun isLoaded(): Boolean {
        return onAdFinished().hasAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold an ObservableRecyclerView; the cast lets this fragment receive
        // scroll-state changes, which it passes on to MainActivity.
        rcvItems.setBackgroundColor(ContextCompat.getColor(context!!, R.color.blue_f7))
        (rcvItems as ObservableRecyclerView).setScrollViewCallbacks(this)
    }
}
