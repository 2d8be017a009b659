/*
 * Loads pages of daily quests and handles the quest-related network calls for DailyQuestView.
 * Quest pages come from DailyQuestService through PagingPresenter's createRequest. Claims and
 * per-row reward details go through AdService, and the ad list for the top rows comes from
 * getRewardVideos. Every call subscribes on the io scheduler, delivers on the main thread and is
 * added to disposables. Non-ok responses and errors go to the base handleResponse and handleError.
 */
package com.jalrovio.mofiin.dailyquest;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.ad.adbonus.VideoRewardType;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.DailyQuestService;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.DailyQuest;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DailyQuestPresenter extends PagingPresenter<DailyQuest> {

    private DailyQuestService dailyQuestService = ApiClient.createService(DailyQuestService.class);
    private AdService adService = new AdService();

    @Override
    protected Observable<ListResponse<DailyQuest>> createRequest(Map<String, String> requestParams) {
        return dailyQuestService.getDailyQuests(requestParams);
    }

    public void claimQuest(int id, int position) {
        // Loading is shown before the claim and hidden on both result paths. The position is
        // captured in the lambda, so the row refreshed is the one passed in even if the fragment's
        // current position changes meanwhile.
        view.showLoading();
        io.reactivex.disposables.Disposable disposable = adService.claimAdReward(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleClaimResponse(position, response);
                }, throwable -> {
                    handleClaimError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleClaimResponse(int position, BaseResponse<BaseModel> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            // On success, a local PROFILE_UPDATED broadcast is sent so in-app receivers of that
            // action learn of the change, and then the view redraws the claimed row.
            Intent i = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(i);
            ((DailyQuestView) view).setCurrentPosition(position);
        } else {
            handleResponse(response);
        }
    }

    private void handleClaimError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    public void loadAdReward(long adId) {
        // Fetches reward details for one rewarded video id; the view null checks let a response
        // that arrives without a view skip the UI steps while handleResponse and handleError still
        // run.
        if (view != null) {
            view.showLoading();
        }
        io.reactivex.disposables.Disposable disposable = adService.getAdReward(adId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAdResponse(response);
                }, throwable -> {
                    handleAdError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleAdResponse(BaseResponse<VideoRewardModel> response) throws Exception {
        if (view != null) {
            view.hideLoading();
        }
        // A good response stores the reward model in the view before opening the dialog with
        // markSeen false, which is what gives the dialog its close listener.
        if (response.isOk()) {
            if (view != null) {
                ((DailyQuestView) view).setCurrentAd(response.getData());
                ((DailyQuestView) view).showVideoRewardDialog(false);
            }
        } else {
            handleResponse(response);
        }
    }

    private void handleAdError(Throwable throwable) throws Exception {
        if (view != null) {
            view.hideLoading();
        }
        handleError(throwable);
    }

    /**
     * Runs once the quest list is shown: loads the daily-quest reward videos, which showAds puts in
     * the first rows.
     */
    public void onListDataShown() {
        io.reactivex.disposables.Disposable disposable = dailyQuestService.getRewardVideos(VideoRewardType.DAILY_QUESTS.getPlacement())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAdListResponse(response);
                }, throwable -> {
                    handleAdListError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleAdListResponse(BaseResponse<List<VideoRewardModel>> response) throws Exception {
        // The ad list is passed to the view unchanged; showAds decides which rows to replace or
        // insert.
        if (response.isOk()) {
            List<VideoRewardModel> ads = response.getData();
            ((DailyQuestView) view).showAds(ads);
        } else {
            handleResponse(response);
        }
    }

    private void handleAdListError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }
}
