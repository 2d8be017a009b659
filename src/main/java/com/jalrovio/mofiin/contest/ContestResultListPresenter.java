/*
 * Pages through a contest's results for a result list and keeps the user's own result apart from
 * the server pages. The constructor takes the contest and an optional own result from a bundle.
 * refresh shows the own result by itself before reloading, and each page has it removed so it
 * appears only once. vote and report send their requests on the io scheduler and track the
 * subscriptions in the inherited disposables.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.api.request.ContestService;
import com.jalrovio.mofiin.api.request.ReportService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestType;
import com.jalrovio.mofiin.api.viewmodel.defination.ReportReasonType;
import com.jalrovio.mofiin.api.viewmodel.param.ReactContestParam;
import com.jalrovio.mofiin.api.viewmodel.param.ReportParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.LazyListView;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContestResultListPresenter extends PagingPresenter<ContestResult> {
    private Contest contest;
    private ContestService reactRepository;
    private ReportService reportRepository;
    private ContestResult myResult;

    public ContestResultListPresenter(Bundle bundle) {
        contest = (Contest) bundle.getSerializable("CONTEST");
        // Optional; when null, no own result is pinned or filtered out.
        myResult = (ContestResult) bundle.getSerializable("CONTEST_RESULT");

        reactRepository = new ContestService();
        reportRepository = new ReportService();
    }

    @Override
    protected Observable<ListResponse<ContestResult>> createRequest(Map<String, String> params) {
        // A null or empty map is replaced with reacted=false, so a load without parameters asks
        // for that filter; a non-empty map from paging is sent as given.
        if (params == null || params.isEmpty()) {
            params = new HashMap<>();
            params.put("reacted", "false");
        }
        return reactRepository.getContestResults(contest.getId(), params).map(listResponse -> handleLoadMoreResponse(listResponse));
    }

    private ListResponse handleLoadMoreResponse(ListResponse listResponse) throws Exception {
        // the user's own result is shown separately on refresh
        if (myResult != null && listResponse.getData() != null){
            for (ContestResult result : (List<ContestResult>) listResponse.getData()){
                // Results are matched by id, so a separate instance of the same result is still
                // removed. Only the first match is removed and the loop breaks at once, because
                // removing from the list while the for-each continued would throw
                // ConcurrentModificationException.
                if (result.getId() == myResult.getId()){
                    ((List<ContestResult>) listResponse.getData()).remove(result);
                    break;
                }
            }
        }
        return listResponse;
    }

    public boolean isVideoContest() {
        return contest.getType() == ContestType.VIDEO;
    }

    public void vote(ContestResult contestResult, boolean isVoted) {
        // An already voted result sends nothing, whether the call is a vote or not.
        if (contestResult.isVoted()) {
            return;
        }

        // A vote updates the item and broadcasts it before the server replies; for example, a
        // count of 41 shows 42 at once. The server request is sent whether isVoted is true or
        // false.
        if (isVoted) {
            contestResult.setVoted(true);
            contestResult.setVoteCount(contestResult.getVoteCount() + 1);
            Intent intent = new Intent("VOTED_CONTEST_RESULT");
            intent.putExtra("CONTEST_RESULT", contestResult);
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        }

        ReactContestParam param = new ReactContestParam(isVoted);
        Disposable subscription = reactRepository.reactToContest(contestResult.getId(), param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onReactResponse(response), throwable -> handleError(throwable));
        disposables.add(subscription);
    }

    private static void onReactResponse(BaseResponse response) throws Exception {
        response.isOk();
    }

    public void report(ContestResult contestResult, String reason) {
        ReportParam param = new ReportParam();
        param.setModelId(contestResult.getId());
        // The model name is the enum constant's string form, and the result's id is the model id.
        param.setModelName(ReportReasonType.CONTEST_RESULT.toString());
        param.setReason(reason);

        Disposable subscription = reportRepository.submitReport(param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onReportResponse(response), throwable -> handleError(throwable));
        disposables.add(subscription);
    }

    private void onReportResponse(BaseResponse response) throws Exception {
        // Only a failed response reaches handleResponse; a success shows nothing.
        if (!response.isOk()) {
            handleResponse(response);
        }
    }

    @Override
    public void refresh() {
        // The own result is shown as a one-item list before super.refresh reloads the pages, from
        // which handleLoadMoreResponse removes it.
        if (myResult != null){
            List results = new ArrayList();
            results.add(myResult);
            ((LazyListView) view).showData(results);
        }
        super.refresh();
    }
}
