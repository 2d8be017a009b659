/*
 * Contract through which a presenter delivers the loaded categories to the view.
 */
package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {
    void setCategories(List<Category> results);
}
