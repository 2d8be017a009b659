/*
 * Retrofit interface for the exchange catalogue and its orders: it lists products, reads one
 * product, places an order and reads past orders. Only the order placement writes, and only it
 * carries the caller-computed time and sig query parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Brand;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProductApi {

    /**
     * The product list comes back as Brand items, not Product items, and the call takes no
     * parameters.
     */
    @GET("/products")
    Observable<ListResponse<Brand>> getProducts();

    @GET("/products/{id}")
    Observable<BaseResponse<Product>> getProduct(@Path("id") int id);

    /**
     * This uses the same /orders path as AddressOrderApi.placeOrder, but it sends an
     * ExchangeProductParam body and reads the reply as a BaseModel.
     */
    @POST("/orders")
    Observable<BaseResponse<BaseModel>> placeExchangeOrder(@Body ExchangeProductParam param,
                                                         @Query("time") long time,
                                                         @Query("sig") String signature);

    @GET("/orders")
    Observable<ListResponse<ExchangeProductHistory>> getExchangeOrders(@QueryMap Map<String, String> queryMap);

    /**
     * Reading one order by id uses the same ExchangeProductHistory model as the order list.
     */
    @GET("/orders/{id}")
    Observable<BaseResponse<ExchangeProductHistory>> getExchangeOrder(@Path("id") int id);
}
