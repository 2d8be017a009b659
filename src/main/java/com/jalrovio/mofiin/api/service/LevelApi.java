package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;

import io.reactivex.e_2;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LevelApi {

    @GET("/levels")
    e_2<ListResponse<UserLevel>> getLevels();

    /**
     * Takes no level id, only time and sig, so the request names no particular level.
     */
    @POST("/claim_next_level_reward")
    e_2<BaseResponse<BaseModel>> claimNextLevelReward(@Query("time") long time,
                                                          @Query("sig") String signature);
}
