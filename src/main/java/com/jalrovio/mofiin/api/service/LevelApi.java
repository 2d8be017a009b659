/*
 * Retrofit interface that fetches the list of user levels and posts a claim for the next level's
 * reward. The claim sends no level id and no body, only the caller-computed time and sig query
 * parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LevelApi {

    @GET("/levels")
    Observable<ListResponse<UserLevel>> getLevels();

    @POST("/claim_next_level_reward")
    Observable<BaseResponse<BaseModel>> claimNextLevelReward(@Query("time") long time,
                                                          @Query("sig") String signature);
}
