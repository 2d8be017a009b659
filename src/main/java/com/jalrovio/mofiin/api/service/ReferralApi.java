/*
 * Retrofit interface for referrals and leader boards: it reads the referral condition, applies a
 * referral code, reads referral history and levels, and fetches three leader boards. Only
 * applyReferralCode writes, and it alone carries the caller-computed time and sig query
 * parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistoryInfo;
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.ReferralCondition;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.param.ReferralCodeParam;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ReferralApi {

    @GET("/referral_condition")
    Observable<BaseResponse<ReferralCondition>> getReferralCondition();

    /**
     * Posts a ReferralCodeParam body and reads the reply as a UserPoint.
     */
    @POST("/referrals/apply_code")
    Observable<BaseResponse<UserPoint>> applyReferralCode(@Body ReferralCodeParam param,
                                                       @Query("time") long time,
                                                       @Query("sig") String signature);

    /**
     * The three leader boards all return LeaderBoard lists and differ only in path. The map
     * entries become query parameters, so {page=1} gives /referrals/leader_board?page=1.
     */
    @GET("/referrals/leader_board")
    Observable<ListResponse<LeaderBoard>> getReferralLeaderBoard(@QueryMap Map<String, String> queryMap);

    @GET("/coins_leader_board")
    Observable<ListResponse<LeaderBoard>> getCoinsLeaderBoard(@QueryMap Map<String, String> queryMap);

    @GET("/views_leader_board")
    Observable<ListResponse<LeaderBoard>> getViewsLeaderBoard(@QueryMap Map<String, String> queryMap);

    /**
     * Returns one InvitedFriendHistoryInfo inside a BaseResponse rather than a ListResponse, and
     * getReferralListLevels below is wrapped the same way.
     */
    @GET("/referrals")
    Observable<BaseResponse<InvitedFriendHistoryInfo>> getReferrals(@QueryMap Map<String, String> queryMap);

    @GET("/referrals/list_levels")
    Observable<BaseResponse<ReferralListLevels>> getReferralListLevels(@QueryMap Map<String, String> queryMap);
}
