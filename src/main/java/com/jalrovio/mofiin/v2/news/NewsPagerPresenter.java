/*
 * Loads article categories for the news pager and tells the view which tabs to show.
 * loadCategories fetches on the IO scheduler, narrows the list to the user's favourites on the
 * main thread, and passes the result to the view or to the empty and error paths. The full list is
 * kept so showFavoriteCategories can filter it again without a new request. As the retry listener,
 * the presenter restarts the load from the empty or error view.
 */
package com.jalrovio.mofiin.v2.news;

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
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerPresenter extends BasePresenter<NewsPagerView> implements RetryListener {

    private CategoryRepository categoryRepository;
    /**
     * Full, unfiltered list from the last ok response; it stays null until one arrives.
     */
    private List<Category> categories;

    public NewsPagerPresenter() {
        categoryRepository = new CategoryRepository();
    }

    public void loadCategories() {
        // The progress bar shows while loading; both handlers hide it first.
        view.showProgressBar();
        Disposable d = categoryRepository.getCategories(CategoryType.ARTICLE.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    return this.filterCategories(response);
                })
                .subscribe((Consumer<ListResponse>) response -> this.handleCategoriesResponse(response),
                        (Consumer<Throwable>) throwable -> this.hideProgressAndHandleError(throwable));
        disposables.add(d);
    }

    public void showFavoriteCategories() {
        List<Category> result;
        // Guests get an empty list, so only the three fixed tabs remain. Before any load,
        // categories is null and signed-in users get an empty list too.
        if (SessionStore.isGuest()) {
            result = new ArrayList<>();
        } else {
            List<Integer> categoriesID = SessionStore.getUser().getCategories();
            result = new ArrayList<>();
            if (categories != null) {
                for (Category category : categories) {
                    // Unlike filterCategories, no match here gives an empty list rather than every
                    // category.
                    if (categoriesID.contains(category.getId())) {
                        result.add(category);
                    }
                }
            }
        }
        view.showCategories(result);
    }

    // Keeps only the user's favourite categories, or all of them when none match
    private ListResponse filterCategories(ListResponse response) throws Exception {
        // For loaded ids 1, 2, 3 and favourites [2, 9], the data becomes [category 2]; with
        // favourites [9], nothing matches and all three stay.
        if (response.isOk()) {
            categories = (List<Category>) response.getData();
            List<Integer> categoriesID = SessionStore.getUser().getCategories();
            List<Category> result = new ArrayList<>();
            for (Category category : categories) {
                if (categoriesID.contains(category.getId())) {
                    result.add(category);
                }
            }
            if (result.isEmpty()) {
                result.addAll(categories);
            }
            response.setData(result);
        }
        return response;
    }

    private void handleCategoriesResponse(ListResponse response) throws Exception {
        view.hideProgressBar();
        if (response.isOk()) {
            // A null or empty list shows the empty message with this presenter as the retry
            // handler.
            if (response.getData() == null || ((List) response.getData()).isEmpty()) {
                view.hideContentView();
                view.showEmptyWithRetry(MApplication.getInstance().getString(getEmptyMessageRes()), this);
            } else {
                view.showContentView();
                view.showCategories((List<Category>) response.getData());
            }
        } else {
            // A response that is not ok is handled by the base presenter, again with this
            // presenter as the retry listener.
            handleResponseWithCallback(response, this);
        }
    }

    private void hideProgressAndHandleError(Throwable throwable) throws Exception {
        view.hideProgressBar();
        handleError(throwable);
    }

    @Override
    public void onRetry() {
        // Retry hides the empty and error views, then reloads from the start.
        view.hideEmptyView();
        view.hideErrorView();
        loadCategories();
    }

}
