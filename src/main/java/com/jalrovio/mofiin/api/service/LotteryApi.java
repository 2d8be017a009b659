/*
 * Retrofit interface that reads a Loto, posts chosen option ids for a lottery, and claims that
 * lottery's reward. Both writes take the lottery id in the path plus caller-computed time and sig
 * query parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.loto.number.OptionIdsRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LotteryApi {

    @GET("/lottery")
    Observable<BaseResponse<Loto>> getLottery();

    /**
     * The OptionIdsRequest body comes from the loto.number package, not from the viewmodel.param
     * package that the other request bodies use.
     */
    @POST("/lottery/{id}/answers")
    Observable<BaseResponse<BaseModel>> submitLotoAnswers(@Path("id") int id, @Body OptionIdsRequest request,
                                                       @Query("time") long time,
                                                       @Query("sig") String signature);

    @POST("/lottery/{id}/claim_reward")
    Observable<BaseResponse<BaseModel>> claimLotteryReward(@Path("id") int id,
                                                        @Query("time") long time,
                                                        @Query("sig") String signature);
}
