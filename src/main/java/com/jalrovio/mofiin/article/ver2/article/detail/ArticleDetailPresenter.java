/*
 * Drives the article detail pager: it loads a job by id from the job API, shows it and its next
 * articles through the view, and sends comment and bookmark requests. initFromArguments must run
 * first, because it picks the id (from an app link, else from saved state) and triggers the load
 * that sets job. Each request runs on the io scheduler, delivers on the main thread, and its
 * Disposable goes into the inherited disposables. Load failures pass the presenter itself as
 * RetryListener, so a retry reloads the same id.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.TextHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailsPagerView> implements RetryListener {

    private static final String TAG = ArticleDetailPresenter.class.getName();

    private final JobApi jobApi = ApiClient.createService(JobApi.class);
    private final ArticleApi articleApi = new ArticleApi();

    /**
     * Set only by a successful load. openArticle reads it, so positions above zero need that load
     * to have finished.
     */
    private Job job;
    private String fragmentUri;
    private int jobId;

    ArticleDetailPresenter() {}

    /**
     * Position 0 is the loaded job itself and position n is entry n - 1 of its next articles. For
     * example, position 3 shows index 2, and nothing is shown when the list has three or fewer
     * entries or that slot is null.
     */
    public void openArticle(int position) {
        if (position == 0) {
            view.showArticle(job);
        } else if (job.getNextArticle() != null) {
            if (job.getNextArticle().size() > position - 1) {
                if (job.getNextArticle().get(position - 1) != null) {
                    view.showArticle(job.getNextArticle().get(position - 1));
                }
            }
        }
    }

    /**
     * Guests get the login dialog and empty text gets a prompt, and neither sends a request. The
     * jobId argument, not the field, picks the article.
     */
    public void addComment(int jobId, String content) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog(true);
            return;
        }

        if (TextUtils.isEmpty(content)) {
            view.showMessage(MApplication.getInstance().getApplicationContext().getString(R.string.please_input_your_comment));
            return;
        }

        CommentParam param = new CommentParam();
        param.setContent(content);

        Disposable disposable = articleApi.addComment(jobId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<Comment> response) -> onCommentResponse(response), throwable -> {
                    onCommentError(throwable);
                    handleError(throwable);
                });
        disposables.add(disposable);
    }

    public void setBookmark (int id, boolean bookmarked) {
        // Guests only get the login dialog; no bookmark request is made.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }

        // true adds the bookmark and false removes it. Failures are only logged.
        Disposable disposable = (bookmarked ?
                articleApi.addBookmark(id) : articleApi.removeBookmark(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bar -> onBookmarkResponse(bar), throwable -> onBookmarkError(throwable));
        disposables.add(disposable);
    }

    public void initFromArguments(Bundle savedInstanceState, Intent intent) {
        // App link data wins over saved state. A link whose id query parameter is missing or not
        // all digits returns before any load. With neither source, jobId keeps its current value
        // and that id is loaded.
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            Uri uri = Uri.parse(intent.getDataString());
            String id = uri.getQueryParameter("id");

            if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id))
                return;

            jobId = Integer.parseInt(id);
            fragmentUri = TextHelper.getUriFragment(uri);
        } else if (savedInstanceState != null) {
            jobId = savedInstanceState.getInt("JOB_ID");
            fragmentUri = savedInstanceState.getString("FRAGMENT_URI");
        }

        loadJob();
    }

    private void loadJob() {
        // Content stays hidden and the progress bar shown until onJobResponse or onJobError hides
        // the bar again.
        view.hideContentView();
        view.showProgressBar();

        Disposable disposable = jobApi.getArticle(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<FeedJob> obj) -> onJobResponse(obj),
                        (t) -> onJobError(t));
        disposables.add(disposable);
    }

    @Override
    public void onRetry() {
        // Empty and error views from the failed attempt are cleared before the same jobId is
        // requested again.
        view.hideEmptyView();
        view.hideErrorView();
        loadJob();
    }

    private void onJobError(Throwable throwable) throws Exception {
        view.hideProgressBar();
        // Passing this lets the error UI call onRetry.
        handleErrorWithCallback(throwable, this);
    }

    private void onJobResponse(BaseResponse<FeedJob> response) throws Exception {
        view.hideProgressBar();

        if (response.isOk()) {
            view.showContentView();

            // The view gets the job with its next articles, and openArticle later indexes the same
            // list.
            job = response.getData().getObject();

            view.showNextArticles(job, job.getNextArticle());
        } else {
            // Non-ok responses also get this presenter as the retry callback.
            handleResponseWithCallback(response, this);
        }
    }

    /**
     * A failed comment is logged here and shown through handleError.
     */
    private static void onCommentError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private void onCommentResponse(BaseResponse<Comment> response) throws Exception {
        if (response.isOk()) {
            // On success the loading indicator is hidden and the new comment is shown against the
            // current job.
            view.hideLoading();
            view.showCommentAdded(job, response.getData());
            Log.v(TAG, "Status code " + response.getStatus());
        } else {
            handleResponse(response);
        }
    }

    private static void onBookmarkResponse(BaseResponse bookmarkResponse) throws Exception {

    }

    private static void onBookmarkError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error when add bookmark article");
    }
}
