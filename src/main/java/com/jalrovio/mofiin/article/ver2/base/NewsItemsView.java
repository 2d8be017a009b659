/*
 * Contract for a view that shows news list items and reports its item count and loaded state.
 */
package com.jalrovio.mofiin.article.ver2.base;

import com.jalrovio.mofiin.article.ver2.base.items.INewsItem;

import java.util.List;

public interface NewsItemsView {
    void showItems(List<? extends INewsItem> items);
    int getItemCount2();
    boolean isLoaded();
}
