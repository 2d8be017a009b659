/*
 * Shows one contest result, either passed in whole through intent extras or fetched by id. The
 * constructor takes the id from an app link's "id" parameter or from the extras. attachView then
 * shows a passed result at once or starts a load, and a failed load or an error response offers a
 * retry through loadResult.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ContestService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ContestResultPresenter extends BasePresenter<ContestResultView> {
    private ContestService api = ApiClient.createService(ContestService.class);
    private int resultId;
    private ContestResult result;

    public ContestResultPresenter(Intent intent) {
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            String resultIdStr = Uri.parse(intent.getDataString()).getQueryParameter("id");
            // A missing or non-numeric "id" parameter leaves the id at 0, like the extra's default.
            try {
                resultId = Integer.parseInt(resultIdStr);
            } catch (NumberFormatException e) {
                resultId = 0;
            }
        } else {
            Bundle bundle = intent.getExtras();
            // A full result in the extras replaces the bare CONTEST_RESULT_ID, so attachView shows
            // it without a request.
            result = (ContestResult) bundle.getSerializable("CONTEST_RESULT");
            resultId = bundle.getInt("CONTEST_RESULT_ID", 0);

            if (result == null) {
                return;
            }

            resultId = result.getId();
        }
    }

    @Override
    public void attachView(ContestResultView view) {
        super.attachView(view);
        if (result != null) {
            finishWithResult();
        } else {
            loadResult();
        }
    }

    private void finishWithResult() {
        // Needs a non-null result; it is called from attachView when a result was passed, and from
        // onResultLoaded.
        view.showResult(result);
    }

    private void loadResult() {
        view.showLoading();
        // Uses the id read in the constructor; an id of 0 is sent as it is.
        Disposable subscription = api.getContestResult(resultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contestResultResponse -> onResultLoaded(contestResultResponse),
                        throwable -> onLoadError(throwable));
        disposables.add(subscription);
    }

    private void onResultLoaded(BaseResponse<ContestResult> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            // Both branches below pass the loaded result to showResult.
            result = response.getData();
            if (result.getContest() != null && result.getContest().isOver()) {
                finishWithResult();
            } else {
                view.showResult(result);
            }
        } else {
            // The callback runs loadResult again, so a retry shows loading again and sends the
            // same id.
            handleResponseWithCallback(response, () -> loadResult());
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        view.hideLoading();
        handleErrorWithCallback(e, () -> loadResult());
    }
}
