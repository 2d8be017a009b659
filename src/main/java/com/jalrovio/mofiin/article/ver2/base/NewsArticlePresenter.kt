/*
 * Loads pages of feed entries from the feed service, turns them into list items and spaces native
 * ads between the news items. Two counters, adCount and totalCount, carry the ad spacing from one
 * page to the next. createRequest clears them on a refresh and adds ad placeholders to later
 * pages, while insertAds walks the adapter's list again after a refresh or once ads load, then
 * resets both counters from what it finds. The view must implement INewsView, which reports
 * whether ads are loaded and how large the gap between them must be. Response steps that touch the
 * view run on the main thread, and converting feeds into items runs on an io thread.
 */
package com.jalrovio.mofiin.article.ver2.base

import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.FeedService
import com.jalrovio.mofiin.api.viewmodel.Feed
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.article.ver2.base.items.INewsItem
import com.jalrovio.mofiin.article.ver2.base.items.NewsItem
import com.jalrovio.mofiin.article.ver2.base.items.NewsNativeAdItem
import com.jalrovio.mofiin.article.ver2.base.items.NewsVideoRewardAdsItem
import com.jalrovio.mofiin.base.ListPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class NewsArticlePresenter : ListPresenter<INewsItem>() {

    private val service = ApiClient.createService(FeedService::class.java)

    /**
     * Position just after the most recent ad, counted over all entries received since the last
     * refresh.
     */
    private var adCount: Int = 0
    /**
     * Number of entries received since the last refresh, ads included.
     */
    private var totalCount: Int = 0
    /**
     * Always true, so only the session setting and the ad loader decide whether ads are inserted.
     */
    private val isAdsEnabled: Boolean
        get() = true

    /**
     * Passed to every NewsItem built from a feed; it must be set before a page loads to affect
     * that page.
     */
    private var isHighlighted: Boolean = false

    override fun createRequest(params: MutableMap<String, String>?): Observable<ListResponse<INewsItem>> {
        // A refresh starts the ad spacing over from the first entry.
        if (refreshing) {
            adCount = 0
            totalCount = 0
        }

        // params must not be null. This step runs on the main thread because it queries the view.
        // No ads are added here on a refresh; for the first page, the fragment's showData calls
        // insertAds instead.
        val networkRequest = fetchFeeds(params!!).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { response ->
                    if (response.isOk && isAdsEnabled) {
                        // check ads loaded and enabled
                        if (newsView.isLoaded() && SessionStore.isAdsEnabled() && !refreshing) {
                            // insert a native ad once enough jobs follow the previous one
                            for (i in response.data.indices) {
                                // Counts the entries since the last ad. For example, with a gap of
                                // 5, totalCount 10, adCount 8 and i = 3 give 10 + 3 - 8 = 5, so an
                                // ad placeholder goes in at index 3 and adCount becomes 14.
                                val currentIndex = totalCount + i - adCount
                                // ignore ads if current jobs is group item
                                if (currentIndex >= newsView.getAdsInterval() && !response.data[i].isGroupItem) {
                                    adCount = totalCount + i + 1 // this is the next index of current job
                                    val nativeAd = Feed<Any>()
                                    nativeAd.isAds = true
                                    response.data.add(i, nativeAd)
                                }
                            }
                        }
                    }

                    if (response.isOk) {
                        // Counts the page after ads are inserted, so any placeholders added above
                        // are included.
                        totalCount += response.data.size
                    }
                }
                .observeOn(Schedulers.io())
                .map { response ->
                    val result = ListResponse<INewsItem>()
                    result.status = response.status
                    result.nextUrl = response.nextUrl
                    result.fields = response.fields
                    result.message = response.message
                    if (response.isOk) {
                        val newsItems = ArrayList<INewsItem>()
                        // only add the reward ads item on the first load
                        if (response.data != null && response.data.size != 0 && refreshing) {
                            newsItems.add(NewsVideoRewardAdsItem())
                        }
                        newsItems.addAll(convertFeeds(response.data))
                        result.data = newsItems
                    }

                    result
                }
        return networkRequest
    }

    /**
     * Walks the given list, which the fragment passes in as its adapter's live data, inserts
     * NewsNativeAdItem entries in place and then shows the list. Nothing changes if ads are off in
     * the session, the list is empty, ads are not loaded or the list already holds a native ad
     * item. Only NewsItem entries count toward the gap, and other items are skipped. With a gap of
     * 3, the first ad lands just before the fourth NewsItem.
     */
    fun insertAds(data: ArrayList<INewsItem>) {
        if (!SessionStore.isAdsEnabled()) {
            return
        }

        if (data.size == 0) {
            return
        }

        // check ads loaded and enabled
        if (newsView.isLoaded()) {
            var totalJob = 0
            var totalAds = 0
            // insert a native ad once enough jobs follow the previous one
            for (i in data.indices) {
                val item = data[i]
                // A native ad means this list was already processed, so the walk stops without
                // showing the items again.
                if (item is NewsNativeAdItem) {
                    return
                }
                if (item is NewsItem) {
                    val currentIndex = totalJob - totalAds
                    if (currentIndex >= newsView.getAdsInterval()) {
                        data.add(i, NewsNativeAdItem())
                        totalJob++
                        totalAds = totalJob // this is the next index of current ads
                    } else {
                        totalJob++
                    }
                }
            }

            // update count
            adCount = totalAds
            totalCount = totalJob


            newsView.showItems(data)
        }
    }

    /**
     * Casts the presenter's view; a view that does not implement INewsView makes this throw.
     */
    private val newsView: INewsView
        get() = view as INewsView

    fun setHighlighted(isHighlighted: Boolean) {
        this.isHighlighted = isHighlighted
    }

    /**
     * Ad placeholders become NewsNativeAdItem and typed feeds become NewsItem. On a refresh, the
     * items at positions 0 to 2 of the cleaned list have their flag cleared.
     */
    private fun convertFeeds(feeds: MutableList<Feed<*>>): List<INewsItem> {
        val feedList = removeInvalidFeeds(feeds)
        val items = ArrayList<INewsItem>()
        for (i in feedList.indices) {
            val feed = feedList[i]
            if (feed.isAds) {
                items.add(NewsNativeAdItem())
            } else {
                if (feed.type != null) {
                    val newsItem = NewsItem(isHighlighted, feed)
                    if (i <= 2 && refreshing) {
                        newsItem.setFlagged(false)
                    }
                    items.add(newsItem)
                }
            }
        }

        return items
    }

    /**
     * Changes the given list in place and returns that same list.
     */
    private fun removeInvalidFeeds(feeds: MutableList<Feed<*>>): MutableList<Feed<*>> {
        // drop non-ad feeds whose type is null
        val indexList = ArrayList<Int>()
        for (i in feeds.indices) {
            if (feeds[i].type == null && !feeds[i].isAds) {
                indexList.add(i)
            }
        }

        if (feeds.size > 0) {
            // remove from the end so earlier indices stay valid
            for (index in indexList.asReversed()) {
                feeds.removeAt(index)
            }
        }

        return feeds
    }

    /**
     * Open so that subclasses can fetch from another source; its result feeds createRequest.
     */
    open fun fetchFeeds(params: MutableMap<String, String>): Observable<ListResponse<Feed<*>>> {
        return service.getFeeds(params)
    }
}
