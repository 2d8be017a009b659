/*
 * Loads article categories and shows the ones the signed-in user has chosen. loadCategories
 * fetches the list, and filterCategories stores the full list in categories before narrowing the
 * response to the user's category ids. If none of them match, it falls back to the full list.
 * handleCategories then shows the result, or an empty state with this presenter as the retry
 * listener. Failed responses also go to the base handling with this listener, and onRetry starts
 * over.
 */
package com.jalrovio.mofiin.article.ver1;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> implements RetryListener {

    private CategoryRepository categoryRepository = new CategoryRepository();

    /**
     * The full, unfiltered list from the last ok response; null until one arrives, and
     * showCategories needs it.
     */
    private List<Category> categories;

    public void loadCategories() {
        view.showProgressBar();
        Disposable disposable = categoryRepository.getCategories(CategoryType.ARTICLE.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(categoryResponse -> filterCategories(categoryResponse))
                .subscribe(categoryResponse -> {
                    handleCategories(categoryResponse);
                }
                        , throwable -> {
                            hideProgressAndHandleError(throwable);
                        });

        disposables.add(disposable);
    }

    public void showCategories() {
        // Unlike filterCategories, this has no fallback: if the user has none of the stored
        // categories, an empty list is shown.
        List<Integer> userCategories = SessionStore.getUser().getCategories();
        List<Category> source = new ArrayList<>();
        for (Category category : categories) {
            if (userCategories.contains(category.getId())) {
                source.add(category);
            }
        }
        view.showCategories(source);
    }

    private void handleCategories(ListResponse<Category> categoryListResponse) throws Exception {
        view.hideProgressBar();
        if (categoryListResponse.isOk()) {
            // An empty list here means the server sent no categories, since filterCategories
            // refills an empty selection with the full list.
            if (categoryListResponse.getData() != null && !categoryListResponse.getData().isEmpty()) {
                view.showContentView();
                view.showCategories(categoryListResponse.getData());
            } else {
                view.hideContentView();
                view.showEmptyWithRetry(MApplication.getInstance().getString(getEmptyMessageRes()), this);
            }
        } else {
            handleResponseWithCallback(categoryListResponse, this);
        }


    }

    //filter categories by user setting
    private ListResponse filterCategories(ListResponse<Category> categoryListResponse) throws Exception {
        if (categoryListResponse.isOk()) {
            categories = categoryListResponse.getData();

            List<Integer> userCategories = SessionStore.getUser().getCategories();
            List<Category> source = new ArrayList<>();
            for (Category category : categories) {
                if (userCategories.contains(category.getId())) {
                    source.add(category);
                }
            }

            // Example: server ids 1, 2 and 3 against user id 5 give no match, so all three are
            // kept.
            if (source.isEmpty()) {
                source.addAll(categories);
            }
            categoryListResponse.setData(source);
        }
        return categoryListResponse;
    }


    private void hideProgressAndHandleError(Throwable throwable) throws Exception {
        view.hideProgressBar();
        handleError(throwable);
    }


    /**
     * A retry hides the empty and error views and reloads from scratch.
     */
    @Override
    public void onRetry() {
        view.hideEmptyView();
        view.hideErrorView();
        loadCategories();
    }
}
