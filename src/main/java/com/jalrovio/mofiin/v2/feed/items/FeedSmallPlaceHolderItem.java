/*
 * Placeholder row with no data, reported as view type 11.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedSmallPlaceHolderItem extends IFeedItem {
    @Override
    public int getViewType() {
        return 11;
    }
}
