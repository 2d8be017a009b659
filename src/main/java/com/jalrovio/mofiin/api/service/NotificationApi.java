/*
 * Retrofit interface that registers a push notification token with the server and fetches
 * notifications.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.NotificationData;
import com.jalrovio.mofiin.api.viewmodel.param.NotificationTokenParam;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NotificationApi {

    /**
     * Registration is a POST with a NotificationTokenParam body and the caller-supplied time and
     * sig query parameters.
     */
    @POST("/register_push_noti")
    Observable<BaseResponse<BaseModel>> registerPushNotification(@Body NotificationTokenParam param,
                                                              @Query("time") long time,
                                                              @Query("sig") String signature);

    /**
     * Unlike the list calls elsewhere, this returns one NotificationData inside a BaseResponse
     * rather than a ListResponse; each map entry becomes a query parameter.
     */
    @GET("/notifications")
    Observable<BaseResponse<NotificationData>> getNotifications(@QueryMap Map<String, String> queryMap);
}
