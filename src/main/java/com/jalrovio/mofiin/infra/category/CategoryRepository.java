/*
 * Serves category lists per type, preferring rows already in the local CategoryStore and otherwise
 * calling the remote CategoryService, whose results are written into the store before they are
 * passed on. getCategories concatenates the local read with fetchCategories. Concat subscribes to
 * the second source only after the first completes, and first stops at the first response that
 * hasData accepts, so the network is reached only when the local list is null or empty. Publishers
 * from getNewsPapers come straight from the API.
 */
package com.jalrovio.mofiin.infra.category;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CategoryService;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;
import com.jalrovio.mofiin.infra.repository.CategoryStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class CategoryRepository {

    private CategoryStore categoryStore = new CategoryStore();
    private CategoryService newsPaperApi = ApiClient.createService(CategoryService.class);

    public CategoryRepository() {
    }

    private static ListResponse<Category> toResponse(List<Category> categories) throws Exception {
        ListResponse<Category> listResponse = new ListResponse<>();
        listResponse.setStatus("OK");
        listResponse.setData(categories);
        return listResponse;
    }

    private ObservableSource<ListResponse<Category>> saveCategories(String type, ListResponse<Category> getCategoriesResponse) throws Exception {
        if (getCategoriesResponse.getData() != null) {
            // storeCategories replaces what is stored under this type; keepResponse then drops the
            // list the store emits, so downstream receives the original API response, status
            // included.
            return categoryStore.storeCategories(type, getCategoriesResponse.getData()).map(updatedCategories -> keepResponse(getCategoriesResponse, updatedCategories));
        }

        // A response with null data skips the store and is forwarded unchanged.
        return Observable.just(getCategoriesResponse);
    }

    private static ListResponse<Category> keepResponse(ListResponse<Category> getCategoriesResponse, List<Category> updatedCategories) throws Exception {
        return getCategoriesResponse;
    }

    private Observable<ListResponse<Category>> loadLocalCategories(String type) {
        return categoryStore.observeCategories(type).map(CategoryRepository::toResponse);
    }

    /**
     * Null and empty both count as no data, so an empty local table falls through to the remote
     * fetch.
     */
    private static boolean hasData(ListResponse<Category> categoryListResponse) throws Exception {
        return categoryListResponse.getData() != null && !categoryListResponse.getData().isEmpty();
    }

    public Observable<ListResponse<NewsPaperItem>> getNewsPapers() {
        return newsPaperApi.getPublishers();
    }

    public Observable<ListResponse<Category>> getCategories(String type) {
        // hasData decides which of the local and remote responses count. The "OK" response is the
        // value passed to first.
        Observable<ListResponse<Category>> cookedFetchCategories = Observable.concat(loadLocalCategories(type), fetchCategories(type));
        return cookedFetchCategories.filter(CategoryRepository::hasData).first(new ListResponse<>("OK")).toObservable();
    }

    public Observable<ListResponse<Category>> fetchCategories(String type) {
        return newsPaperApi.getCategories(type).flatMap((ListResponse<Category> getCategoriesResponse) -> saveCategories(type, getCategoriesResponse));
    }
}
