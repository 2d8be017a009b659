/*
 * Submits feedback by signing the map of a SubmitFeedbackParam plus the feedback id with the
 * current time in milliseconds, then sending id, param, time and signature to FeedbackApi.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitFeedbackParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class FeedbackService {

    private com.jalrovio.mofiin.api.service.FeedbackApi feedbackApi;

    public FeedbackService() {
        feedbackApi = ApiClient.createService(com.jalrovio.mofiin.api.service.FeedbackApi.class);
    }

    public Observable<BaseResponse<BaseModel>> submitFeedback(int feedbackId, SubmitFeedbackParam feedbackParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(feedbackParam);
        // Adding the id after toMap means the path id is signed too and replaces any id entry the
        // param's map had.
        map.put("id", String.valueOf(feedbackId));
        String sig = SecurityUtils.buildSignature(map, time);
        return feedbackApi.submitFeedback(feedbackId, feedbackParam, time, sig);
    }
}
