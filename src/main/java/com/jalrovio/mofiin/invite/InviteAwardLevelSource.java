/*
 * Fetches invite award levels for the paging presenter by calling the referral-groups endpoint on
 * the invite service that ApiClient creates.
 */
package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.InviteService;
import com.jalrovio.mofiin.api.viewmodel.InviteAwardLevel;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class InviteAwardLevelSource extends PagingPresenter<InviteAwardLevel> {
    private InviteService inviteApi = ApiClient.createService(InviteService.class);

    @Override
    protected Observable<ListResponse<InviteAwardLevel>> createRequest(Map<String, String> params) {
        // The paging params are not passed on, so every page request makes the same call.
        return inviteApi.getReferralGroups();
    }
}
