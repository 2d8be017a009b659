/*
 * Retrofit declarations for the event feature: fetching event info, requesting a lucky number for
 * a named action, and paging lucky numbers through a caller-built query map.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.EventInfo;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface EventService {

    @GET("/events/info")
    Observable<BaseResponse<EventInfo>> getEventInfo();

    /**
     * The action string is a query parameter sent alongside the caller-computed time and
     * signature, not a request body.
     */
    @POST("/events/get_number")
    Observable<BaseResponse<LuckyCode>> getLuckyNumber(@Query("action") String action,
                                                   @Query("time") long timestamp, @Query("sig") String signature);

    @GET("/events/list_number")
    Observable<ListResponse<LuckyCode>> listLuckyNumbers(@QueryMap Map<String, String> params);
}
