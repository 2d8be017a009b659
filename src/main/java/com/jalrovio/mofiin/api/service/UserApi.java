/*
 * Declares Retrofit endpoints for the current user: reading and updating /me, signing in through
 * /fb_sign_in and exchanging points. Every POST takes a request body object plus time and sig
 * query parameters, while GET /me carries neither.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangePointParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;

import io.reactivex.Observable;

import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL.
     */
    @GET("/me")
    Observable<BaseResponse<User>> getUser();

    @POST("/fb_sign_in")
    Observable<BaseResponse<LoginData>> signInWithFacebook(@Body AccessTokenParam accessTokenParam,
                                                    @Query("time") long time,
                                                    @Query("sig") String s);

    @POST("/exchange_point")
    Observable<BaseResponse<BaseModel>> exchangePoint(@Body ExchangePointParam pointParam,
                                               @Query("time") long time,
                                               @Query("sig") String s);

    /**
     * Same path as getUser but POST, so reading and updating share /me and differ only by method.
     */
    @POST("/me")
    Observable<BaseResponse<User>> updateProfile(@Body UpdateProfileParam profileParam,
                                          @Query("time") long time,
                                          @Query("sig") String s);
}
