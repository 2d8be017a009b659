/*
 * Bookmark feed source: reuses all of FeedPresenter's paging and only changes which endpoint
 * requestFeed calls.
 */
package com.jalrovio.mofiin.v2.bookmark;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class BookmarkFeedLoader extends FeedPresenter {
    /**
     * Each loader builds its own FeedService at construction.
     */
    private FeedService api = ApiClient.createService(FeedService.class);


    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> params) {
        // The paging params from FeedPresenter are passed to the bookmarks endpoint unchanged.
        return api.getBookmarks(params);
    }
}
