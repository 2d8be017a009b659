/*
 * Drives the article detail screen for one job: it shows the job, reports a CLICK to RewardTracker
 * at once, and runs a pausable countdown after which a single VIEW is reported. The job comes
 * either from startJob for a fresh load or from restoreState, which reads it from a saved bundle.
 * The VIEW report waits for two things, the timer finishing and onResume, except for banner jobs,
 * which report as soon as the timer finishes. Comment likes, comment loading and ad bonus claims
 * run as Rx calls on the io scheduler with results on the main thread. Their disposables are
 * collected so that clearDisposables can cancel them together with the timer.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import android.os.Bundle;
import android.util.Log;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.defination.JobType;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.custom.CountDownTimerPausable;
import com.jalrovio.mofiin.helper.RewardTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArticleDetailPresenter2 extends BasePresenter<ArticleDetailView> {

    /**
     * Log tag used by every Log.v call in this class.
     */
    private static final String TAG = "com.jalrovio.mofiin.article.ver2.article.detail.f";
    private Job job;
    private CountDownTimerPausable sessionTimer;
    /**
     * timeUp marks that the session timer finished, viewTracked that the VIEW report was made, and
     * resumed that onResume has run. recordView relies on these to report at most once, and only
     * after both time and resume.
     */
    private boolean timeUp, viewTracked, resumed;

    ArticleDetailPresenter2() {
    }

    /**
     * A null bundle keeps the current job. With no job at all, the screen hides the content and
     * shows the progress bar, and no timer is built.
     */
    public void restoreState(Bundle savedState) {

        if (savedState != null) {
            // The job is read under the key JOB. A bundle without it sets job to null and takes
            // the branch below.
            job = (Job) savedState.getSerializable("JOB");
        }

        if (job == null) {
            view.hideContentView();
            view.showProgressBar();
            return;
        }

        // Session time comes in seconds: a getSessionTime of 20 gives 20000 ms, while 0 or a
        // negative value falls back to 15000 ms. Banner jobs ignore this and use 5000 ms below.
        int sessionTime = job.getSessionTime() > 0 ? (job.getSessionTime() * 1000) : 15000;
        view.showJob(job);
        // A CLICK is reported as soon as the job is shown, each time this method runs, before any
        // timer starts.
        RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.CLICK);

        // Ticks every 1000 ms with an empty onTick, so only onFinish matters. It marks the time as
        // up and reports the view at once if the screen is already resumed or the job is a banner;
        // otherwise onResume reports it later.
        sessionTimer = new CountDownTimerPausable(isBanner() ? 5 * 1000 : sessionTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeUp = true;
                if (resumed || isBanner()) {
                    recordView();
                }
            }
        };

        if (isBanner()) {
            // Banner jobs get a fixed progress value up front.
            view.setReadingProgress(0.33333334F);
        }
        // Unlike startJob, this method starts the timer itself.
        startTimer();
    }

    /**
     * Same setup as restoreState, but for a freshly loaded job, and it swaps the progress bar for
     * the content. It does not start the timer, so the caller has to call startTimer afterwards or
     * onFinish never fires.
     */
    public void startJob(Job job) {
        view.hideProgressBar();
        view.showContentView();
        this.job = job;
        int sessionTime = job.getSessionTime() > 0 ? (job.getSessionTime() * 1000) : 15000;
        view.showJob(job);
        RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.CLICK);

        sessionTimer = new CountDownTimerPausable(isBanner() ? 5 * 1000 : sessionTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeUp = true;
                if (resumed|| isBanner()) {
                    recordView();
                }
            }
        };

        if (isBanner()) {
            view.setReadingProgress(0.33333334F);
        }
    }

    private boolean isBanner() {
        // With no job or no type this returns false, so the session time or 15000 ms path applies.
        return job != null && job.getType() != null && job.getType() == JobType.BANNER;
    }

    @Override
    public void clearDisposables() {
        // The timer is cancelled and dropped so onFinish cannot fire after teardown. After that,
        // startTimer and pauseTimer do nothing.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        super.clearDisposables();
    }

    public void showProgress() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void hideProgress() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void startTimer() {
        // Does nothing until startJob or restoreState has built the timer.
        if (sessionTimer != null) {
            sessionTimer.start();
        }
    }

    public void pauseTimer() {
        // The paused check turns a second pause call into a no-op.
        if (sessionTimer != null && !sessionTimer.isPaused()) {
            sessionTimer.pause();
        }
    }

    public void onResume() {
        // Covers a timer that finished while the screen was not resumed: the pending VIEW is
        // reported now. Nothing in this class sets resumed back to false.
        resumed = true;
        if (timeUp) {
            recordView();
        }
    }

    public void unlikeComment(int commentId) {
        // Guests never reach the API here. They only get the login dialog.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
            return;
        }

        // The response and any error are only logged; the view is not updated.
        Disposable unlike = articleApi
                .unlikeComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleDetailPresenter2::logActionResponse, ArticleDetailPresenter2::logActionError);
        disposables.add(unlike);
    }

    public void likeComment(int commentId) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
            return;
        }

        // As with unlike, the like result is only logged.
        Disposable like = articleApi
                .likeComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleDetailPresenter2::logClaimResponse, ArticleDetailPresenter2::logBonusError);
        disposables.add(like);
    }

    private void recordView() {
        // The view must still be attached and the article not bookmarked. A bookmarked article
        // leaves viewTracked false, so a later call can still report once it is no longer
        // bookmarked.
        if (view != null && !view.isBookmarked() && !viewTracked) {
            if (job != null) {
                RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.VIEW);
            }
            viewTracked = true;
        }
    }

    public void onActionRewarded(int itemId, ActionReward.ActionType actionType) {
        // Rewards for other items, and any reward that arrives before a job is set, are ignored.
        if (job == null || itemId != job.getId()) {
            return;
        }

        // Guests get no reward shown.
        if (!SessionStore.isGuest()) {
            view.showActionReward(actionType);
        }
    }

    public void claimBonus(long adId) {
        // A new AdService is created for each claim.
        AdService adService = new AdService();
        Disposable bonus = adService.getAdReward(adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAdResponse, this::handleAdError);
        disposables.add(bonus);
    }

    private void handleAdError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    private void handleAdResponse(BaseResponse response) throws Exception {
        // On success the payload is cast to VideoRewardModel and handed to showAd, and the loading
        // indicator is left to the view. Otherwise loading is hidden and the inherited
        // handleResponse takes the response.
        if (response.isOk()) {
            view.showAd((VideoRewardModel) response.getData());
        } else {
            view.hideLoading();
            handleResponse(response);
        }
    }

    private static void logViewError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private static void logActionError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private static void logBonusError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private static void logActionResponse(BaseResponse baseResponse) throws Exception {
        Log.v(TAG, "Status code " + baseResponse.getStatus());
    }

    private static void logClaimResponse(BaseResponse baseResponse) throws Exception {
        Log.v(TAG, "Status code " + baseResponse.getStatus());
    }

    /**
     * Field initializers run during construction, so this is set before any method above can be
     * called.
     */
    private final ArticleApi articleApi = new ArticleApi();

    public void loadComments(int jobId) {
        Disposable response = articleApi.getComments(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleListResponse, ArticleDetailPresenter2::logViewError);
        disposables.add(response);
    }

    /**
     * A non-ok response goes to handleResponse without hiding loading. A failed call is only
     * logged, by logViewError.
     */
    private void handleListResponse(ListResponse<Comment> response) throws Exception {
        if (response.isOk()) {
            view.hideLoading();
            view.showComments(response.getData());
            Log.v(TAG, "Status code " + response.getStatus());
        } else {
            handleResponse(response);
        }
    }
}
