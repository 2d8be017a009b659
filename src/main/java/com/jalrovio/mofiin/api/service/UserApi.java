package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangePointParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;

import io.reactivex.e_2;

import retrofit2.b.t;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * User account endpoints. Each POST method takes the time and signature its caller computed, and
 * the caller must pass the same time it signed with.
 */
public interface UserApi {

    /**
     * Takes no time or signature, unlike the POST endpoints below.
     */
    @GET("/me")
    e_2<BaseResponse<User>> getUser();

    @POST("/fb_sign_in")
    e_2<BaseResponse<LoginData>> signInWithFacebook(@Body AccessTokenParam accessTokenParam,
                                                    @t(a = "time") long time,
                                                    @t(a = "sig") String s);

    @POST("/exchange_point")
    e_2<BaseResponse<BaseModel>> exchangePoint(@Body ExchangePointParam pointParam,
                                               @t(a = "time") long time,
                                               @t(a = "sig") String s);

    /**
     * Same path as getUser, but posted with a body.
     */
    @POST("/me")
    e_2<BaseResponse<User>> updateProfile(@Body UpdateProfileParam profileParam,
                                          @t(a = "time") long time,
                                          @t(a = "sig") String s);
}
