/*
 * Loads the article categories for a paging list and saves the user's chosen favorite categories.
 * Saving updates the session user in memory, broadcasts a change event, then sends a profile
 * update.
 */
package com.jalrovio.mofiin.article.ver1;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ArticleCategoryPresenter extends PagingPresenter<Category> {
    private CategoryRepository categoryRepository = new CategoryRepository();

    /**
     * Ignores the paging params, so every page request fetches the same full list of article-type
     * categories.
     */
    @Override
    protected Observable<ListResponse<Category>> createRequest(Map<String, String> params){
        return categoryRepository.getCategories(CategoryType.ARTICLE.toString());
    }

    public void saveCategories(List<Integer> selectedCategories) {
        SessionStore.getUser().setCategories(selectedCategories);
        EventCenter.getInstance().notifyListeners(EventCenter.FAVORITE_CATEGORIES_CHANGED);

        UpdateProfileParam param = new UpdateProfileParam();
        // Ids are sent comma-joined, e.g. [3, 7] becomes "3,7". An empty selection sends an empty
        // string rather than leaving the field unset.
        param.setCategories(selectedCategories.size() > 0 ? TextUtils.join(",", selectedCategories) : "");
        MApplication.getInstance().updateProfile(param);
    }
}
