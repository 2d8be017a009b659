/*
 * Loads the referral levels and the share text for the invite screen and pushes both to the
 * attached view. Levels come from the SettingsStore cache when present; otherwise they are fetched
 * on an io thread, delivered on the main thread, shown and cached. A level response that is not ok
 * hides the levels and goes to the base response handler, and errors go to the base error handler.
 * Every subscription is added to the base class's disposables.
 */
package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ReferralApi;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ReferralCondition;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class InvitePresenter extends BasePresenter<ReferralLevelsView> {

    private com.jalrovio.mofiin.api.service.ReferralApi service;
    private ProfileService store;

    public InvitePresenter() {
        store = new ProfileService();
        service = ApiClient.createService(ReferralApi.class);
    }

    private void onConditionResponse(BaseResponse<ReferralCondition> response) throws Exception {
        if (response.isOk()) {
            // Only an ok response sets the share text; any other status leaves the text unchanged
            // and is not reported.
            view.setShareText(response.getData().getContent());
        }
    }

    private void onLevelsResponse(BaseResponse<ReferralListLevels> response) throws Exception {
        if (response.isOk()) {
            ReferralListLevels levels = response.getData();
            view.showReferralLevels(levels);
            // Storing the levels makes later loadLevels calls, including refresh, use this copy
            // instead of the network.
            SettingsStore.setReferralLevels(levels);
        } else {
            // Hides the section first, so stale levels are not left on screen while the base class
            // handles the failed status.
            view.hideReferralLevels();
            handleResponse(response);
        }
    }

    private void onLevelsError(Throwable error) throws Exception {
        handleError(error);
    }

    /**
     * The cache check means at most one network fetch succeeds per cached value; once
     * SettingsStore holds levels, no call here reaches the server.
     */
    private void loadLevels() {
        // Cached levels are shown without hitting the network
        if (SettingsStore.getReferralLevels() != null) {
            view.showReferralLevels(SettingsStore.getReferralLevels());
        } else {
            Disposable disposable = service.getReferralListLevels(Collections.emptyMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onLevelsResponse(response),
                            throwable -> onLevelsError(throwable)
                    );
            // Registering the subscription lets the base class dispose it, so a late response is
            // not delivered after teardown.
            disposables.add(disposable);
        }
    }

    /**
     * Because loadLevels prefers the cache, refresh re-fetches only when no levels have been
     * cached yet.
     */
    public void refresh() {
        loadLevels();
    }

    public void loadConditions() {
        Disposable disposable = service.getReferralCondition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onConditionResponse(response),
                        throwable -> handleError(throwable)
                );
        // Kept with the level subscriptions so both requests are disposed together.
        disposables.add(disposable);
    }
}
