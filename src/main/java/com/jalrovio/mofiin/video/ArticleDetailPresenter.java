/*
 * Drives the video detail screen. It takes the job id from an app link or from intent extras,
 * loads the job, and shows it with an optional scroll target. The job field is set only by a
 * successful load, and postComment, onCommentPosted, updateCommentEmptyState and onJobChanged read
 * it. A successful load logs an article click. A posted comment raises the local count, updates
 * the view and sends a local broadcast. This presenter passes itself to the error handlers as the
 * retry listener, so a retry reloads the job.
 */
package com.jalrovio.mofiin.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import bolts.AppLinks;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArticleDetailPresenter extends BasePresenter<VideoDetailView> implements RetryListener {
    private JobApi jobApi = ApiClient.createService(JobApi.class);
    private ArticleApi articleApi = new ArticleApi();

    private int jobId;
    private boolean viewRecorded;
    private Job job;
    private String scrollTarget;

    /**
     * For an app link, the "id" query parameter must be a non-empty run of digits. Example:
     * "?id=42" sets jobId 42, and scrollTarget is null when scroll_to is absent. A non-numeric id
     * calls navigateToMain instead. Both paths end by calling loadJob.
     */
    public void handleIntent(Intent intent) {
        if (AppLinks.getAppLinkData(intent) != null) {
            Uri data = Uri.parse(intent.getDataString());
            String jobIdString = data.getQueryParameter("id");
            if (!TextUtils.isEmpty(jobIdString) && TextUtils.isDigitsOnly(jobIdString)) {
                jobId = Integer.parseInt(jobIdString);
                scrollTarget = data.getQueryParameter("scroll_to");
            } else
                view.navigateToMain();
        } else {
            // Without an app link, jobId comes from JOB_ID and scrollTarget from SCROLL_TO. With
            // no extras at all, both keep their current values.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                jobId = extras.getInt("JOB_ID");
                scrollTarget = extras.getString("SCROLL_TO");
            }
        }
        loadJob();
    }

    /**
     * Content is hidden and the progress bar shown until onJobLoaded or onJobLoadError hides it
     * again.
     */
    private void loadJob() {
        view.hideContentView();
        view.showProgressBar();
        Disposable disposable = jobApi.getJob(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onJobLoaded(response), error -> onJobLoadError(error));
        disposables.add(disposable);
    }

    /**
     * job must be loaded first, since it stays null until the first successful load. Empty input
     * is ignored, guests only get showRequireLoginDialog, and the text is trimmed before sending.
     */
    public void postComment(String comment) {
        if (TextUtils.isEmpty(comment))
            return;
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        view.showLoading();
        CommentParam param = new CommentParam();
        param.setContent(comment.trim());
        Disposable disposable = articleApi.addComment(job.getId(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentPosted(response), error -> onCommentPostError(error));
        disposables.add(disposable);
    }

    /**
     * The count is raised locally rather than reloaded. Example: 7 becomes 8, and 8 is shown and
     * broadcast as COMMENT_COUNT_CHANGED with JOB_ID and COMMENT_COUNT to receivers in this
     * process.
     */
    private void onCommentPosted(BaseResponse response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            job.setCommentCount(job.getCommentCount() + 1);
            view.showComment((Comment) response.getData());
            view.showCommentCount(job.getCommentCount());
            android.content.Intent intent = new android.content.Intent("COMMENT_COUNT_CHANGED");
            intent.putExtra("JOB_ID", job.getId());
            intent.putExtra("COMMENT_COUNT", job.getCommentCount());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else
            handleResponse(response);
    }

    /**
     * The loading indicator is hidden before the base error handling runs, so it never stays on
     * after a failure.
     */
    private void onCommentPostError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }

    /**
     * The view reward is recorded at most once per presenter, and only after the job has loaded
     * and the view reports its shake detector is not enabled.
     */
    public void recordView() {
        if (view != null && !view.isShakeDetectorEnabled() && !viewRecorded && job != null) {
            RewardTracker.getInstance().watchVideoReward(job.getId(), ArticleAction.VIEW);
            viewRecorded = true;
        }
    }

    @Override
    public void onRetry() {
        view.hideEmptyView();
        view.hideErrorView();
        loadJob();
    }

    /**
     * Only signed-in users see the coin message, and only for the loaded job's id. Before a load,
     * job is null and the call does nothing.
     */
    public void onJobChanged(int id) {
        if (!SessionStore.isGuest() && job != null && id == job.getId())
            view.showAddedCoinMessage();
    }

    /**
     * Passing this as the callback lets the base error view call onRetry.
     */
    private void onJobLoadError(Throwable error) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(error, this);
    }

    /**
     * job is assigned before logArticleClick, which reads its id. A successful retry passes
     * through here again and logs another click.
     */
    private void onJobLoaded(BaseResponse response) throws Exception {
        view.hideProgressBar();
        if (response.isOk()) {
            view.showContentView();
            job = (Job) response.getData();
            logArticleClick();
            view.showJob(job, scrollTarget);
        } else
            handleResponseWithCallback(response, this);
    }

    /**
     * With zero comments the input is opened, otherwise the view scrolls to the comments. A job
     * must be loaded before this is called.
     */
    public void updateCommentEmptyState() {
        if (job.getCommentCount() == 0)
            view.showCommentInput();
        else
            view.scrollToComments();
    }

    private void logArticleClick() {
        RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.CLICK);
    }
}
