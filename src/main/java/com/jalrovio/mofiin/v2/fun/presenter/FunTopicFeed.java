/*
 * Presenter for a photo feed tied to a topic string. requestFeed hands the base presenter the
 * server photos from getPhotosByType(topic). createRequest wraps the base result so a refreshed,
 * non-empty page gets a divider at its top.
 */
package com.jalrovio.mofiin.v2.fun.presenter;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Map;

public class FunTopicFeed extends FeedPresenter {

    /**
     * Sent as the type argument; the filter map given to requestFeed is not used.
     */
    private String topic = "";

    private FeedService feedService;

    public FunTopicFeed(String topic) {
        this.topic = topic;
        feedService = ApiClient.createService(FeedService.class);
    }

    @Override
    protected Observable<ListResponse<IFeedItem>> createRequest(Map<String,String> filters) {
        return super.createRequest(filters).flatMap(this::handleLoadMoreResponse);
    }

    /**
     * Puts the divider first only when refreshing and the page holds at least one item. Otherwise,
     * including null or empty data, the response is re-emitted as is. The list is modified in
     * place.
     */
    private ObservableSource handleLoadMoreResponse(ListResponse<IFeedItem> response) throws Exception {
        if (response.getData() != null && response.getData().size() > 0 && refreshing) {
            FeedDividerItem divider = new FeedDividerItem();
            divider.setMargin(R.dimen.view_margin_small);
            divider.setBackgroundColor(R.color.background);
            response.getData().add(0, divider);
        }
        return Observable.just(response);
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String,String> filter) {
        return feedService.getPhotosByType(topic);
    }
}
