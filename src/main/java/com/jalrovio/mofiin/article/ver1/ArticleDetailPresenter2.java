/*
 * Drives an article detail screen: it shows a job, reports a CLICK to RewardTracker, and builds a
 * pausable countdown whose finish reports a single VIEW. The flags resumed, timerFinished and
 * viewRecorded are shared between onResume and the timer's onFinish, so the VIEW is sent by
 * whichever of the two happens last, subject to recordView's checks. Comments are loaded, liked
 * and unliked through ArticleApi, and a bonus is claimed through AdService. Each request
 * subscribes on the io scheduler, delivers on the main thread and is added to disposables.
 * openArticle or restoreJob must run before startCountdown or pauseCountdown have a timer to act
 * on.
 */
package com.jalrovio.mofiin.article.ver1;

import android.os.Bundle;
import android.util.Log;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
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
    private static final String TAG = "com.jalrovio.mofiin.article.ver1.f";

    /**
     * Null until openArticle or restoreJob builds it, and null again after clearDisposables; each
     * build replaces the previous reference.
     */
    private CountDownTimerPausable countDownTimer;
    private final ArticleApi articleApi = new ArticleApi();
    /**
     * Set by onResume and never cleared, not even by onPause; onFinish reads it to decide whether
     * to record the view at once.
     */
    private boolean resumed;
    /**
     * Set when the countdown ends; onResume reads it so that a view whose timer ran out before the
     * screen resumed is still recorded.
     */
    private boolean timerFinished;
    /**
     * Keeps the VIEW action to at most one report for the life of this presenter.
     */
    private boolean viewRecorded;
    /**
     * Set by openArticle or restoreJob and read by onActionRewarded and isBanner; null means no
     * article is loaded yet.
     */
    private Job job;

    ArticleDetailPresenter2() {
    }

    /**
     * The timer is cancelled and nulled before subscriptions are disposed, so later startCountdown
     * or pauseCountdown calls do nothing.
     */
    @Override
    public void clearDisposables() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.clearDisposables();
    }

    /**
     * Only an ok response reaches the view; a failed call is just logged and leaves the loading
     * state as it was.
     */
    public void loadComments(int jobId) {
        Disposable disposable = articleApi.getComments(jobId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    handleCommentList(listResponse);
                }
                        , throwable -> logCommentError(throwable));
        disposables.add(disposable);
    }

    /**
     * The reward is shown only for the current job and a signed-in user. For example, with job id
     * 7 and targetId 9, or with no job yet, it returns before touching the view.
     */
    public void onActionRewarded(int targetId, ActionReward.ActionType type) {
        if (job == null || targetId != job.getId() || SessionStore.isGuest()) {
            return;
        }
        view.showActionReward(type);
    }

    /**
     * On an ok response showBonus receives the reward. A non-ok response or an error first hides
     * the loading view, then goes to the base presenter's handling.
     */
    public void claimBonus(long logId) {
        Disposable disposable = new AdService().getAdReward(logId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleClaimResult(response);
                }
                        , throwable -> {
                            hideLoadingAndHandleError(throwable);
                        });
        disposables.add(disposable);
    }

    private void handleCommentList(ListResponse<Comment> listResponse) throws Exception {
        if (listResponse.isOk()) {
            view.hideLoading();
            view.showComments(listResponse.getData());
            Log.v(TAG, "Status code " + listResponse.getStatus());
        } else {
            handleResponse(listResponse);
        }
    }

    private void handleClaimResult(BaseResponse<VideoRewardModel> response) throws Exception {
        if (response.isOk()) {
            view.showBonus(response.getData());
        } else {
            view.hideLoading();
            handleResponse(response);
        }
    }

    private void hideLoadingAndHandleError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }


    /**
     * The timer is built here but not started. For example, sessionTime 20 gives 20000 ms, and 0
     * or a negative value falls back to 15000 ms. Banners always get 5000 ms, whatever the session
     * time. The timer ticks every 1000 ms, but onTick ignores the ticks.
     */
    public void openArticle(Job job) {
        view.hideProgressBar();
        view.showContentView();
        this.job = job;
        int durationSeconds = job.getSessionTime();
        int duration = durationSeconds > 0 ? durationSeconds * 1000 : 15000;
        view.showArticle(job);
        // CLICK is reported as soon as the article is shown, before any timer runs; restoreJob
        // reports it again on each rebuild.
        RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.CLICK);
        countDownTimer = new CountDownTimerPausable(this.isBanner() ?  5000 :  duration, 1000) {
            @Override
            public void onTick(long time) {

            }
            @Override
            public void onFinish() {
                timerFinished = true;
                // For a normal article the view counts here only if the screen has resumed;
                // otherwise onResume picks it up through timerFinished. Banners record at once.
                if (resumed || isBanner()) {
                    recordView();
                }
            }
        };
        if (isBanner()){
            view.setBannerAlpha(1f/3);
        }
    }

    /**
     * This returns early when the view is gone, when isShakeDetectorEnabled is true, or when a view
     * was already recorded. viewRecorded is set even with a null job, so no second attempt follows.
     */
    private void recordView() {
        if (view == null || view.isShakeDetectorEnabled() || viewRecorded){
            return;
        }
        if (job != null) {
            RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.VIEW);
        }
        viewRecorded = true;
    }

    private boolean isBanner(){
        // False for a null job or a job with no type, so both use the session-time duration.
        return job != null && job.getType() != null && job.getType() == JobType.BANNER;
    }


    private static void logClaimError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    /**
     * For guests no request is sent; the only effect is showRequireLoginDialog(true).
     */
    public void likeComment(int commentId) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
            return;
        }
        // The result is only logged; the view is not updated from the response.
        Disposable disposable = articleApi.likeComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    logRewardStatus(response);
                }
                        , throwable -> {
                            logClaimError(throwable);
                        });
        disposables.add(disposable);
    }

    private static void logRewardStatus(BaseResponse<BaseModel> response) throws Exception {
        Log.v(TAG, "Status code " + response.getStatus());
    }

    public void onResume() {
        resumed = true;
        // Covers a countdown that ended while the screen was not resumed.
        if (timerFinished){
            recordView();
        }
    }

    /**
     * Shows the loading view but does not stop the countdown; pauseCountdown has to be called for
     * that.
     */
    public void onPause() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Same as likeComment: guests get the login dialog, and other users only have the result
     * logged.
     */
    public void unlikeComment(int commentId) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
            return;
        }
        Disposable disposable = articleApi.unlikeComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    logClaimStatus(response);
                }
                        , throwable -> {
                            logRewardError(throwable);
                        });
        disposables.add(disposable);
    }

    private static void logRewardError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private static void logClaimStatus(BaseResponse<BaseModel> response) throws Exception {
        Log.v(TAG, "Status code " + response.getStatus());
    }

    private static void logCommentError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    /**
     * Does nothing once the view is null.
     */
    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * The "JOB" entry replaces the current job only when a bundle is passed. With no job, the
     * content is hidden, the progress bar is shown and no timer is created.
     */
    public void restoreJob(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            job = (Job) savedInstanceState.getSerializable("JOB");
        }
        if (job == null) {
            view.hideContentView();
            view.showProgressBar();
            return;
        }

        // Same duration rule and timer as openArticle, but the progress bar and content view are
        // not toggled here.
        int durationSeconds = job.getSessionTime();
        int duration = durationSeconds > 0 ? durationSeconds * 1000 : 15000;
        view.showArticle(job);
        RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.CLICK);
        countDownTimer = new CountDownTimerPausable(this.isBanner() ?  5000 :  duration, 1000) {
            @Override
            public void onTick(long time) {

            }
            @Override
            public void onFinish() {
                timerFinished = true;
                if (resumed || isBanner()) {
                    recordView();
                }
            }
        };
        if (isBanner()){
            view.setBannerAlpha(1f/3);
        }
        // The new timer is started here, through startCountdown, which calls start.
        startCountdown();
    }

    /**
     * After openArticle, this call is what actually begins the countdown.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * The isPaused check keeps a repeated pause from reaching the timer.
     */
    public void pauseCountdown() {
        if (countDownTimer != null && !countDownTimer.isPaused()) {
            countDownTimer.pause();
        }
    }
}
