package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointHistory;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointSummary;

import io.reactivex.e_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PointsApi {

    /**
     * Each map entry is sent as a query parameter. The summary call below takes none.
     */
    @GET("/points")
    e_2<ListResponse<RewardedPointHistory>> getPoints(@QueryMap Map<String, String> queryMap);

    @GET("/points/summary")
    e_2<BaseResponse<RewardedPointSummary>> getPointsSummary();
}
