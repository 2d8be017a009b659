package com.jalrovio.mofiin.v2.feed.items;

/**
 * Adds nothing to FeedTitleItem; keeps view type 5 and the inherited fields.
 */
public class FeedTopicsTitleItem extends FeedTitleItem {
}
