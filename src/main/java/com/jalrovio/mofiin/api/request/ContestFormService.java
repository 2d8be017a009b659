/*
 * Submits a contest form by signing the caller's field map plus the contest id with the current
 * time and passing all of it to GameService.saveGameScore.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.GameService;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class ContestFormService {

    private GameService contestFormApi;

    public ContestFormService() {
        contestFormApi = ApiClient.createService(GameService.class);
    }

    public Observable<BaseResponse<BaseModel>> submitFormData(int contestId, Map<String, String> params) {
        long time = System.currentTimeMillis();
        // Writes into the caller's map, so params must be mutable and afterwards holds the id
        // entry too; an existing id key is overwritten.
        params.put("id", String.valueOf(contestId));
        String sig = SecurityUtils.buildSignature(params, time);
        return contestFormApi.saveGameScore(contestId, params, time, sig);
    }
}
