/*
 * Retrofit service that lists feedback prompts and submits answers to one of them.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitFeedbackParam;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedbackApi {
    /**
     * Takes no time or sig parameters, unlike submitFeedback, which must be given both by its
     * caller.
     */
    @GET("/feedbacks")
    Observable<ListResponse<Feedback>> getFeedbacks();

    /**
     * Answers go in the JSON body. The feedback id is in the path, and time and sig are in the
     * query.
     */
    @POST("/feedbacks/{id}/submit")
    Observable<BaseResponse<BaseModel>> submitFeedback(@Path("id") int id, @Body SubmitFeedbackParam param, @Query("time") long time,
                                                   @Query("sig") String sig);
}
