/*
 * Pages through the invited-friend referral history. Each page request goes to
 * ReferralApi.getReferrals on an io thread and is delivered on the Android main thread. The full
 * response is first handed to the listener as a summary, then reshaped into the ListResponse form
 * that the paging base class consumes. setListener must be called before the first page arrives,
 * and detachView clears it.
 */
package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.service.ReferralApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistory;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistoryInfo;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FriendHistoryLoader extends PagingPresenter<InvitedFriendHistory> {

    private com.jalrovio.mofiin.api.service.ReferralApi service = com.jalrovio.mofiin.api.ApiClient.createService(ReferralApi.class);
    private InvitedFriendHistoryView listener;

    /**
     * Copies the next-page URL, items, status, message and fields only when the response is ok;
     * otherwise it returns a fresh ListResponse with none of them set, so the server's status and
     * message are not carried over.
     */
    private static ListResponse<InvitedFriendHistory> toListResponse(BaseResponse<InvitedFriendHistoryInfo> response) throws Exception {
        ListResponse<InvitedFriendHistory> listResponse = new ListResponse<>();
        if (response.isOk()) {
            listResponse.setNextUrl(response.getData().getNextUrl());
            listResponse.setData(response.getData().getItems());
            listResponse.setStatus(response.getStatus());
            listResponse.setMessage(response.getMessage());
            listResponse.setFields(response.getFields());
        }
        return listResponse;
    }

    /**
     * Runs on the main thread because of observeOn in createRequest, so the listener can touch
     * views; a response that is not ok is ignored here.
     */
    private void onHistoryResponse(BaseResponse<InvitedFriendHistoryInfo> response) throws Exception {
        if (response.isOk()) {
            // Needs a listener already set through setListener, since it is dereferenced without a
            // null check.
            listener.showSummary(response.getData());
        }
    }

    @Override
    protected Observable<ListResponse<InvitedFriendHistory>> createRequest(Map<String, String> params) {

        return service.getReferrals(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    onHistoryResponse(response);
                })
                .map(response -> {
                    return toListResponse(response);
                });
    }

    public void setListener(InvitedFriendHistoryView listener) {
        this.listener = listener;
    }

    @Override
    public void detachView() {
        super.detachView();

        // Dropping the listener after the base detach stops later responses from reaching a view
        // that is no longer attached.
        this.listener = null;
    }
}
