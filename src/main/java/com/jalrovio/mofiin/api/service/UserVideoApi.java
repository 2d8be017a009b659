/*
 * Retrofit interface for videos a user uploads: it creates one with a multipart request, lists the
 * user's own and sample videos, edits metadata, deletes a video, and sends a bare PUT to a URL the
 * caller gives. Every call on the /user_videos paths that changes data carries time and sig query
 * parameters, but completeUpload sends neither. Because completeUpload uses @Url, the given
 * absolute URL replaces the base URL entirely. It declares no body, and its reply is read as a
 * String, so the Retrofit instance needs a converter that can produce String.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.EditVideoParam;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserVideoApi {

    /**
     * The video part is a MultipartBody.Part and so carries its own form-data name, while the six
     * text fields are RequestBody parts named by their annotations. The caller must build each
     * RequestBody, and the category argument goes out under the name category_id.
     */
    @Multipart
    @POST("/user_videos")
    Observable<BaseResponse<UploadVideo>> createUserVideo(@Part MultipartBody.Part video,
                                                       @Part("title") RequestBody title,
                                                       @Part("description") RequestBody description,
                                                       @Part("storage_location") RequestBody storageLocation,
                                                       @Part("tags") RequestBody tags,
                                                       @Part("category_id") RequestBody category,
                                                       @Part("duration") RequestBody duration,
                                                       @Query("time") long time,
                                                       @Query("sig") String signature);

    @GET("/user_videos")
    Observable<ListResponse<UploadVideo>> getUserVideos(@QueryMap Map<String, String> queryMap);

    /**
     * Sample videos come back as Job objects, not as UploadVideo.
     */
    @GET("/user_videos/sample")
    Observable<ListResponse<Job>> getSampleUserVideos();

    /**
     * Edits a video by id with an EditVideoParam body and reads the reply as an UploadVideo.
     */
    @PUT("/user_videos/{id}")
    Observable<BaseResponse<UploadVideo>> updateUserVideo(@Path("id") int id,
                                                       @Body EditVideoParam param,
                                                       @Query("time") long time,
                                                       @Query("sig") String signature);

    // PUT request to a full URL supplied by the caller
    @PUT
    Observable<String> completeUpload(@Url String url);

    /**
     * Deletion is a POST to a delete sub-path rather than an HTTP DELETE, and the reply is read as
     * a BaseModel.
     */
    @POST("/user_videos/{id}/delete")
    Observable<BaseResponse<BaseModel>> deleteUserVideo(@Path("id") int id,
                                                     @Query("time") long time,
                                                     @Query("sig") String signature);
}
