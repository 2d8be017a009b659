/*
 * Menu view contract that adds to BaseView one call to show a list of newspaper items.
 */
package com.jalrovio.mofiin.article.ver2.menu;

import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface NewsPaperMenuView extends BaseView {
    void showNewsPapers(List<NewsPaperItem> items);
}
