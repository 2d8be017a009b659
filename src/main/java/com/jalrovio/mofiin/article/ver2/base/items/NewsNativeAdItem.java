/*
 * News list item that reports view type 3, distinct from the video reward item's 2.
 */
package com.jalrovio.mofiin.article.ver2.base.items;

public final class NewsNativeAdItem extends INewsItem {
    @Override
    public int getViewType() {
        return 3;
    }
}
