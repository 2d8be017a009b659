/*
 * Feed presenter for a video list chosen by videoType: 0 loads trending videos, 2 loads the watch
 * history, and any other value loads the general list. On a refresh the general list also fetches
 * editor picks and puts them as one group item at the head of the page. Every page then passes
 * through handleRefreshResponse, which for the watch history adds a divider on refresh and sets
 * each feed item's view type. Ads are off only for the watch history.
 */
package com.jalrovio.mofiin.v2.video;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedGroupType;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class VideoFeedLoader extends FeedPresenter {
    private FeedService videoApi;
    private int videoType;

    public VideoFeedLoader(int videoType) {
        this.videoType = videoType;
        this.videoApi = ApiClient.createService(FeedService.class);
    }

    @Override
    protected boolean shouldShowAds() {
        return videoType != 2;
    }

    @Override
    protected Observable<ListResponse<IFeedItem>> createRequest(Map<String, String> param) {
        // Post-processing runs on the items the base createRequest returns, so it sees IFeedItem
        // objects rather than raw Feed.
        return super.createRequest(param)
                .flatMap((Function<ListResponse<IFeedItem>, ObservableSource<? extends ListResponse<IFeedItem>>>) response -> {
                    return handleRefreshResponse(response);
                });
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> param) {
        switch (videoType) {
            case 0:
                return  videoApi.getTrendingVideos(param);

            case 2:
                return  videoApi.getVideoHistory(param);

            default: {
                // On refresh the first page of the general list waits for an editor-picks request
                // and merges its result in.
                return videoApi.getVideos(param)
                        .flatMap((Function<ListResponse<Feed>, ObservableSource<? extends ListResponse<Feed>>>) response -> {
                            // refreshing is read when the main response arrives, not when the
                            // request was made.
                            if (!refreshing) {
                                return Observable.just(response);
                            }
                            // Runs only on refresh. The editor-picks request starts after the main
                            // list arrives, so the two requests run one after the other, and an
                            // error in either one fails the whole page.
                            return handleLoadMoreResponse(response);
                        });
            }
        }
    }

    private ObservableSource handleLoadMoreResponse(ListResponse response) throws Exception {
        return videoApi.getEditorPicks()
                .map(editorResponse -> mergeEditorPicks(response, editorResponse));
    }

    // Puts the editor picks as a group at the top of the list
    private static ListResponse mergeEditorPicks(ListResponse mainResponse, ListResponse editorResponse) throws Exception {
        // Picks are merged only when their reply is OK and not empty; otherwise the main page
        // comes back unchanged. The main page's data must be a mutable list because the group is
        // inserted at index 0. For example, 10 main items and 3 picks give 11 items, the first
        // being a GROUP feed that holds the 3 picks.
        if (editorResponse.isOk() && editorResponse.getData() != null && ((List)editorResponse.getData()).size() > 0) {
            Feed feed = new Feed();
            feed.setType(FeedType.GROUP);
            feed.setTitle(MApplication.getInstance().getString(R.string.from_our_picks));
            feed.setGroupType(FeedGroupType.GROUP_VIDEO_EDITOR_PICK);
            feed.setObject(editorResponse.getData());
            ((List)mainResponse.getData()).add(0, feed);
        }
        return mainResponse;
    }


    private ObservableSource handleRefreshResponse(ListResponse response) throws Exception {
        if (!response.isOk()) {
            return Observable.just(response);
        }

        // Only the watch history (type 2) is reshaped; every other type is returned as it came.
        if (videoType != 2) {
            return Observable.just(response);
        }

        // Watch history: a divider on top after a refresh and the history view type for each item
        if (response.getData() != null && ((List) response.getData()).size() > 0) {
            // The divider is added only on refresh, so later pages do not repeat it at their head.
            if (refreshing) {
                FeedDividerItem item = new FeedDividerItem();
                item.setMargin(R.dimen.view_margin_medium);
                item.setBackgroundColor(R.color.white);
                ((List) response.getData()).add(0, item);
            }

            // Only FeedItem instances get view type 12; other IFeedItem kinds keep their own.
            for (IFeedItem item : (List<IFeedItem>) response.getData()) {
                if (item instanceof FeedItem) {
                    ((FeedItem) item).setViewType(12);
                }
            }
        }
        return Observable.just(response);
    }
}
