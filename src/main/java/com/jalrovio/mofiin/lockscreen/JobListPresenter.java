/*
 * Feeds PagingPresenter with job pages fetched through a JobApi built by ApiClient, passing the
 * paging parameters straight to getJobs. refresh clears error and empty states, picks a loading
 * indicator, and reloads from the first page.
 */
package com.jalrovio.mofiin.lockscreen;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class JobListPresenter extends PagingPresenter<Job> {
    private JobApi jobService;

    public JobListPresenter() {
        jobService = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<Job>> createRequest(Map<String, String> params) {
        return jobService.getJobs(params);
    }

    public void refresh() {
        view.hideErrorView();
        view.hideEmptyView();
        // The cast requires an active view to implement LoadingListView, as JobBrowserFragment
        // does; an inactive view gets the generic refreshing indicator instead.
        if (view.isActive()) {
            ((LoadingListView)view).showPlaceholder();
        } else {
            view.showRefreshing();
        }
        loadFirstPage();
    }
}
