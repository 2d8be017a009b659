/*
 * Loads a contest and pages of its results, and turns them into one list of header items and
 * results for the detail screen. readIntent sets contestId, and sometimes contest, before the
 * first request. createRequest then fetches the contest and a page of results; on a refresh it
 * also reads the locally stored upload for this contest and, when the user has joined, the user's
 * own result. The fields contest, myResult and localVideo carry state between these chained steps
 * and across calls, and the inherited refreshing flag selects the refresh-only steps. submitVideo
 * runs a separate chain that updates the stored upload, deletes its files and reports the
 * withdrawal.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ContestService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContestDetailPresenter extends PagingPresenter<Object> {
    private ContestService api = ApiClient.createService(ContestService.class);
    private Contest contest;
    private int contestId;
    private ContestResult myResult;
    private UploadVideoStore uploadRepository = new UploadVideoStore();
    /**
     * Stored upload read on the last refresh; set to null after a successful withdrawal.
     */
    private DBUploadVideo localVideo;

    @Override
    protected Observable<ListResponse<Object>> createRequest(Map<String, String> params) {
        // The contest is fetched again for every page, not only on refresh, so its joined and
        // other state stay current.
        return api.getContest(contestId).flatMap(contestResponse -> applyContest(params, contestResponse));
    }

    private io.reactivex.ObservableSource<ListResponse<Object>> applyContest(Map<String, String> params, BaseResponse<Contest> contestResponse) throws Exception {
        // When the contest call fails or returns no data, the contest from the intent extras or an
        // earlier load is kept, and results are still loaded with its id.
        if (contestResponse.isOk() && contestResponse.getData() != null) {
            contest = contestResponse.getData();
        }
        return loadResults(params);
    }

    private Observable<ListResponse<Object>> loadResults(Map<String, String> params) {
        // The steps run in this order because the stored upload must be read before
        // handleRefreshResponse and handleLoadMoreResponse, which both read localVideo on a
        // refresh.
        return api.getContestResults(contest.getId(), params)
                .flatMap(listResponse -> loadLocalVideo(listResponse))
                .flatMap(listResponse -> handleRefreshResponse(listResponse))
                .map(listResponse -> handleLoadMoreResponse(listResponse));
    }

    private io.reactivex.ObservableSource<ListResponse> loadLocalVideo(ListResponse listResponse) throws Exception {
        // Only a refresh reads the store, passing the contest id as the lookup key; the page
        // response passes through unchanged while localVideo is set as a side effect.
        if (refreshing) {
            return uploadRepository.observeVideoById(contest.getId()).map(uploadVideo -> applyLocalVideo(listResponse, uploadVideo));
        }

        return Observable.just(listResponse);
    }

    private io.reactivex.ObservableSource<ListResponse> handleRefreshResponse(ListResponse listResponse) throws Exception {
        // A stored upload with a positive local id and any status other than 10 stands in for the
        // user's entry, so the is_mine request is skipped and the page passes through unchanged.
        if (refreshing && localVideo.getLocalId() > 0 && localVideo.getLocalStatus() != 10) {
            return Observable.just(listResponse);
        }
        if (contest.isJoined() && refreshing) {
            Map<String, String> params = new HashMap<>();
            // Server filter for the user's own entry; the first result it returns, if any, becomes
            // myResult.
            params.put("is_mine", "true");

            return api.getContestResults(contest.getId(), params).map(response -> applyMyResult(listResponse, response));
        } else {
            return Observable.just(listResponse);
        }
    }

    private ListResponse applyMyResult(ListResponse listResponse, ListResponse response1) throws Exception {
        // An empty, failed or null response leaves myResult as it was, which may still hold a
        // value from setMyResult, joinWith or an earlier refresh.
        if (response1 != null && response1.isOk() && response1.getData() != null && ((List) response1.getData()).size() > 0) {
            myResult = ((List<ContestResult>) response1.getData()).get(0);
        }
        return listResponse;
    }

    private ListResponse applyLocalVideo(ListResponse listResponse, DBUploadVideo uploadVideo) throws Exception {
        localVideo = uploadVideo;
        return listResponse;
    }

    /**
     * Builds a fresh ListResponse whose data is the header items followed by the page's results,
     * copying the paging and status fields from the server response so paging continues from its
     * next URL.
     */
    private ListResponse handleLoadMoreResponse(ListResponse listResponse) throws Exception {
        List items = new ArrayList();
        if (refreshing) {
            // Worked case: a refresh with a stored upload of local id 5 and status 3, and no
            // myResult, creates a new ContestResult wrapping that upload; with status 10, none is
            // created. When myResult already exists, its video takes the stored upload's status,
            // URL, local id and thumbnail, so the header shows the local copy.
            if (localVideo.getLocalId() > 0) {
                if (myResult != null) {
                    if (myResult.getVideo() != null) {
                        myResult.getVideo().setLocalStatus(localVideo.getLocalStatus());
                        myResult.getVideo().setUrl(localVideo.getUrl());
                        myResult.getVideo().setLocalId(localVideo.getLocalId());
                        myResult.getVideo().setThumb(localVideo.getThumb());
                    }
                } else if (localVideo.getLocalStatus() != 10) {
                    myResult = new ContestResult();
                    myResult.setVideo(localVideo.toUploadVideo());
                }
            }
            if (myResult != null) {
                // Any own result, from the server or from a local upload, marks the contest
                // joined.
                contest.setJoined(true);
                ContestDetailCustomItem myResultHeader = new ContestDetailCustomItem(R.layout.list_item_my_contest_result);
                myResultHeader.setResult(myResult);
                items.add(myResultHeader);
            }
        }

        if (listResponse.isOk() && listResponse.getData() != null){
            // Example: a refresh whose page has 0 results and no own result shows only the empty
            // placeholder; a page with 12 results gets the list header followed by the 12 results.
            if (((List) listResponse.getData()).size() == 0 && myResult == null && refreshing) {
                items.add(new ContestDetailCustomItem(R.layout.list_item_contest_empty));
            }
            if (((List) listResponse.getData()).size() > 0 && refreshing){
                items.add(new ContestDetailCustomItem(R.layout.list_item_contest_list_header));
            }
            // Later pages, when not refreshing, add only the raw results with no headers.
            items.addAll((List) listResponse.getData());
        }
        ListResponse data = new ListResponse();
        data.setData(items);
        data.setNextUrl(listResponse.getNextUrl());
        data.setFields(listResponse.getFields());
        data.setMessage(listResponse.getMessage());
        data.setStatus(listResponse.getStatus());
        return data;
    }

    public void readIntent(Intent intent) {
        // When AppLinks.getAppLinkData gives a non-null value, the id comes from the "id" query parameter of the
        // data URI. An empty or non-digit value shows the invalid-contest screen instead.
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            String contestIdStr = Uri.parse(intent.getDataString()).getQueryParameter("id");
            if (TextUtils.isEmpty(contestIdStr) || !TextUtils.isDigitsOnly(contestIdStr)) {
                ((ContestView) view).showInvalidContest();
                return;
            }
            contestId = Integer.parseInt(contestIdStr);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extras may carry a full Contest, a bare CONTEST_ID (default 0), or both.
                contest = (Contest) bundle.getSerializable("CONTEST");
                contestId = bundle.getInt("CONTEST_ID", 0);
            }
        }
        // A Contest object's id overrides any id read above; for example, CONTEST_ID 7 together
        // with a Contest of id 9 gives contestId 9.
        if (contest != null) {
            contestId = contest.getId();
        }
    }

    public void setMyResult(ContestResult myResult) {
        this.myResult = myResult;
    }

    /**
     * Marks the contest joined and sets the result that the own-result header shows on the next
     * rebuild.
     */
    public void joinWith(ContestResult myResult) {
        contest.setJoined(true);
        this.myResult = myResult;
    }

    public void submitVideo(UploadVideo video) {
        // Only a video already saved locally, with a positive local id, goes on; others return
        // before loading is shown.
        if (video == null || video.getLocalId() <= 0) {
            return;
        }
        view.showLoading();
        // The stored record is read by local id and written back through observeUpdateVideo before
        // the files are deleted; the chain runs on the io scheduler and delivers to the main
        // thread.
        Disposable subscription = uploadRepository.observeVideo(video.getLocalId())
                .flatMap(uploadVideo -> uploadVideo(uploadVideo))
                .flatMap(uploadVideo -> cleanUpVideoFiles(video, uploadVideo))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onWithdrawn(baseResponse),
                        throwable -> handleLoadMoreError(throwable));
        disposables.add(subscription);
    }

    private void onWithdrawn(BaseResponse baseResponse) throws Exception {
        view.hideLoading();
        if (baseResponse.isOk()) {
            localVideo = null;
            contest.setJoined(false);
            ((ContestView) view).showWithdrawn();
        } else {
            handleResponse(baseResponse);
        }
    }

    /**
     * Hides the loading that submitVideo showed, then passes the error to the shared handler.
     */
    private void handleLoadMoreError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    /**
     * Deletes the thumbnail and video files named by the passed UploadVideo, where they exist,
     * then emits a locally built response with status "OK" and data localVideo, so onWithdrawn
     * takes its success branch whenever this step runs.
     */
    private io.reactivex.ObservableSource<BaseResponse> cleanUpVideoFiles(UploadVideo withdrawVideo, DBUploadVideo uploadVideo) throws Exception {
        File thumb = new File(withdrawVideo.getThumb());
        if (thumb.exists()) {
            thumb.delete();
        }
        File video = new File(withdrawVideo.getUrl());
        if (video.exists()) {
            video.delete();
        }
        BaseResponse response = new BaseResponse();
        response.setStatus("OK");
        response.setData(localVideo);
        return Observable.just(response);
    }

    private io.reactivex.ObservableSource<DBUploadVideo> uploadVideo(DBUploadVideo uploadVideo) throws Exception {
        return uploadRepository.observeUpdateVideo(uploadVideo);
    }

    public Contest getContest() {
        return contest;
    }

    /**
     * Requires contest to be set, either from the readIntent extras or by a completed request.
     */
    public boolean isContestOver() {
        return contest.isOver();
    }
}
