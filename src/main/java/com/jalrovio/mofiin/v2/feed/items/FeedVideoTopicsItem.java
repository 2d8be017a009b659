/*
 * Feed row (view type 17) that groups a list of video feeds under a title, with an expanded flag.
 * It is built around a source Feed that has no getter here; the feeds, the title and the expanded
 * state are filled in later through setters and start as null, null and false.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.api.viewmodel.Feed;

import java.util.List;

public class FeedVideoTopicsItem extends IFeedItem {
    private List<Feed> feeds;
    private Feed feed;
    private String title;
    private boolean expanded;

    public FeedVideoTopicsItem(Feed feed) {
        this.feed = feed;
    }

    @Override
    public int getViewType() {
        return 17;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getTitle() {
        return title;
    }
}
