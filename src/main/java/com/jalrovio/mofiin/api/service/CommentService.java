/*
 * Retrofit declarations for comment threads: paged reads of photo and job comments, liking and
 * unliking a single comment, and posting a new photo comment. The listing calls take free-form
 * query maps, so the caller chooses the paging or filtering keys. Every POST also carries time and
 * sig query parameters that the caller must compute before calling.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface CommentService {

    @GET("/v2/photos/{id}/comments")
    Observable<ListResponse<Comment>> getPhotoComments(@Path("id") int id, @QueryMap Map<String, String> params);

    @GET("/jobs/{id}/comments")
    Observable<ListResponse<Comment>> getJobComments(@Path("id") int id, @QueryMap Map<String, String> params);

    @POST("/comments/{id}/like")
    Observable<BaseResponse<BaseModel>> likeComment(@Path("id") int id, @Query("time") long time,
                                                 @Query("sig") String sig);

    @POST("/comments/{id}/unlike")
    Observable<BaseResponse<BaseModel>> unlikeComment(@Path("id") int id, @Query("time") long time,
                                                @Query("sig") String sig);

    /**
     * This uses the same path as the photo comment GET; the HTTP method alone separates reading
     * from posting.
     */
    @POST("/v2/photos/{id}/comments")
    Observable<BaseResponse<Comment>> postComment(@Path("id") int id, @Body CommentParam params, @Query("time") long time, @Query("sig") String sig);
}
