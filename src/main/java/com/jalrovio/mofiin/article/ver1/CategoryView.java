/*
 * Declares the one callback that receives the categories to display.
 */
package com.jalrovio.mofiin.article.ver1;

import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {
    void showCategories(List<Category> data);
}
