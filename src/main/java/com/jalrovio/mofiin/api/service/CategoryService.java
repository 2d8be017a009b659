package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;

import io.reactivex.e_2;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryService {

    /**
     * Retrofit leaves out the type parameter when it is null.
     */
    @GET("/categories")
    e_2<ListResponse<Category>> getCategories(@Query("type") String type);

    @GET("/publishers")
    e_2<ListResponse<NewsPaperItem>> getPublishers();
}
