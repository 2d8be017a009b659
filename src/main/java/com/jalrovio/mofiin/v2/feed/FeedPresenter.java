/*
 * Builds the home feed list and handles the feed's user actions: following topics, liking and
 * saving jobs, exchanging products and claiming ad rewards. Each page request goes through
 * createRequest. Ad markers are spliced into the raw Feed list on the main thread, then on an io
 * thread addBanners prepends a banner row on refresh and buildItems turns each Feed into view
 * items. Group feeds become header and placeholder rows and start their own side requests; those
 * handlers later find the header by id in FeedListView and fill or trim the rows around it.
 * itemCount and adOffset carry ad spacing from page to page and are reset only on refresh.
 */
package com.jalrovio.mofiin.v2.feed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.request.TopicFollowApi;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedGroupType;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedBannerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedGamesItem;
import com.jalrovio.mofiin.v2.feed.items.FeedHotNewsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.FeedSmallItem;
import com.jalrovio.mofiin.v2.feed.items.FeedSmallPlaceHolderItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsDetailTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedVideoTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.profile.item.ProfileTopicsItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the feed screen; it casts the inherited view to FeedListView for every
 * feed-specific call, so it must be attached to a view of that type.
 */
@SuppressWarnings("ConstantConditions")
public class FeedPresenter extends ListPresenter<IFeedItem> {
    /**
     * Tag for the verbose logs written when a job like or save fails.
     */
    private static final String LOG_TAG = "com.jalrovio.mofiin.v2.feed.a";

    private ExchangeProductService exchangeApi = new ExchangeProductService();
    private FeedService feedApi = ApiClient.createService(FeedService.class);
    private TopicApi topicApi = ApiClient.createService(TopicApi.class);
    private TopicFollowApi topicFollowApi = new TopicFollowApi();
    /**
     * Serves likes, unlikes, saves and unsaves of jobs, each in an item and a plain variant.
     */
    private ArticleApi likeApi = new ArticleApi();

    /**
     * Set from outside through setBanners; read by addBanners on refresh and by showBanner, which
     * indexes it directly.
     */
    protected List<Banner> banners;

    private int itemCount;  //How much data we have requested and received, this is to calculate where should we place the AdsItem
    private int adOffset;   //Position right after the last inserted ad, so that ads keep their distance from each other.

