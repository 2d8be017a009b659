/*
 * Fetches the search history and the trending tags from FeedService and passes non-empty lists to
 * the search view. Each load runs its request on the io scheduler, delivers the result on the
 * Android main thread and keeps the subscription in disposables. The two loads are independent and
 * may finish in either order.
 */
package com.jalrovio.mofiin.article.ver2.search

import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.FeedService
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.api.viewmodel.SearchItem
import com.jalrovio.mofiin.base.BasePresenter
import io.reactivex.functions.Consumer

class SearchArticlesPresenter : BasePresenter<SearchArticlesView>() {

    private val service: FeedService

    init {
        // The service is built once per presenter and shared by both loads.
        service = ApiClient.createService(FeedService::class.java)
    }

    fun loadSearchHistory() {
        disposables.add(service.searchHistory
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<ListResponse<SearchItem>> { response ->
                    view.hideProgressBar()
                    // The progress bar is hidden in every outcome. Content is shown only for an ok
                    // response with a non-empty list, and an error only hides the progress bar.
                    if (response.isOk && response.data != null) {
                        val data = response.data
                        if (!data!!.isEmpty()) {
                            view.showContentView()
                            view.showResults(data)
                        }
                    }
                }, Consumer<Throwable> { throwable -> view.hideProgressBar() }))
    }

    fun loadTrending() {
        disposables.add(service.tags
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<ListResponse<SearchItem>> { response ->
                    view.hideProgressBar()
                    if (response.isOk && response.data != null) {
                        val data = response.data
                        if (!data!!.isEmpty()) {
                            view.showContentView()
                            view.showSuggestions(data)
                        }
                    }
                }, Consumer<Throwable> { throwable -> view.hideProgressBar() }))
    }
}
