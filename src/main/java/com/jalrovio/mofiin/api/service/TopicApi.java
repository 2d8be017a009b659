/*
 * Retrofit interface for topics: it lists all or followed topics, reads a topic's news feed, and
 * follows or unfollows a topic. Follow and unfollow use separate POST paths, so the caller picks
 * one from the current state. Both take the topic id in the path plus caller-computed time and sig
 * query parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Topic;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TopicApi {

    @GET("/topics")
    Observable<ListResponse<Topic>> getTopics(@QueryMap Map<String, String> queryMap);

    /**
     * This call takes no parameters, so the followed list cannot be paged or filtered through it.
     */
    @GET("/topics/followed")
    Observable<ListResponse<Topic>> getFollowedTopics();

    /**
     * Combines the topic id in the path with a query map: id 3 and {page=2} give GET
     * /topics/3/news?page=2, and the results come back as Feed items.
     */
    @GET("/topics/{id}/news")
    Observable<ListResponse<Feed>> getTopicNews(@Path("id") int id, @QueryMap Map<String, String> queryMap);

    @POST("/topics/{id}/follow")
    Observable<BaseResponse<BaseModel>> followTopic(@Path("id") int id,
                                                 @Query("time") long time,
                                                 @Query("sig") String signature);

    @POST("/topics/{id}/unfollow")
    Observable<BaseResponse<BaseModel>> unfollowTopic(@Path("id") int id,
                                                   @Query("time") long time,
                                                   @Query("sig") String signature);
}
