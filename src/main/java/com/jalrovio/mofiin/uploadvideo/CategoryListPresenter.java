/*
 * Supplies the paging base class with its request: each page load fetches the upload-video
 * category list from the category repository, and the param map it is handed is not passed on.
 */
package com.jalrovio.mofiin.uploadvideo;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;

import io.reactivex.Observable;

import java.util.Map;

public class CategoryListPresenter extends PagingPresenter<Category> {
    private CategoryRepository categoryRepository = new CategoryRepository();

    @Override
    protected Observable<ListResponse<Category>> createRequest(Map<String, String> param) {
        // The category type is sent as the enum's string form.
        return categoryRepository.getCategories(CategoryType.UPLOAD_VIDEO.toString());
    }
}
