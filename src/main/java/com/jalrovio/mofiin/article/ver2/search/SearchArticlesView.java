/*
 * Search screen contract on BaseView with two calls: one shows suggestion items, the other shows
 * result items.
 */
package com.jalrovio.mofiin.article.ver2.search;

import com.jalrovio.mofiin.api.viewmodel.SearchItem;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface SearchArticlesView extends BaseView {
    void showSuggestions(List<SearchItem> items);
    void showResults(List<SearchItem> data);
}
