/*
 * Paging presenter for the user's video history, passing the base class's request parameters
 * unchanged to JobApi.getVideoHistory.
 */
package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class JobListPresenter extends PagingPresenter<Job> {
    private JobApi jobApi;

    public JobListPresenter() {
        jobApi = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<Job>> createRequest(Map<String, String> requestParams) {
        return jobApi.getVideoHistory(requestParams);
    }
}
