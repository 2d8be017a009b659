/*
 * Retrofit declarations for contests: listing them, fetching one, paging its results, joining with
 * an uploaded file, and acting on a single contest result. Joining is a multipart upload whose
 * text fields travel as RequestBody parts. Each state-changing POST also takes time and sig query
 * parameters supplied by the caller.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.ReactContestParam;

import io.reactivex.Observable;
import retrofit2.http.Body;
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

public interface ContestService {

    @GET("/contests")
    Observable<ListResponse<Contest>> getContests(@QueryMap Map<String, String> params);

    @GET("/contests/{id}")
    Observable<BaseResponse<Contest>> getContest(@Path("id") int contestId);

    @GET("/contests/{id}/results")
    Observable<ListResponse<ContestResult>> getContestResults(@Path("id") int contestId, @QueryMap Map<String, String> params);

    @Multipart
    @POST("/contests/{id}/join")
    Observable<BaseResponse<ContestResult>> joinContest(
            @Path("id") int id,
            @Part MultipartBody.Part file,
            @Part("title") RequestBody title,
            @Part("tags") RequestBody hashtag,
            @Query("time") long time,
            @Query("sig") String sig
    );

    /**
     * Overload of the call above that adds a storage_location part. Java picks it by the extra
     * RequestBody argument, and both versions send to the same endpoint.
     */
    @Multipart
    @POST("/contests/{id}/join")
    Observable<BaseResponse<ContestResult>> joinContest(
            @Path("id") int id,
            @Part MultipartBody.Part file,
            @Part("title") RequestBody title,
            @Part("storage_location") RequestBody jobLocationId,
            @Part("tags") RequestBody hashtag,
            @Query("time") long time,
            @Query("sig") String sig
    );

    @GET("/contest_results/{id}")
    Observable<BaseResponse<ContestResult>> getContestResult(@Path("id") int contestResultId);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root. The two agree only when the base URL has no path.
     */
    @POST("contest_results/{id}/seen")
    Observable<BaseResponse<BaseModel>> markContestResultSeen(@Path("id") int contestResultId, @Query("time") long time,
                                                          @Query("sig") String sig);

    @POST("/contest_results/{id}/react")
    Observable<BaseResponse<BaseModel>> reactToContestResult(@Path("id") int contestResultId, @Body ReactContestParam param,
                                                         @Query("time") long time,
                                                         @Query("sig") String sig);
}
