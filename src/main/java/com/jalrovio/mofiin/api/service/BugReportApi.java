/*
 * Retrofit interface with a single call: it posts a ReportParam as the body of POST /bug_reports,
 * adds the caller-supplied time and sig as query parameters, and reads the reply as a BaseResponse
 * of BaseModel.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.ReportParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BugReportApi {

    @POST("/bug_reports")
    Observable<BaseResponse<BaseModel>> submitBugReport(@Body ReportParam param,
                                                     @Query("time") long time,
                                                     @Query("sig") String signature);
}
