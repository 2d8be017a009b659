/*
 * Feed presenter that runs searches through FeedService, adding the current keyword to each
 * request's parameters; loadVideoTopics swaps the keyword and refreshes.
 */
package com.jalrovio.mofiin.v2.search;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class SearchFeedLoader extends FeedPresenter {
    private FeedService api;

    private String keyword;

    public SearchFeedLoader(String keyword) {
        this.keyword = keyword;
        this.api = ApiClient.createService(FeedService.class);
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> params) {
        // A null or empty keyword leaves the map without a keyword entry, so the search runs on
        // the other parameters alone.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return api.searchFeeds(params);
    }

    public void loadVideoTopics(String keyword) {
        // Set before refresh so the requests it starts carry the new term.
        this.keyword = keyword;
        refresh();
    }
}
