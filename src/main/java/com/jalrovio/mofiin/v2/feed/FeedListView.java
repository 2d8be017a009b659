/*
 * Declares the operations a feed list screen exposes so other code can fill, edit and query its
 * list. Most methods take an insert position plus a list of topics, videos, games or generic feed
 * items, while others replace, remove or find single entries, flip a follow state by id, and
 * report paging and ad spacing settings.
 */
package com.jalrovio.mofiin.v2.feed;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public interface FeedListView {

    int getAdInterval();

    boolean hasMore();

    void showBanner(Banner banner);

    void addAd(VideoRewardModel videoRewardModel);

    void addTopics(int pos, List<Topic> topics);

    void removeTopicDetails(int topicIndex, int actualIndex);

    void insertItems(int pos, int index, List<IFeedItem> items);

    void setItems(List<IFeedItem> items);

    void addVideos(int pos, List<Feed> feeds);

    void replaceRange(int pos, int size);

    void toggleFollow(int id);

    void addGames(int pos, List<Game> games);

    void removeItemAt(int pos);

    void addItems(int pos, List<IFeedItem> items);

    void setKeyword(String keyword);

    int indexOfItem(String itemId);
}
