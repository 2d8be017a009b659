/*
 * Retrofit interface for app-wide reads (settings, badge status, today's views and action rewards)
 * and one article-tracking post. That post carries only the caller-computed time and sig query
 * parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.BadgeStatus;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Setting;
import com.jalrovio.mofiin.api.viewmodel.UserView;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingsApi {

    @GET("/settings")
    Observable<ListResponse<Setting>> getSettings();

    /**
     * Both ids are primitive ints, so both parameters are always sent and neither can be left out:
     * fetchData(5, 0) requests /fetch_data?quest_id=5&blog_id=0.
     */
    @GET("/fetch_data")
    Observable<BaseResponse<BadgeStatus>> fetchData(@Query("quest_id") int questId,
                                                  @Query("blog_id") int blogId);

    /**
     * The request names no article and has no body, only time and sig.
     */
    @POST("/tracking_article")
    Observable<BaseResponse<BaseModel>> trackArticle(@Query("time") long time,
                                                  @Query("sig") String signature);

    @GET("/today_views")
    Observable<BaseResponse<UserView>> getTodayViews();

    @GET("/action_rewards")
    Observable<ListResponse<ActionReward>> getActionRewards();
}
