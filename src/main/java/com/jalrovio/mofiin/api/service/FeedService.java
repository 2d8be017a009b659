/*
 * Retrofit declarations for content feeds: photo, video and article lists, mixed feeds, bookmarks,
 * search, grouped sections, search tags and history, and photo upload. Most list calls return
 * ListResponse<Feed> and take a caller-built query map for paging and filters. The single POST,
 * the upload, carries caller-supplied time and sig query parameters.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.SearchItem;
import com.jalrovio.mofiin.api.viewmodel.Topic;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface FeedService {

    @GET("/v2/photos")
    Observable<ListResponse<Feed>> getPhotos(@QueryMap Map<String, String> params);

    @GET("/v2/videos")
    Observable<ListResponse<Feed>> getVideos(@QueryMap Map<String, String> params);

    @GET("/v2/photos/{id}")
    Observable<BaseResponse<FeedJob>> getPhoto(@Path("id") int id);

    @GET("/v3/articles")
    Observable<ListResponse<Feed>> getArticles(@QueryMap Map<String, String> params);

    @GET("/feeds")
    Observable<ListResponse<Feed>> getFeeds(@QueryMap Map<String, String> params);

    @GET("/v2/videos/groups")
    Observable<ListResponse<Feed>> getVideoGroups();

    @GET("/v2/videos/editor_pick")
    Observable<ListResponse<Feed>> getEditorPicks();

    /**
     * There is no leading slash here or on the history path, so Retrofit resolves both against the
     * base URL's path rather than the host root.
     */
    @GET("v2/videos/trending")
    Observable<ListResponse<Feed>> getTrendingVideos(@QueryMap Map<String, String> params);

    @GET("/v2/bookmarks")
    Observable<ListResponse<Feed>> getBookmarks(@QueryMap Map<String, String> params);

    @GET("/v2/search")
    Observable<ListResponse<Feed>> searchFeeds(@QueryMap Map<String, String> params);

    /**
     * This path is shared with the two methods below. The declared element type, not the URL,
     * decides how the items are converted, so the caller must pair each type value with the
     * matching method.
     */
    @GET("/feeds/groups/{type}")
    Observable<ListResponse<Job>> getJobGroups(@Path("type") String feedType);

    @GET("/feeds/groups/{type}")
    Observable<ListResponse<Game>> getGameGroups(@Path("type") String feedType);

    @GET("/feeds/groups/{type}")
    Observable<ListResponse<Topic>> getTopicGroups(@Path("type") String feedType);

    @GET("/tags")
    Observable<ListResponse<SearchItem>> getTags();

    @GET("/history_search")
    Observable<ListResponse<SearchItem>> getSearchHistory();

    @GET("v2/videos/history")
    Observable<ListResponse<Feed>> getVideoHistory(@QueryMap Map<String, String> params);

    /**
     * Same endpoint as getPhotos, but with only a type filter and no paging keys.
     */
    @GET("/v2/photos")
    Observable<ListResponse<Feed>> getPhotosByType(@Query("type") String type);

    /**
     * Each MultipartBody.Part in the array is sent as its own part, so several images go in one
     * request.
     */
    @Multipart
    @POST("/v2/photos/new")
    Observable<BaseResponse<FeedPhoto>> uploadPhoto(
            @Part MultipartBody.Part[] files,
            @Part("title") RequestBody title,
            @Part("hashtags") RequestBody hashtags,
            @Query("time") long time,
            @Query("sig") String sig
    );
}
