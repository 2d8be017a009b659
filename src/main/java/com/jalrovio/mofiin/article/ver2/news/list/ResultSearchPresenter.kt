/*
 * Feeds the search list by adding the keyword to each paged request. Separately, it requests a
 * video reward whose result is routed back to the view.
 */
package com.jalrovio.mofiin.article.ver2.news.list

import android.text.TextUtils
import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.FeedService
import com.jalrovio.mofiin.api.request.AdService
import com.jalrovio.mofiin.api.viewmodel.Feed
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.article.ver2.base.NewsArticlePresenter
import io.reactivex.Observable

class ResultSearchPresenter (private var keyWord: String)  : NewsArticlePresenter() {

    private val searchService: FeedService = ApiClient.createService(FeedService::class.java)
    /**
     * Shows loading, fetches the reward on the io scheduler and handles the result on the main
     * thread, hiding loading on both success and error. The subscription is kept in disposables.
     * The view must implement NewsListView, because an OK result is cast to it to call showAd; any
     * other result goes to handleResponse.
     */
    fun loadSearchResults(id: Long) {
        view.showLoading()
        var videoReward = AdService()
        disposables.add(videoReward.getAdReward(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view.hideLoading()
                    if (result.isOk()) {
                        (view as NewsListView).showAd(result.data)
                    } else
                        handleResponse(result)

                }, { e ->
                    view.hideLoading()
                    handleError(e)
                })
        )
    }

    /**
     * An empty keyword is not sent, so the search request then carries only the paging params
     * passed in.
     */
    override fun fetchFeeds(params: MutableMap<String, String>): Observable<ListResponse<Feed<*>>> {

        if(!TextUtils.isEmpty(keyWord))
            params.put("keyword", keyWord)

        return searchService.searchFeeds(params)

    }
}
