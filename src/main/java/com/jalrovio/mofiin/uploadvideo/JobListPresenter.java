/*
 * Gives the paging base class a request for the user's sample videos, typed as jobs; the param map
 * from the base class is not passed on, so every call makes the same request.
 */
package com.jalrovio.mofiin.uploadvideo;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserVideoApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class JobListPresenter extends PagingPresenter<Job> {
    private UserVideoApi jobApi = ApiClient.createService(UserVideoApi.class);
    @Override
    protected Observable<ListResponse<Job>> createRequest(Map<String, String> param) {
        return jobApi.getSampleUserVideos();
    }
}
