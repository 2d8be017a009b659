/*
 * Loads the video categories from the repository on the io scheduler and delivers them on the main
 * thread. Success hands the list to the view, and failures go to the base response and error
 * handlers. Both outcomes hide the progress bar.
 */
package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    private CategoryRepository categoryRepository = new CategoryRepository();

    public void loadCategories() {
        // The category type is passed as the string form of CategoryType.VIDEO.
        Disposable disposable = categoryRepository.getCategories(CategoryType.VIDEO.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCategoriesLoaded(response), error -> onCategoriesError(error));
        disposables.add(disposable);
    }

    /**
     * The hideProgressBar call runs before either branch. A response that is not OK goes to
     * handleResponse and leaves the categories unset.
     */
    private void onCategoriesLoaded(ListResponse response) throws Exception {
        view.hideProgressBar();
        if (response.isOk())
            view.setCategories((List<Category>) response.getData());
        else
            handleResponse(response);
    }

    /**
     * The progress bar is hidden before base error handling, matching the success path.
     */
    private void onCategoriesError(Throwable error) throws Exception {
        view.hideProgressBar();
        handleError(error);
    }
}
