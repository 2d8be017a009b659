/*
 * News list item that reports view type 2, distinct from the native ad item's 3.
 */
package com.jalrovio.mofiin.article.ver2.base.items;

public final class NewsVideoRewardAdsItem extends INewsItem {
    @Override
    public int getViewType() {
        return 2;
    }
}
