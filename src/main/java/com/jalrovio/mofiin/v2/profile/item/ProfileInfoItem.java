/*
 * Feed item with no data of its own, marked by view type 1000.
 */
package com.jalrovio.mofiin.v2.profile.item;

import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

public class ProfileInfoItem extends IFeedItem {
    @Override
    public int getViewType() {
        return 1000;
    }
}
