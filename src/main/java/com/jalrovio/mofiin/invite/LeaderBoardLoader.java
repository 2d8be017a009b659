/*
 * Feeds the paging base class leaderboard pages by passing its paging params straight to
 * ReferralApi.getReferralLeaderBoard, whose result is already a ListResponse; no subscribe or
 * observe schedulers are set here.
 */
package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.service.ReferralApi;
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class LeaderBoardLoader extends PagingPresenter<LeaderBoard> {

    private com.jalrovio.mofiin.api.service.ReferralApi service = com.jalrovio.mofiin.api.ApiClient.createService(ReferralApi.class);

    @Override
    protected Observable<ListResponse<LeaderBoard>> createRequest(Map<String, String> params) {

        return service.getReferralLeaderBoard(params);
    }
}
