/*
 * Retrofit interface with two reads of reward points: GET /points returns RewardedPointHistory
 * items with query parameters built from the map entries, and GET /points/summary returns one
 * RewardedPointSummary and takes no parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointHistory;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointSummary;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PointsApi {

    @GET("/points")
    Observable<ListResponse<RewardedPointHistory>> getPoints(@QueryMap Map<String, String> queryMap);

    @GET("/points/summary")
    Observable<BaseResponse<RewardedPointSummary>> getPointsSummary();
}
