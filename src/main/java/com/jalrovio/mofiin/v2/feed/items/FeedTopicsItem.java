/*
 * Feed row (view type 4) carrying a list of topics, plus flags for whether they are loaded and
 * whether to show a header and a footer. It can be built empty or around a Feed, which has no
 * getter here.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.Topic;

import java.util.List;

public class FeedTopicsItem extends IFeedItem {
    private List<Topic> topics;
    private Feed feed;
    /**
     * Stays false until setLoaded(true) is called; nothing in this class links it to whether
     * topics has been set.
     */
    private boolean loaded;
    private boolean showHeader;
    private boolean showFooter;

    public FeedTopicsItem() {
    }

    public FeedTopicsItem(Feed feed) {
        this.feed = feed;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }
}
