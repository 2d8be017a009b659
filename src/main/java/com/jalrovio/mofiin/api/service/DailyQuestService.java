/*
 * Retrofit declarations for daily quests and rewarded videos: listing and claiming quests, and
 * fetching and watching reward videos for a placement. The claim and watch calls carry
 * caller-supplied time and sig query parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.DailyQuest;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface DailyQuestService {

    @GET("/daily_quests")
    Observable<ListResponse<DailyQuest>> getDailyQuests(@QueryMap Map<String, String> params);

    @POST("/daily_quests/{id}/claim")
    Observable<BaseResponse<BaseModel>> claimDailyQuest(@Path("id") int id, @Query("time") long time,
                                                    @Query("sig") String sig);

    /**
     * The list arrives inside BaseResponse instead of ListResponse, so callers unwrap it the same
     * way as single objects.
     */
    @GET("/reward_videos")
    Observable<BaseResponse<List<VideoRewardModel>>> getRewardVideos(@Query("position") String position);

    /**
     * Video ids are long here, while quest ids are int.
     */
    @POST("/reward_videos/{id}/watch")
    Observable<BaseResponse<VideoRewardModel>> watchRewardVideo(@Path("id") long id, @Query("time") long time,
                                                              @Query("sig") String sig);
}
