/*
 * Supplies the feed requests for the category and publisher list, adding each filter only when it
 * is non-empty.
 */
package com.jalrovio.mofiin.article.ver2.news.list

import android.text.TextUtils
import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.FeedService
import com.jalrovio.mofiin.api.viewmodel.Feed
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.article.ver2.base.NewsArticlePresenter
import io.reactivex.Observable

class NewsListPresenter( private var categoryId: String,  private var publisherId: String) : NewsArticlePresenter() {

    private val articleService: FeedService


    init {
        this.articleService = ApiClient.createService(FeedService::class.java);
    }

    /**
     * Writes into the caller's params map in place. With both ids empty the request goes out
     * unfiltered; categoryId "c2" with an empty publisherId adds only category_id=c2.
     */
    override fun fetchFeeds(params: MutableMap<String, String>): Observable<ListResponse<Feed<*>>> {

        if(!TextUtils.isEmpty(categoryId))
            params.put("category_id", categoryId!!)

        if(!TextUtils.isEmpty(publisherId))
            params.put("publisher_id", publisherId!!)
        return articleService.getArticles(params)
    }
}
