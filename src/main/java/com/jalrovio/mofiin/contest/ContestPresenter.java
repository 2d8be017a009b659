/*
 * Plugs the contest endpoint into PagingPresenter: each page request goes to
 * ContestService.getContests with the params it is given.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ContestService;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Pages the contest list. The paging params from nextUrl are passed on as they are.
 */
public class ContestPresenter extends PagingPresenter<Contest> {
    /**
     * Service created once per presenter from ApiClient and reused for every page.
     */
    private ContestService api = ApiClient.createService(ContestService.class);

    @Override
    protected Observable<ListResponse<Contest>> createRequest(Map<String, String> params) {
        return api.getContests(params);
    }
}
