/*
 * Feed presenter that loads article pages from the feed service, adding a category id and a label
 * filter to the query map the base presenter passes in. Both filters are fixed at construction,
 * and each is left out when null or empty.
 */
package com.jalrovio.mofiin.v2.news;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class CategoryNewsFeed extends FeedPresenter {

    private FeedService feedService;

    public CategoryNewsFeed(Category category, String label) {
        this.category = category;
        this.label = label;
        feedService = ApiClient.createService(FeedService.class);
    }

    private Category category;
    private String label;

    /**
     * The caller's map is changed in place before it goes to getArticles, so the filters travel
     * with every request made through this method.
     */
    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> queryParams) {
        if (category != null) {
            queryParams.put("category_id", String.valueOf(category.getId()));
        }
        if (!TextUtils.isEmpty(label)) {
            queryParams.put("label", label);
        }
        return feedService.getArticles(queryParams);
    }
}