    private void onFollowError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    /**
     * On success tells EventCenter listeners that the topic is now followed; a non-ok response
     * goes to the inherited handleResponse and no event is sent.
     */
    private void onTopicFollowResponse(Topic topic, BaseResponse response) throws Exception {
        if(!response.isOk()){
            handleResponse(response);
        }else {
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), true);
        }
    }

    private void onTopicUnfollowResponse(Topic topic, BaseResponse response) throws Exception {
        if(!response.isOk()){
            handleResponse(response);
        }else {
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), false);
        }
    }

    /**
     * Plain follow with no list change: the request runs on io, results come back on the main
     * thread, and the handlers only notify or report errors.
     */
    public void followTopic(Topic topic) {
        Disposable disposable = topicFollowApi.follow(topic.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTopicFollowResponse(topic, response),
                        throwable -> onFollowError(throwable));
        disposables.add(disposable);
    }

    /**
     * Mirror of followTopic that announces the topic as unfollowed.
     */
    public void unfollowTopic(Topic topic) {
        Disposable disposable = topicFollowApi.unfollow(topic.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTopicUnfollowResponse(topic, response),
                        throwable -> onUnfollowError(throwable));
        disposables.add(disposable);
    }

    // Follows the topic, then loads its latest news to show under the group
    public void followTopicInGroup(Topic topic, String groupName) {
        // The topic news is requested only after the follow call returns.
        Disposable disposable = topicFollowApi.follow(topic.getId())
                .flatMap(response -> {
                    // fetchTopicDetail turns a failed follow into an error ListResponse, so both
                    // outcomes reach onTopicDetailResponse in the same stream.
                    return fetchTopicDetail(topic, response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onTopicDetailResponse(groupName, topic, s),
                        t -> onTopicFollowError(topic, groupName, t));
        disposables.add(disposable);
    }

    /**
     * Unlike the follow, nothing is fetched here; onTopicUnfollowResult removes the topic's detail
     * rows from the group.
     */
    public void unfollowTopicInGroup(Topic topic, String groupName) {
        Disposable disposable = topicFollowApi.unfollow(topic.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onTopicUnfollowResult(groupName, topic, s),
                        t -> onTopicUnfollowError(topic, groupName, t));
        disposables.add(disposable);
    }

    private void onUnfollowError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    @Override
    protected Observable<ListResponse<IFeedItem>> createRequest(Map<String, String> parameters) {
        // A refresh starts the list over, so ad spacing restarts from zero.
        if(refreshing) {
            adOffset = 0;
            itemCount = 0;
        }
        // insertFeedAds reads FeedListView state and runs on the main thread; the later observeOn
        // moves addBanners, and with it buildItems, onto an io thread.
        return requestFeed(parameters)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::insertFeedAds)
                .observeOn(Schedulers.io())
                .map(this::addBanners);
    }

    /**
     * The position must be within the banners list, which must have been set beforehand.
     */
    public void showBanner(int position){
        ((FeedListView)view).showBanner(banners.get(position));
    }

    /**
     * Copies status, next url, fields and message into a new response and replaces its raw Feed
     * data with view items. A failed response gets no data at all, and an ok one with null or
     * empty data gets an empty list.
     */
    private ListResponse addBanners(ListResponse response) throws Exception{
        ListResponse filteredResponse = new ListResponse();
        filteredResponse.setStatus(response.getStatus());
        filteredResponse.setNextUrl(response.getNextUrl());
        filteredResponse.setFields(response.getFields());
        filteredResponse.setMessage(response.getMessage());
        if(response.isOk()){
            List<IFeedItem> dataArray = new ArrayList<>();
            if(response.getData() == null || ((List)response.getData()).size() == 0){
                filteredResponse.setData(dataArray);
            }else {
                // The banner row is added only on refresh, only when banners exist, and only when
                // the page has feeds.
                if(banners != null && banners.size() > 0 && refreshing){
                    // Only the first photo of each banner is used, and banners without photos are
                    // skipped. Example: three banners with 2, 0 and 1 photos give a row of two
                    // images.
                    List photos = new ArrayList<>();
                    for (Banner banner : banners){
                        if(banner.getPhotos() != null && banner.getPhotos().size() > 0){
                            photos.add(banner.getPhotos().get(0));
                        }
                    }
                    FeedBannerItem bannerItem = new FeedBannerItem();
                    bannerItem.setImages(photos);
                    dataArray.add(bannerItem);
                }
                dataArray.addAll(buildItems(((List<Feed>)response.getData())));
                filteredResponse.setData(dataArray);
            }
        }
        return filteredResponse;
    }

    /**
     * Walks the feeds in order. A group feed adds its rows straight to dataArray, while a single
     * row is held in feedItem and added at the end of the iteration. A continue skips a feed
     * entirely.
     */
    protected List<IFeedItem> buildItems(List<Feed> responseItems) {
        responseItems = removeEmptyFeeds(responseItems);
        List<IFeedItem> dataArray = new ArrayList<>();
        for (int i = 0; i < responseItems.size(); i++) {
            Feed item = responseItems.get(i);
            IFeedItem feedItem = null;
            if(item.isGroupItem()){
                switch (item.getGroupType()){
                    case GROUP_NEWS:
                        // The header is added collapsed, with placeholder rows under it that
                        // loadNews later fills.
                        FeedHotNewsItem homeHeaderItem = new FeedHotNewsItem(item.getGroupType().toString(), 3);
                        homeHeaderItem.setExpanded(false);
                        homeHeaderItem.setCount(8);
                        dataArray.add(homeHeaderItem);
                        // Adds as many placeholder rows as the header's getIndex() reports.
                        for (int j = 0; j < homeHeaderItem.getIndex(); j++) {
                            dataArray.add(new FeedSmallPlaceHolderItem());
                        }
                        FeedDividerItem divider1= new FeedDividerItem();
                        divider1.setMargin(R.dimen.view_margin_12);
                        divider1.setBackgroundColor(R.color.white);
                        dataArray.add(divider1);
                        // The request starts while the items are still being built. Its handler
                        // finds the header by id when the result arrives, and on failure or empty
                        // data removes four rows starting there.
                        loadNews(homeHeaderItem.getId(), FeedGroupType.GROUP_NEWS.toString());
                        break;
                    case GROUP_TOPIC:
                        FeedTopicsTitleItem topicPageTitleItem = new FeedTopicsTitleItem();
                        topicPageTitleItem.setCount(4);
                        topicPageTitleItem.setTitle(MApplication.getInstance().getApplicationContext().getString(R.string.other_topics));
                        topicPageTitleItem.setExpanded(true);
                        dataArray.add(topicPageTitleItem);
                        FeedTopicsItem feedTopicsItem = new FeedTopicsItem(item);
                        dataArray.add(feedTopicsItem);
                        FeedDividerItem divider2= new FeedDividerItem();
                        divider2.setMargin(R.dimen.view_margin_12);
                        divider2.setBackgroundColor(R.color.background);
                        dataArray.add(divider2);
                        // onNewsResponse adds the topics after this title row, or removes three
                        // rows from it on failure or empty data.
                        loadFeedTopics(topicPageTitleItem.getId(), FeedGroupType.GROUP_TOPIC.toString());
                        break;
                    case GROUP_VIDEO_EDITOR_PICK:
                        FeedVideoTopicsItem videoTopics = new FeedVideoTopicsItem(item);
                        feedItem = videoTopics;
                        videoTopics.setTitle(item.getTitle());
                        videoTopics.setExpanded(true);
                        // Only a list object yields this row; any other object skips the feed, so
                        // nothing is added for it.
                        if(item.getObject() instanceof List) {
                            List<Feed> videoFeed = (List<Feed>) item.getObject();
                            videoTopics.setFeeds(videoFeed);
                        }else {
                            continue;
                        }
                        break;
                    case GROUP_VIDEO:
                        FeedVideoTopicsItem feedVideoTopics = new FeedVideoTopicsItem(item);
                        feedVideoTopics.setTitle(item.getTitle());
                        dataArray.add(feedVideoTopics);
                        // Loaded by this row's id; on failure or empty data only this row is
                        // removed.
                        loadVideoTopics(feedVideoTopics.getId());
                        break;
                    case GROUP_GAME:
                        FeedGamesItem feedGamesItem = new FeedGamesItem();
                        feedGamesItem.setTitle(MApplication.getInstance().getApplicationContext().getString(R.string.new_games));
                        feedGamesItem.setExpanded(true);
                        feedGamesItem.setCount(20);
                        dataArray.add(feedGamesItem);
                        // onGameGroupResponse fills this row; on failure, error or empty data only
                        // the row is removed.
                        loadGames(feedGamesItem.getId(), FeedGroupType.GROUP_GAME.toString());
                        break;
                    case GROUP_CATEGORY:
                        FeedTitleItem feedTitleItem = new FeedTitleItem();
                        feedTitleItem.setTitle(MApplication.getInstance().getApplicationContext().getString(R.string.following_categories));
                        feedTitleItem.setExpanded(true);
                        feedTitleItem.setCount(1001);
                        dataArray.add(feedTitleItem);
                        // The title row goes in first, and the topics row follows it through
                        // feedItem after the switch; the object is cast to List unchecked.
                        ProfileTopicsItem topicsItem = new ProfileTopicsItem((List)item.getObject());
                        feedItem = topicsItem;
                        break;
                    default:
                        break;
                }
            }else {
                // Ad markers made by insertFeedAds become FeedAdsItem rows; the ad check comes
                // before the type check, so markers are kept even without a type.
                if(item.isAds()){
                    dataArray.add(new FeedAdsItem());
                }else {
                    // Non-ad single feeds with no type are dropped here.
                    if(item.getType() == null) continue;
                    feedItem = new FeedItem(item);
                }
            }
            if(feedItem != null ) {
                dataArray.add(feedItem);
            }
        }
        return dataArray;
    }

    protected List<Feed> removeEmptyFeeds(List<Feed> originalList) {
        // Gathers the positions of feeds whose type is null.
        List<Integer> removeIds = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            if(originalList.get(i).getType() == null) {
                removeIds.add(i);
            }
        }
        if(originalList.size() > 0){
            for (Integer i : removeIds){
                originalList.remove(i);
            }
        }
        // Returns the same list object it received, not a copy.
        return originalList;
    }

    /**
     * Static job callbacks: success notifies JOB_LIKE_CHANGED with true for this job id. A non-ok
     * response or an error is only logged, so the user sees no message.
     */
    private static void onJobLikeResponse(Job job, BaseResponse s) throws Exception {
        if(s.isOk()){
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, job.getId(), true);
        }else {
            Log.v(LOG_TAG, "Error when like article");
        }
    }

    private static void onJobLikeError(Throwable t) throws Exception {
        Log.v(LOG_TAG, "Error when like article");
    }

    /**
     * Same pattern as onJobLikeResponse, but announces the job as bookmarked through
     * JOB_BOOKMARK_CHANGED.
     */
    private static void onJobSaveResponse(Job job, BaseResponse s) throws Exception {
        if(s.isOk()){
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, job.getId(), true);
        }else {
            Log.v(LOG_TAG, "Error when like article");
        }
    }

    private static void onJobSaveError(Throwable t) throws Exception {
        Log.v(LOG_TAG, "Error when like article");
    }

    /**
     * Announces the job as no longer liked; failures are only logged.
     */
    private static void onJobUnlikeResponse(Job job, BaseResponse s) throws Exception {
        if(s.isOk()){
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, job.getId(), false);
        }else {
            Log.v(LOG_TAG, "Error when like article");
        }
    }

    private static void onJobUnlikeError(Throwable t) throws Exception {
        Log.v(LOG_TAG, "Error when like article");
    }

    /**
     * Announces the job as no longer bookmarked; failures are only logged.
     */
    private static void onJobUnsaveResponse(Job job, BaseResponse s) throws Exception {
        if(s.isOk()){
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, job.getId(), false);
        }else {
            Log.v(LOG_TAG, "Error when like article");
        }
    }

    private static void onJobUnsaveError(Throwable t) throws Exception {
        Log.v(LOG_TAG, "Error when like article");
    }

    /**
     * Logs the exchange through MApplication before sending, then shows loading until
     * onExchangeResponse or onExchangeError hides it.
     */
    public void exchangeProduct(int productId, String productName, int points){
        MApplication.logChangeCard(productId, productName, points);
        ExchangeProductParam param = new ExchangeProductParam(productId);
        view.showLoading();
        Disposable disposable = exchangeApi.exchangeProduct(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onExchangeResponse(points, data),
                        this::onExchangeError);
        disposables.add(disposable);
    }

    /**
     * Requests an ad reward for the article. On success the VideoRewardModel goes to the view;
     * failures go to handleLoadMoreError, which also hides the loading.
     */
    public void markArticleRead(long articleId){
        view.showLoading();
        Disposable disposable = new AdService().getAdReward(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onAdRewardResponse(data),
                        this::handleLoadMoreError);
        disposables.add(disposable);
    }

    private void onAdRewardResponse(BaseResponse response) throws Exception {
        view.hideLoading();
        if(response.isOk()){
            ((FeedListView)view).addAd((VideoRewardModel) response.getData());
        }else {
            handleResponse(response);
        }
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    private io.reactivex.ObservableSource<ListResponse> fetchTopicDetail(Topic topic, BaseResponse s) throws Exception {
        if(s.isOk()){
            return topicApi.getTopicNews(topic.getId(), new HashMap<>())
                    .map(FeedPresenter::handleLoadMoreResponse);
        }else {
            ListResponse errorResponse = new ListResponse();
            errorResponse.setStatus(s.getStatus());
            errorResponse.setMessage(s.getMessage());
            errorResponse.setFields(s.getFields());
            return Observable.just(errorResponse);
        }
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    private static ListResponse handleLoadMoreResponse(ListResponse result) throws Exception {
        result.setNextUrl(null);
        return result;
    }

    /**
     * Reads the title's index before calling handleError, then removes three rows from it, the
     * same range as the empty case in onNewsResponse.
     */
    private void onNewsGroupError(String groupName, Throwable t) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        handleError(t);
        ((FeedListView)view).replaceRange(index, 3);
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    private static ListResponse handleRefreshResponse(ListResponse result) throws Exception {
        ListResponse filtered = new ListResponse();
        filtered.setMessage(result.getMessage());
        filtered.setNextUrl(result.getNextUrl());
        filtered.setStatus(result.getStatus());
        filtered.setFields(result.getFields());
        List<IFeedItem> dataArray = new ArrayList<>();
        if(result.isOk()) {
            List<Job> homeNews = (List<Job>) result.getData();
            for (Job article : homeNews) {
                FeedSmallItem homeNewsSmallItem = new FeedSmallItem(article);
                dataArray.add(homeNewsSmallItem);
            }
        }
        filtered.setData(dataArray);
        return filtered;
    }

    /**
     * Used for game group errors; removes only the games row.
     */
    private void onNewsError(String groupName, Throwable t) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        handleError(t);
        ((FeedListView)view).replaceRange(index, 1);
    }

    /**
     * Builds a detail block for the newly followed topic: a title row carrying the topic, then up
     * to three news rows, placed at the group's index in the view.
     */
    private void onTopicDetailResponse(String groupName, Topic topic, ListResponse s) throws Exception {
        if(s.isOk()){
            int index = ((FeedListView)view).indexOfItem(groupName);
            List<IFeedItem> details = new ArrayList<>();
            FeedTopicsDetailTitleItem topicDetailTitle = new FeedTopicsDetailTitleItem();
            topicDetailTitle.setTitle(topic.getName());
            topicDetailTitle.setExpanded(true);
            topicDetailTitle.setTopicCount(topic.getId());
            topicDetailTitle.setCount(32);
            topicDetailTitle.setExtra(topic);
            details.add(topicDetailTitle);
            // At most three entries are checked, and only those whose object is a Job become rows.
            // Example: five feeds whose first three hold a Job, a non-Job and a Job give the title
            // plus two rows.
            int maxLen = Math.min(((List) s.getData()).size(), 3);
            for (int i = 0; i < maxLen; i++) {
                if(((Feed)((List) s.getData()).get(i)).getObject() instanceof Job) {
                    Job article = (Job) ((Feed) ((List) s.getData()).get(i)).getObject();
                    FeedSmallItem smallItem = new FeedSmallItem(article);
                    details.add(smallItem);
                }
            }
            // newCount excludes the title row, so it ranges from 0 to 3.
            topicDetailTitle.setNewCount(details.size() - 1);
            ((FeedListView)view).insertItems(topic.getId(), index, details);
            ((FeedListView)view).removeItemAt(index);
            // The follow event is sent only after the view has been updated.
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), true);
        }else {
            // A failed follow undoes the toggle that the view had already shown.
            revertTopicState(topic, groupName);
            handleResponse(s);
        }
    }

    /**
     * Flips the follow state shown for this topic and restores the group name as the view's
     * keyword.
     */
    private void revertTopicState(Topic topic, String groupName) {
        ((FeedListView)view).toggleFollow(topic.getId());
        ((FeedListView)view).setKeyword(groupName);
    }

    /**
     * On success removes the topic's details and the row at the group's index, then announces the
     * unfollow; on failure the view's toggle is reverted.
     */
    private void onTopicUnfollowResult(String groupName, Topic topic, BaseResponse s) throws Exception {
        if(s.isOk()) {
            int index = ((FeedListView) view).indexOfItem(groupName);
            ((FeedListView) view).removeTopicDetails(topic.getId(), index);
            ((FeedListView) view).removeItemAt(index);
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), false);
        }else {
            revertTopicState(topic, groupName);
            handleResponse(s);
        }
    }

    /**
     * Transport errors revert the shown follow state the same way a non-ok response does.
     */
    private void onTopicFollowError(Topic topic, String groupName, Throwable t) throws Exception {
        revertTopicState(topic, groupName);
        handleError(t);
    }

    private void onTopicUnfollowError(Topic topic, String groupName, Throwable t) throws Exception {
        revertTopicState(topic, groupName);
        handleError(t);
    }

    /**
     * Removes only the video row, the same range as the empty case in onVideoGroupResponse.
     */
    private void onVideoGroupError(String groupName, Throwable t) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        handleError(t);
        ((FeedListView)view).replaceRange(index, 1);
    }

    /**
     * The index is looked up before the status check. Ok data with rows is added at the header;
     * empty data or a non-ok response removes four rows from it.
     */
    private void onGroupListResponse(String groupName, ListResponse s) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        if(s.isOk()) {
            if(((List)s.getData()).size() > 0) {
                ((FeedListView)view).addItems(index, (List<IFeedItem>) s.getData());
            }else {
                ((FeedListView)view).replaceRange(index, 4);
            }
        }else {
            handleResponse(s);
            ((FeedListView)view).replaceRange(index, 4);
        }
    }

    /**
     * Same four-row removal as a failed onGroupListResponse, after reporting the error.
     */
    private void onGroupError(String groupName, Throwable s) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        handleError(s);
        ((FeedListView)view).replaceRange(index, 4);
    }

    /**
     * Games are added at the header's index; an empty or failed result removes just that one row.
     */
    private void onGameGroupResponse(String groupName, ListResponse s) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        if(s.isOk()) {
            if(((List)s.getData()).size() > 0) {
                ((FeedListView) view).addGames(index, (List) s.getData());
            }else {
                ((FeedListView)view).replaceRange(index, 1);
            }
        }else {
            handleResponse(s);
            ((FeedListView)view).replaceRange(index, 1);
        }
    }

    /**
     * Same pattern as onGameGroupResponse, for the video row.
     */
    private void onVideoGroupResponse(String groupName, ListResponse s) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        if(s.isOk()) {
            if(((List)s.getData()).size() > 0) {
                ((FeedListView)view).addVideos(index, (List) s.getData());
            }else {
                ((FeedListView)view).replaceRange(index, 1);
            }
        }else {
            handleResponse(s);
            ((FeedListView)view).replaceRange(index, 1);
        }
    }

    /**
     * Hides loading first on both branches.
     */
    private void onExchangeResponse(int points, BaseResponse response) throws Exception {
        view.hideLoading();
        if(response.isOk()){
            User user = SessionStore.getUser();
            // Points are deducted locally from the session user by the amount passed in, not read
            // back from the server. Example: 500 available and an exchange of 120 leave 380.
            user.setAvailablePoints(user.getAvailablePoints() - points);
            SessionStore.setUser(user);
            view.showMessage(context.getString(R.string.exchange_reward_success));
            // Broadcast locally with the action PROFILE_UPDATED and no extras, after the updated
            // user has been saved.
            Intent i= new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(i);
        }else {
            handleResponse(response);
        }
    }

    private void onExchangeError(Throwable t) throws Exception {
        view.hideLoading();
        handleError(t);
    }

    /**
     * Error path of markArticleRead: hides the loading it showed, then reports the error.
     */
    private void handleLoadMoreError(Throwable t) throws Exception {
        view.hideLoading();
        handleError(t);
    }

    /**
     * Protected hook for the page source; its result still goes through ad insertion and item
     * building in createRequest.
     */
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> parameters) {
        return feedApi.getFeeds(parameters);
    }

    /**
     * Protected switch that insertFeedAds checks before anything else; here it always allows ads.
     */
    protected boolean shouldShowAds(){
        return true;
    }

    /**
     * expectedGroupName is the header id used to find the rows later, and groupName is the group
     * sent to the server. handleRefreshResponse maps the jobs into rows before onGroupListResponse
     * receives them.
     */
    private void loadNews(final String expectedGroupName, String groupName){
        Disposable disposable = feedApi.getJobGroups(groupName)
                .map(FeedPresenter::handleRefreshResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onGroupListResponse(expectedGroupName, s),
                        t -> onGroupError(expectedGroupName, t));
        disposables.add(disposable);
    }

    /**
     * Video groups take no group parameter; only the row id is kept for lookup.
     */
    private void loadVideoTopics(final String expectedGroupName){
        Disposable disposable = feedApi.getVideoGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onVideoGroupResponse(expectedGroupName, s),
                        t -> onVideoGroupError(expectedGroupName, t));
        disposables.add(disposable);
    }

    /**
     * Results go to onNewsResponse, and errors remove the same three rows.
     */
    private void loadFeedTopics(final String expectedGroupName, String group){
        Disposable disposable = feedApi.getTopicGroups(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onNewsResponse(expectedGroupName, s),
                        t -> onNewsGroupError(expectedGroupName, t));
        disposables.add(disposable);
    }

    /**
     * Errors go to onNewsError, which removes the single games row.
     */
    private void loadGames(final String expectedGroupName, String groupName){
        Disposable disposable = feedApi.getGameGroups(groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onGameGroupResponse(expectedGroupName, s),
                        t -> onNewsError(expectedGroupName, t));
        disposables.add(disposable);
    }

    /**
     * Topics are added one past the title row, and the method then returns. Empty data and
     * failures fall through and remove three rows from the title.
     */
    private void onNewsResponse(String groupName, ListResponse s) throws Exception {
        int index = ((FeedListView)view).indexOfItem(groupName);
        if(s.isOk()) {
            if(((List)s.getData()).size() > 0) {
                List<Topic> items = (List<Topic>) s.getData();
                ((FeedListView)view).addTopics(index + 1, items);
                return;
            }
        }else {
            handleResponse(s);
        }
        ((FeedListView)view).replaceRange(index, 3);
    }

    /**
     * Guests get the login dialog and no request. addItem picks likeItem over like; both return
     * the same type, so one subscribe covers either.
     */
    public void likeJob(Job article, boolean addItem) {
        if(SessionStore.isGuest()){
            view.showRequireLoginDialog();
            return;
        }
        Observable<BaseResponse<BaseModel>> disposable;
        if(addItem) {
            disposable = likeApi.likeItem(article.getId());
        }else {
            disposable = likeApi.like(article.getId());
        }
        disposable = disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(disposable.subscribe(s -> onJobLikeResponse(article, s),
                        FeedPresenter::onJobLikeError));
    }

    /**
     * Same guest check and endpoint choice as likeJob, using the unlike calls.
     */
    public void unlikeJob(Job article, boolean addItem) {
        if(SessionStore.isGuest()){
            view.showRequireLoginDialog();
            return;
        }
        Observable<BaseResponse<BaseModel>> disposable;
        if(addItem) {
            disposable = likeApi.unlikeItem(article.getId());
        }else {
            disposable = likeApi.unlike(article.getId());
        }
        disposable = disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(disposable.subscribe(s -> onJobUnlikeResponse(article, s),
                        FeedPresenter::onJobUnlikeError));
    }

    /**
     * Same guest check and endpoint choice as likeJob, using the save calls.
     */
    public void saveJob(Job article, boolean addItem) {
        if(SessionStore.isGuest()){
            view.showRequireLoginDialog();
            return;
        }
        Observable<BaseResponse<BaseModel>> disposable;
        if(addItem) {
            disposable = likeApi.saveItem(article.getId());
        }else {
            disposable = likeApi.save(article.getId());
        }
        disposable = disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(disposable.subscribe(s -> onJobSaveResponse(article, s),
                        FeedPresenter::onJobSaveError));
    }

    /**
     * Same guest check and endpoint choice as likeJob, using the unsave calls.
     */
    public void unsaveJob(Job article, boolean addItem) {
        if(SessionStore.isGuest()){
            view.showRequireLoginDialog();
            return;
        }
        Observable<BaseResponse<BaseModel>> disposable;
        if(addItem) {
            disposable = likeApi.unsaveItem(article.getId());
        }else {
            disposable = likeApi.unsave(article.getId());
        }
        disposable = disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(disposable.subscribe(s -> onJobUnsaveResponse(article, s),
                        FeedPresenter::onJobUnsaveError));
    }

    public void setBanners(List<Banner> banners) {
        // Stores the reference as given; addBanners reads it on the next refresh.
        this.banners = banners;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Inserts ad rows into an already built list in place and hands it to the view. Only FeedItem
     * and group header rows count toward the spacing, and ads go only before a FeedItem.
     */
    public void insertAdsIntoList(List<IFeedItem> items){
        if(!SessionStore.isAdsEnabled()) return;
        // Nothing is done when ads are off, the list is null or empty, or the view has no more
        // pages.
        if(items == null || items.size() == 0 || !((FeedListView)view).hasMore()) return;
        // Local counters shadow the fields and are written back only when the loop finishes.
        int itemCount = 0;
        int adOffset = 0;
        for(int i = 0; i < items.size(); i++){
            // An existing ad row ends the method without touching the view or the fields.
            if(items.get(i) instanceof FeedAdsItem){
                return;
            }
            if(items.get(i) instanceof FeedItem
                    || items.get(i) instanceof FeedHotNewsItem
                    || items.get(i) instanceof FeedTopicsTitleItem
                    || items.get(i) instanceof FeedVideoTopicsItem
                    || items.get(i) instanceof FeedGamesItem){
                // Example with interval 2 and rows F F F F: the first two raise itemCount to 2; at
                // the third, 2 - 0 >= 2, so an ad goes in before it and itemCount and adOffset
                // both become 3. The shifted F and the last F then raise itemCount to 5.
                if((itemCount - adOffset) >= ((FeedListView)view).getAdInterval() && (items.get(i) instanceof FeedItem)){
                    // The ad takes position i and pushes the FeedItem to i + 1, where the next
                    // iteration counts it with a gap of zero.
                    items.add(i, new FeedAdsItem());
                    adOffset = ++itemCount;
                }else {
                    itemCount++;
                }
            }
        }
        // The end counts become the starting point for the spacing of the next page in
        // insertFeedAds.
        this.adOffset = adOffset;
        this.itemCount = itemCount;
        ((FeedListView)view).setItems(items);
    }

    /***
     * Inserts ad placeholders into a loaded page; nothing is inserted while refreshing, and ads are never placed on group items
     * @param unfilterResponse server response
     */
    private void insertFeedAds(ListResponse<Feed> unfilterResponse) throws Exception {
        // A failed page is left untouched, and itemCount is not advanced.
        if(!unfilterResponse.isOk()) return;
        if(shouldShowAds() && ((FeedListView)view).hasMore() && SessionStore.isAdsEnabled() && !refreshing){
            // The size is read on every pass, so it includes markers inserted earlier in the loop.
            for(int i=0;i<unfilterResponse.getData().size();i++) {
                // The gap counts from the first row after the last ad, across pages. Example:
                // interval 5 with both counters at 0 places a marker at index 5; the original feed
                // moves to 6, where the gap is zero again, and the next marker lands at 11 if that
                // feed is not a group.
                if ((itemCount + i - adOffset) >= ((FeedListView)view).getAdInterval() &&
                        !unfilterResponse.getData().get(i).isGroupItem()) {
                    // The marker itself takes index i, so the next position is the first one after
                    // the ad.
                    adOffset = itemCount + i + 1;
                    Feed feed = new Feed();
                    feed.setAds(true);
                    unfilterResponse.getData().add(i, feed);
                }
            }
        }
        // Runs even when no ads were inserted, including on refresh, and counts the inserted
        // markers too.
        itemCount += unfilterResponse.getData().size();
    }
}
