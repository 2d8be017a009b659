/*
 * Feed row holding a list of image strings for a banner, reported as view type 10.
 */
package com.jalrovio.mofiin.v2.feed.items;

import java.util.List;

public class FeedBannerItem extends IFeedItem {
    private List<String> images;

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public int getViewType() {
        return 10;
    }
}
