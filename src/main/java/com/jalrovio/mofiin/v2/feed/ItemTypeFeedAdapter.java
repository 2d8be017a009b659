/*
 * Reuses FeedAdapter and renumbers two item view types before they are returned.
 */
package com.jalrovio.mofiin.v2.feed;

import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public class ItemTypeFeedAdapter extends FeedAdapter {

    public ItemTypeFeedAdapter(List<IFeedItem> data, FacebookNativeAdLoader facebookNativeAdLoader) {
        super(data, facebookNativeAdLoader);
    }

    @Override
    protected int getDataViewType(int position) {
        // An item type of 1 becomes 100 and 3 becomes 101; any other value, such as 2, passes
        // through unchanged.
        int vt = data.get(position).getViewType();
        if (vt == 1) {
            vt = 100;
        } else if (vt == 3) {
            vt = 101;
        }
        return vt;
    }
}
