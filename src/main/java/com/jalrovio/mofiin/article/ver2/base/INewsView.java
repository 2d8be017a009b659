/*
 * notifyMainActivity takes an int named any plus show and removeCache flags, passed as they are to
 * the implementing screen.
 */
package com.jalrovio.mofiin.article.ver2.base;

import com.jalrovio.mofiin.article.ver2.base.items.INewsItem;

import java.util.List;

/**
 * News list screen as NewsArticlePresenter sees it: whether native ads are loaded, how many jobs
 * sit between two ads, and the list to redraw once ads are inserted.
 */
public interface INewsView {
    boolean isLoaded();
    int getAdsInterval();
    void showItems(List<INewsItem> items);
    void notifyMainActivity(int any, boolean show, boolean removeCache);
}
