/*
 * Builds a paged news feed in which each page is one section: first one page per followed
 * category, then one page per followed topic. A first request without the NEXT_INDEX key builds an
 * article request for each category id, fetches the followed topics, appends a news request for
 * each topic to pageRequests, and serves page 0. Later requests carry the index taken from nextUrl
 * and use the stored request at that index. buildPage turns each response into a title, up to five
 * small articles and a more entry, adding group headers where the category and topic sections
 * begin, and buildItems maps those feeds onto view items. The first load must run before any
 * indexed request, because it fills pageRequests and topics.
 */
package com.jalrovio.mofiin.v2.news;

import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedGroupType;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedObjectModelType;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.profile.item.ProfileTopicsItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFeedLoader extends FeedPresenter {
    private FeedService feedService;
    private TopicApi topicService;
    private List<Integer> categoryIds;
    private List<String> categoryTitles;
    private List<Category> categories;
    /**
     * Followed topics from the last first-load; buildPage adds a single add-more placeholder when
     * this list is empty.
     */
    private List<Topic> topics;
    /**
     * One request per page: category articles in categoryIds order, then topic news in
     * followed-topic order, so a page index is a position in this list.
     */
    private List<Observable<ListResponse<Feed>>> pageRequests;
    private final int pageSize = 5;
    /**
     * Key under which the page index travels in the params map; its presence tells requestFeed
     * that the first load has already run.
     */
    private final String pageIndexKey = "NEXT_INDEX";

    NewsFeedLoader(List<Integer> categoryIds, List<String> categoryTitles, List<Category> categories) {
        this.categoryIds = categoryIds;
        this.categoryTitles = categoryTitles;
        this.categories = categories;
        feedService = ApiClient.createService(FeedService.class);
        topicService = ApiClient.createService(TopicApi.class);
        loadData();
    }

    /**
     * Called once from the constructor; sections are only requested later, through requestFeed.
     */
    private void loadData() {
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> params) {
        // A request without the index key starts a fresh load that rebuilds pageRequests, while
        // one with the key reuses the stored list.
        if (!params.containsKey(pageIndexKey)) {
            return loadCategoryPages(params);
        } else {
            return loadNextPage(params);
        }
    }

    private Observable<ListResponse<Feed>> loadCategoryPages(Map<String, String> params) {
        // With no category ids the parent's request is returned and pageRequests is left
        // untouched.
        if (categoryIds.size() == 0)
            return super.requestFeed(params);
        pageRequests = new ArrayList<>();
        for (int i = 0; i < categoryIds.size(); i++) {
            // Each category gets its own copy of params, so category_id and limit stay out of the
            // caller's map, which is later passed to the topic requests.
            Map<String, String> articleParams = new HashMap<>(params);
            articleParams.put("category_id", categoryIds.get(i) + "");
            articleParams.put("limit", "10");
            Observable<ListResponse<Feed>> articlesPage = feedService.getArticles(articleParams);
            pageRequests.add(articlesPage);
        }

        // Topic requests are appended only after the followed topics arrive, so topic pages start
        // right after the category pages.
        return topicService.getFollowedTopics().flatMap(response -> loadTopics(params, response));
    }

    private ObservableSource loadTopics(Map<String, String> params, ListResponse<Topic> response) throws Exception {
        // A failed topic response adds no topic pages and leaves topics as it was, but page 0 is
        // still served.
        if (response.isOk()) {
            topics = response.getData();
            for (Topic topic : topics) {
                pageRequests.add(topicService.getTopicNews(topic.getId(), params));
            }
        }
        // Writes index 0 into the caller's map so loadNextPage serves the first page.
        params.put(pageIndexKey, "0");
        return loadNextPage(params);
    }

    private Observable<ListResponse<Feed>> loadNextPage(Map<String, String> params) {
        String index = params.get(pageIndexKey);
        // A missing or non-numeric index falls back to page 0.
        int page = index != null && NumberUtils.isNumeric(index) ? Integer.valueOf(index) : 0;
        return pageRequests.get(page).map(response -> buildPage(page, response));
    }

    private ListResponse buildPage(int page, ListResponse response) throws Exception {
        ListResponse<Feed> pageResponse = new ListResponse<>();
        List<Feed> feeds = new ArrayList<>();
        // The category group header sits at the top of page 0 unless the session hides it.
        if (!SessionStore.isCategoryGroupHidden() && page == 0) {
            Feed categoryGroup = new Feed();
            categoryGroup.setType(FeedType.GROUP);
            categoryGroup.setGroupType(FeedGroupType.GROUP_CATEGORY);
            categoryGroup.setObject(categories);
            feeds.add(categoryGroup);
        }
        // Category pages hold a title from categoryTitles, then the matching job articles, then a
        // more entry that carries the page index.
        if (page < categoryIds.size() && response.getStatus().equals("OK")) {
            //category
            Feed categoryFeed = new Feed();
            categoryFeed.setAds(false);
            categoryFeed.setType(FeedType.TITLE);
            categoryFeed.setTitle(categoryTitles.get(page));
            feeds.add(categoryFeed);

            int count = 0;
            for (Feed feed : (List<Feed>) response.getData()) {
                // Keeps only job articles whose category id equals this page's id and that carry
                // no sponsored label, and turns each into a small article. For example, if the
                // third of ten jobs is sponsored, the page keeps jobs 1, 2, 4, 5 and 6.
                if (feed.getType() == FeedType.ARTICLE && feed.getObjectModel() == FeedObjectModelType.JOB && ((Job) feed.getObject()).getCategory().getId() == categoryIds.get(page) && !((Job) feed.getObject()).getLabels().contains("sponsored")) {
                    feed.setType(FeedType.SMALL_ARTICLE);
                    feeds.add(feed);
                    count ++;
                }
                // Stops once pageSize articles have been kept; skipped articles don't count toward
                // the limit.
                if (count >= pageSize)
                    break;
            }

            Feed moreCat = new Feed();
            moreCat.setObject(page);
            moreCat.setAds(false);
            moreCat.setType(FeedType.MORE);

            feeds.add(moreCat);
        }
        // The page at index categories.size() is the first topic page, so the topic group header
        // goes there. An empty topic list gets one add-more placeholder.
        if (page == categories.size()) {
            if (topics == null)
                topics = new ArrayList<>();
            if (topics.size() == 0) {
                Topic addTopic = new Topic();
                addTopic.setAddMore(true);
                topics.add(addTopic);
            }

            Feed topicGroup = new Feed();
            topicGroup.setGroupType(FeedGroupType.GROUP_TOPIC);
            topicGroup.setType(FeedType.GROUP);
            feeds.add(topicGroup);

        }
        // Topic pages map to topics by offset: with 3 categories, page 4 shows topics.get(1). The
        // add-more placeholder, and any empty or failed response, add no section.
        if (page >= categories.size() && page < categories.size() + topics.size()) {
            int topicIndex = page - categories.size();
            if (!topics.get(topicIndex).isAddMore()) {
                if (response.getStatus().equals("OK") && ((List<Feed>) response.getData()).size() > 0) {
                    Feed topicFeed = new Feed();
                    topicFeed.setAds(false);
                    topicFeed.setType(FeedType.TITLE);
                    topicFeed.setTitle(topics.get(topicIndex).getName());
                    feeds.add(topicFeed);

                    int count = 0;
                    for (Feed feed : (List<Feed>) response.getData()) {
                        // Topic news is not filtered; the first pageSize items are taken in
                        // response order.
                        feed.setType(FeedType.SMALL_ARTICLE);
                        feeds.add(feed);
                        count ++;
                        if (count >= pageSize)
                            break;
                    }

                    Feed moreTopic = new Feed();
                    // This more entry carries the Topic itself, whereas a category more entry
                    // carries the page index.
                    moreTopic.setObject(topics.get(topicIndex));
                    moreTopic.setAds(false);
                    moreTopic.setType(FeedType.MORE);

                    feeds.add(moreTopic);
                }
            }
        }
        // nextUrl holds the next page index as text. For example, after page 2 with five requests
        // it is "3"; after the last page it is null.
        if (page + 1 < pageRequests.size())
            pageResponse.setNextUrl((page + 1) + "");
        else pageResponse.setNextUrl(null);
        pageResponse.setData(feeds);

        // Reported as OK even when the underlying response failed, in which case that section is
        // simply left out of the page.
        pageResponse.setStatus("OK");

        return pageResponse;
    }

    @Override
    protected List<IFeedItem> buildItems(List<Feed> feeds1) {
        List<Feed> feeds = removeEmptyFeeds(feeds1);
        List<IFeedItem> items = new ArrayList<>();
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i);
            // A group feed expands into a title, a list and a divider; an ads feed becomes an ad
            // item; any other feed becomes one FeedItem, followed by a divider when it is a more
            // entry.
            if (feed.isGroupItem()) {
                FeedDividerItem divider;
                switch (feed.getGroupType()) {
                    case GROUP_CATEGORY:
                        FeedTitleItem categoryTitleItem = new FeedTitleItem();
                        categoryTitleItem.setTitle(MApplication.getInstance().getApplicationContext().getString(R.string.following_categories));
                        categoryTitleItem.setExpanded(true);
                        categoryTitleItem.setCount(1001);
                        items.add(categoryTitleItem);

                        items.add(new ProfileTopicsItem((List<Category>) feed.getObject()));

                        divider = new FeedDividerItem();
                        divider.setMargin(R.dimen.view_margin_12);
                        divider.setBackgroundColor(R.color.background);
                        items.add(divider);
                        break;
                    case GROUP_TOPIC:
                        FeedTitleItem topicTitleItem = new FeedTitleItem();
                        topicTitleItem.setTitle(MApplication.getInstance().getApplicationContext().getString(R.string.following_topics));
                        topicTitleItem.setExpanded(true);
                        topicTitleItem.setCount(4);
                        items.add(topicTitleItem);

                        FeedTopicsItem topicsItem = new FeedTopicsItem();
                        // The topics come from the field rather than from the feed, so they
                        // include any add-more placeholder.
                        topicsItem.setTopics(topics);
                        topicsItem.setLoaded(true);

                        items.add(topicsItem);
                        divider = new FeedDividerItem();
                        divider.setMargin(R.dimen.view_margin_12);
                        divider.setBackgroundColor(R.color.background);
                        items.add(divider);
                        break;
                }
            } else if (feed.isAds())
                items.add(new FeedAdsItem());
            else {
                // Feeds with no type are skipped and produce no item.
                if (feed.getType() == null)
                    continue;
                items.add(new FeedItem(feed));
                if (feed.getType() == FeedType.MORE) {
                    FeedDividerItem moreDividerItem = new FeedDividerItem();
                    moreDividerItem.setMargin(R.dimen.view_margin_medium);
                    moreDividerItem.setBackgroundColor(R.color.background);
                    items.add(moreDividerItem);
                }
            }
        }

        return items;
    }

    @Override
    protected Map<String, String> parseNextUrlParams() {
        Map<String, String> params = new HashMap<>();
        // A null or empty nextUrl gives an empty map, which would send requestFeed down the
        // fresh-load path.
        if (!TextUtils.isEmpty(nextUrl))
            params.put(pageIndexKey, nextUrl);
        return params;
    }
}
