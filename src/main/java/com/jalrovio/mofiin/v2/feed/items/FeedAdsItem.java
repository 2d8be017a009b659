/*
 * Marks an ad slot in the feed, reported to the list as view type 31.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedAdsItem extends IFeedItem {
    @Override
    public int getViewType() {
        return 31;
    }
}
