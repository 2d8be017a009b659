/*
 * Contract for a BaseView that shows a list of newspaper items.
 */
package com.jalrovio.mofiin.article.ver2.newspaper;

import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface NewsPaperView extends BaseView {
    void showNewsPapers(List<NewsPaperItem> items);
}
