/*
 * Requests pages of rewarded point history, optionally narrowed to the one category given at
 * construction.
 */
package com.jalrovio.mofiin.history;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.PointsApi;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointHistory;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class RewardedPointHistoryLoader extends PagingPresenter<RewardedPointHistory> {
    private PointsApi service;
    private String type;
    public RewardedPointHistoryLoader(String type) {
        this.type=type;
        service= ApiClient.createService(PointsApi.class);
    }

    @Override
    protected Observable<ListResponse<RewardedPointHistory>> createRequest(Map<String, String> parameters) {
        // A null or empty type adds no filter, so no category restriction is sent. Otherwise
        // "type" is written into the caller's parameter map, changing that map in place.
        if(!TextUtils.isEmpty(type))
            parameters.put("type",type);
        return service.getPoints(parameters);
    }
}
