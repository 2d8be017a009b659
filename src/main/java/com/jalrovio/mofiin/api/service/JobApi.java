/*
 * Retrofit interface behind the content calls: it lists and fetches jobs, quests, videos,
 * articles, news and banners, toggles likes and bookmarks, and submits or edits quest results.
 * Reads take either a path id or a map of query parameters, while writes also carry
 * caller-computed time and sig query parameters. Each like has an unlike and each add_bookmark has
 * a remove_bookmark on its own path, so the caller picks the call from the current state rather
 * than sending a toggle. Quest results go to the same path either as a plain body or as a
 * multipart image.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Event;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface JobApi {

    /**
     * Each map entry becomes a query parameter: {page=2} yields GET /jobs?page=2, and an empty map
     * sends no parameters.
     */
    @GET("/jobs")
    Observable<ListResponse<Job>> getJobs(@QueryMap Map<String, String> queryMap);

    @GET("/jobs/{id}")
    Observable<BaseResponse<Job>> getJob(@Path("id") int id);

    /**
     * Quests come back as Job objects, the same model that the job, video and article lists use.
     */
    @GET("/quests/{id}")
    Observable<BaseResponse<Job>> getQuest(@Path("id") int id);

    @GET("/quests")
    Observable<ListResponse<Job>> getQuests(@QueryMap Map<String, String> queryMap);

    @GET("/videos")
    Observable<ListResponse<Job>> getVideos(@QueryMap Map<String, String> queryMap);

    @GET("/videos/history")
    Observable<ListResponse<Job>> getVideoHistory(@QueryMap Map<String, String> queryMap);

    @GET("/articles")
    Observable<ListResponse<Job>> getArticles(@QueryMap Map<String, String> queryMap);

    /**
     * The id fills the path: likeJob(42, t, s) sends POST /jobs/42/like?time=t&sig=s.
     */
    @POST("/jobs/{id}/like")
    Observable<BaseResponse<BaseModel>> likeJob(@Path("id") int id,
                                             @Query("time") long time,
                                             @Query("sig") String signature);

    @POST("/jobs/{id}/unlike")
    Observable<BaseResponse<BaseModel>> unlikeJob(@Path("id") int id,
                                               @Query("time") long time,
                                               @Query("sig") String signature);

    @POST("/jobs/{id}/add_bookmark")
    Observable<BaseResponse<BaseModel>> addJobBookmark(@Path("id") int id,
                                                    @Query("time") long time,
                                                    @Query("sig") String signature);

    @POST("/jobs/{id}/remove_bookmark")
    Observable<BaseResponse<BaseModel>> removeJobBookmark(@Path("id") int id,
                                                       @Query("time") long time,
                                                       @Query("sig") String signature);

    /**
     * Unlike the like and bookmark calls, this one also sends a CommentParam body and reads the
     * reply as a Comment.
     */
    @POST("/jobs/{id}/add_comment")
    Observable<BaseResponse<Comment>> addComment(@Path("id") int id,
                                                     @Body CommentParam param,
                                                     @Query("time") long time,
                                                     @Query("sig") String signature);

    /**
     * These calls take a comment id in the path, not a job id.
     */
    @POST("/comments/{id}/like")
    Observable<BaseResponse<BaseModel>> likeComment(@Path("id") int id,
                                                 @Query("time") long time,
                                                 @Query("sig") String signature);

    @POST("/comments/{id}/unlike")
    Observable<BaseResponse<BaseModel>> unlikeComment(@Path("id") int id,
                                                   @Query("time") long time,
                                                   @Query("sig") String signature);

    /**
     * Only the job id is sent, with no query map, so no paging or filter parameters can go with
     * this call.
     */
    @GET("/jobs/{id}/comments")
    Observable<ListResponse<Comment>> getJobComments(@Path("id") int id);

    @GET("/quest_results")
    Observable<ListResponse<QuestResult>> getQuestResults(@QueryMap Map<String, String> queryMap);

    /**
     * The body is declared as Object, so any object is accepted, and its wire format depends on
     * the converter the Retrofit instance was built with.
     */
    @POST("/quests/{id}/results")
    Observable<BaseResponse<QuestResult>> submitQuestResult(@Path("id") int id, @Body Object param,
                                                         @Query("time") long time,
                                                         @Query("sig") String signature);

    @Multipart
    @POST("/quests/{id}/results")
    Observable<BaseResponse<QuestResult>> submitQuestResultMultipart(@Path("id") int id, @Part MultipartBody.Part image,
                                                                  @Query("time") long time,
                                                                  @Query("sig") String signature);

    /**
     * Edits a result by its quest result id under /quest_results, not by quest id; the body is an
     * Object, as in submitQuestResult.
     */
    @PUT("/quest_results/{id}")
    Observable<BaseResponse<QuestResult>> updateQuestResult(@Path("id") int id, @Body Object param,
                                                         @Query("time") long time,
                                                         @Query("sig") String signature);

    /**
     * Multipart counterpart of updateQuestResult; the caller builds the named image part.
     */
    @Multipart
    @PUT("/quest_results/{id}")
    Observable<BaseResponse<QuestResult>> updateQuestResultMultipart(@Path("id") int id, @Part MultipartBody.Part image,
                                                                  @Query("time") long time,
                                                                  @Query("sig") String signature);

    /**
     * Sends a TrackingParam for the job id and reads the reply as a UserPoint.
     */
    @POST("/jobs/{id}/track")
    Observable<BaseResponse<UserPoint>> trackJob(@Path("id") int id, @Body TrackingParam param,
                                              @Query("time") long time,
                                              @Query("sig") String signature);

    @GET("/news")
    Observable<ListResponse<Event>> getNews(@QueryMap Map<String, String> queryMap);

    /**
     * The position string selects which slides come back; Retrofit leaves the parameter out when
     * position is null.
     */
    @GET("/slides")
    Observable<ListResponse<Banner>> getBanners(@Query("position") String position);

    /**
     * Photo likes and bookmarks live under /v2/photos, while job ones use unversioned /jobs paths;
     * the photo id fills the path in the same way.
     */
    @POST("/v2/photos/{id}/like")
    Observable<BaseResponse<BaseModel>> likePhoto(@Path("id") int id,
                                               @Query("time") long time,
                                               @Query("sig") String signature);

    @POST("/v2/photos/{id}/unlike")
    Observable<BaseResponse<BaseModel>> unlikePhoto(@Path("id") int id,
                                                 @Query("time") long time,
                                                 @Query("sig") String signature);

    @POST("/v2/photos/{id}/add_bookmark")
    Observable<BaseResponse<BaseModel>> addPhotoBookmark(@Path("id") int id,
                                                      @Query("time") long time,
                                                      @Query("sig") String signature);

    @POST("/v2/photos/{id}/remove_bookmark")
    Observable<BaseResponse<BaseModel>> removePhotoBookmark(@Path("id") int id,
                                                         @Query("time") long time,
                                                         @Query("sig") String signature);

    /**
     * Reads one article from a /v3 path as a FeedJob, whereas getArticles lists articles as Job
     * objects from /articles.
     */
    @GET("/v3/articles/{id}")
    Observable<BaseResponse<FeedJob>> getArticle(@Path("id") int id);

    /**
     * Combines a path id with a query map: id 9 and {page=1} give GET
     * /v2/videos/9/recommend?page=1, and the results come back as FeedJob items.
     */
    @GET("/v2/videos/{id}/recommend")
    Observable<ListResponse<FeedJob>> getRecommendedVideos(@Path("id") int id, @QueryMap Map<String, String> queryMap);

}
