/*
 * Supplies the feed presenter with one topic's news: requestFeed sends the paging parameters that
 * the base class passes in, together with the topic's id, to TopicApi.getTopicNews.
 */
package com.jalrovio.mofiin.v2.topic;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class TopicFeedLoader extends FeedPresenter {
    private Topic topic;
    private TopicApi apiService;

    /**
     * The topic must not be null, because requestFeed reads its id on every page request.
     */
    public TopicFeedLoader(Topic topic) {
        this.topic = topic;
        this.apiService = ApiClient.createService(TopicApi.class);
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> params) {
        return apiService.getTopicNews(topic.getId(), params);
    }
}
