/*
 * Feed adapter for the watch history list: it takes the same data and ad loader as FeedAdapter but
 * supplies the video history placeholder layout through getLayoutId.
 */
package com.jalrovio.mofiin.v2.video;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.v2.feed.FeedAdapter;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public class VideoHistoryAdapter extends FeedAdapter {
    public VideoHistoryAdapter(List<IFeedItem> data, FacebookNativeAdLoader adLoader) {
        super(data, adLoader);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_video_history_placeholder_v2;
    }
}
