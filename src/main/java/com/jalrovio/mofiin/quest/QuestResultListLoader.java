/*
 * Loads quest results page by page. PagingPresenter supplies the query map, and
 * JobApi.getQuestResults fetches each page. The response is returned unchanged, and no session
 * state is touched.
 */
package com.jalrovio.mofiin.quest;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class QuestResultListLoader extends PagingPresenter<QuestResult> {
    private JobApi questApi;

    /**
     * Package-private, so only classes in this package can create the loader.
     */
    QuestResultListLoader() {
        questApi = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<QuestResult>> createRequest(Map<String, String> queries) {
        return questApi.getQuestResults(queries);
    }
}
