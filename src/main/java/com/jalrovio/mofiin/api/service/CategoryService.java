/*
 * Retrofit declarations for reading category lists, filtered by a type query value, and the
 * publisher list; both return RxJava Observables wrapping ListResponse.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryService {

    @GET("/categories")
    Observable<ListResponse<Category>> getCategories(@Query("type") String type);

    @GET("/publishers")
    Observable<ListResponse<NewsPaperItem>> getPublishers();
}
