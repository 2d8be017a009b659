package com.jalrovio.mofiin.v2.fun.presenter;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import io.reactivex.e_2;
import io.reactivex.h;

import java.util.Map;

/**
 * Feed of one user's photos. The user id alone is sent to getPhotosByType, and the filter map is
 * ignored.
 */
public class FunUserFeed extends FeedPresenter {
    private String userId;

    private FeedService feedApi2;

    public FunUserFeed(String userId) {
        this.userId = userId;
        feedApi2 = ApiClient.createService(FeedService.class);
    }

    @Override
    protected e_2<ListResponse<IFeedItem>> createRequest(Map<String,String> filters) {
        return super.createRequest(filters).a(this::handleLoadMoreResponse);
    }

    private h handleLoadMoreResponse(ListResponse<IFeedItem> response) throws Exception {
        // The divider is added only while refreshing and only to a non-empty page, so load-more
        // pages and empty results pass through unchanged.
        if (response.getData() != null && response.getData().size() > 0 && refreshing) {
            FeedDividerItem divider = new FeedDividerItem();
            divider.a(R.dimen.view_margin_small);
            divider.b(R.color.background);
            // Index 0 puts the divider above every item of the first page.
            response.getData().add(0, divider);
        }
        return e_2.b(response);
    }

    @Override
    protected e_2<ListResponse<Feed>> requestFeed(Map<String,String> filter) {
        return feedApi2.getPhotosByType(userId);
    }
}
