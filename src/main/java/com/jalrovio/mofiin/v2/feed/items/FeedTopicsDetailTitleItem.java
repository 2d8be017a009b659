/*
 * Title row for a topics detail screen that adds a topic count and a count of new topics to the
 * FeedTitleItem fields, and shares view type 5.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedTopicsDetailTitleItem extends FeedTitleItem {
    private int topicCount;
    private int newCount;

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getNewCount() {
        return newCount;
    }
}
