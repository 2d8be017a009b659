/*
 * View contract for the news pager, which receives the category list to build tabs from.
 */
package com.jalrovio.mofiin.v2.news;

import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface NewsPagerView extends BaseView {
    void showCategories(List<Category> categories);
}
