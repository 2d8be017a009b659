/*
 * Loads one job for the detail screen and posts comments on it. loadFromArgs picks the job id from
 * an app link or from saved state, then calls loadJob, which toggles the progress and content
 * views around the request. onJobLoaded stores the job for showPhoto and onCommentPosted. Failed
 * loads go to the base retry handling with this presenter as RetryListener, so onRetry reloads the
 * same id.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.request.CommentService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FunDetailPresenter extends BasePresenter<FunDetailView> implements RetryListener {

    private static final String TAG = "com.jalrovio.mofiin.v2.fun.funv3.c";

    private FeedService jobService = ApiClient.createService(FeedService.class);
    private final CommentService commentService = new CommentService();

    private Job job;
    private int jobId;
    private String scrollTo;
    /**
     * Restored only from saved state and passed on to showJobAt.
     */
    private int index;

    FunDetailPresenter() {
    }

    /**
     * Index 0 shows the main job, and index n shows entry n-1 of job.getNextPhoto(). Index 3 with
     * two next entries therefore shows nothing. Needs job loaded.
     */
    public void showPhoto(int index) {
        if (index == 0) {
            view.displayJob(job);
        } else if (job.getNextPhoto() != null) {
            int size = job.getNextPhoto().size();
            int position = index - 1;
            if (size > position && job.getNextPhoto().get(position) != null) {
                view.displayJob(job.getNextPhoto().get(position));
            }
        }
    }

    public void postComment(final int parentCommentId, final String commentToPost) {

        // check if user is guest, don't allow to enter message
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
        }
        // check if user comment box is empty
        else if (TextUtils.isEmpty(commentToPost)) {
            view.showMessage(MApplication.getInstance().getApplicationContext().getString(R.string.please_input_your_comment));
        }
        // if user comment is not empty and user is already sign in
        else {
            CommentParam param = new CommentParam();
            param.setContent(commentToPost);

            final FunDetailPresenter self = this;
            Disposable disposable =
                    commentService.updateComment(parentCommentId, param).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> self.onCommentPosted(response),
                                    error -> {
                                        // The error is logged, then the base handler gets a retry
                                        // callback that reposts the same parent id and text.
                                        FunDetailPresenter.onClaimBonusFailed(error);
                                        self.handleErrorWithCallback(error, () -> self.postComment(parentCommentId, commentToPost));
                                    });

            disposables.add(disposable);
        }
    }

    /**
     * An app link wins over saved state. Its id must be all digits; otherwise the load error shows
     * and no request is made. With neither source the fields keep their current values and loadJob
     * still runs.
     */
    public void loadFromArgs(Bundle savedInstanceState, Intent intent) {
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            Uri uri = Uri.parse(intent.getDataString());
            String jobIdStr = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(jobIdStr) || !TextUtils.isDigitsOnly(jobIdStr)) {
                view.showLoadError();
                return;
            }
            this.jobId = Integer.parseInt(jobIdStr);
            this.scrollTo = uri.getQueryParameter("scroll_to");
        } else if (savedInstanceState != null) {
            this.jobId = savedInstanceState.getInt("JOB_ID");
            this.index = savedInstanceState.getInt("INDEX");
            this.scrollTo = savedInstanceState.getString("SCROLL_TO");
        }
        loadJob();
    }

    /**
     * hideContentView and showProgressBar run before the request, and the response is handled on
     * the main thread.
     */
    private void loadJob() {
        final FunDetailPresenter self = this;
        view.hideContentView();
        view.showProgressBar();
        Disposable disposable = jobService.getPhoto(jobId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> self.onJobLoaded(response), error -> self.onJobLoadFailed(error));
        disposables.add(disposable);
    }

    /**
     * On success, receivers of COMMENT_COUNT_CHANGED get the job id and whatever
     * job.getCommentCount() returns after showCommentAdded has run. A non-OK response goes to
     * handleResponse.
     */
    private void onCommentPosted(BaseResponse response) throws Exception {
        if (response.isOk()) {
            view.hideLoading();

            view.showCommentAdded(job, (Comment) response.getData());
            Log.v(TAG, "Status code " + response.getStatus());

            Intent intent = new Intent("COMMENT_COUNT_CHANGED");
            intent.putExtra("JOB_ID", job.getId());
            intent.putExtra("COMMENT_COUNT", job.getCommentCount());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else {
            handleResponse(response);
        }
    }

    /**
     * The progress bar is hidden for both outcomes, and a non-OK response gets this presenter as
     * its retry target.
     */
    private void onJobLoaded(BaseResponse response) throws Exception {
        view.hideProgressBar();
        if (response.isOk()) {
            view.showContentView();
            FeedJob data = (FeedJob) response.getData();
            job = data.getObject();
            view.showJobAt(job, index, scrollTo);
        } else {
            handleResponseWithCallback(response, FunDetailPresenter.this);
        }
    }

    private static void onClaimBonusFailed(Throwable th) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private void onJobLoadFailed(Throwable th) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(th, FunDetailPresenter.this);
    }

    /**
     * Clears the empty and error views and repeats loadJob with the current jobId, index and
     * scrollTo.
     */
    @Override
    public void onRetry() {
        view.hideEmptyView();
        view.hideErrorView();

        loadJob();
    }
}
