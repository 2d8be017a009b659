/*
 * Retrofit interface for listing, adding and editing delivery addresses and for placing an order.
 * Every write call (POST or PUT) takes a time value and a sig string that go out as the time and
 * sig query parameters. The interface does not derive them, so the caller must compute both before
 * calling. The paths start with a slash, so Retrofit resolves them against the host of the base
 * URL and drops any path the base URL has.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitDeliveryAddressParam;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddressOrderApi {

    /**
     * Each map entry becomes one query parameter, so an empty map sends a bare GET /addresses.
     */
    @GET("/addresses")
    Observable<ListResponse<DeliveryAddress>> getAddresses(@QueryMap Map<String, String> queryMap);

    @POST("/addresses")
    Observable<BaseResponse<DeliveryAddress>> addAddress(@Body SubmitDeliveryAddressParam param,
                                                      @Query("time") long time,
                                                      @Query("sig") String signature);

    /**
     * The id goes into the path: id 7 gives PUT /addresses/7, with the address as the body.
     */
    @PUT("/addresses/{id}")
    Observable<BaseResponse<DeliveryAddress>> updateAddress(@Path("id") int id,
                                                         @Body SubmitDeliveryAddressParam param,
                                                         @Query("time") long time,
                                                         @Query("sig") String signature);

    /**
     * This uses the same /orders path as ProductApi.placeExchangeOrder, but it sends a
     * PlaceOrderParam body and reads the reply as an ExchangeProductHistory.
     */
    @POST("/orders")
    Observable<BaseResponse<ExchangeProductHistory>> placeOrder(@Body PlaceOrderParam param,
                                                             @Query("time") long time,
                                                             @Query("sig") String signature);

}
