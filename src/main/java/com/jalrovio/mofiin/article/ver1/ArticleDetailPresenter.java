/*
 * Drives an article detail screen. parseArguments takes the article id from an app link or from
 * fragment arguments and calls loadJob, which fetches the article off the main thread and hands it
 * and its next articles to the view. onPageSelected maps pager positions onto that loaded article
 * and its next-article list, so onJobLoaded must have run first. postComment sends a comment for
 * signed-in users and shows the comment the server returns. Failed loads pass this presenter as
 * the retry callback, so onRetry reloads the same id.
 */
package com.jalrovio.mofiin.article.ver1;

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

public class ArticleDetailPresenter extends BasePresenter<ArticleListView> implements RetryListener {
    private static final String TAG = "com.jalrovio.mofiin.article.ver1.e";
    private int jobId;
    private Job job;

    private final JobApi jobApi;
    private final ArticleApi commentApi;
    /**
     * Fragment part of the link, or the FRAGMENT_URI argument, passed to the view along with the
     * related articles.
     */
    private String fragmentUri;

    ArticleDetailPresenter() {
        jobApi = ApiClient.createService(JobApi.class);
        commentApi = new ArticleApi();
    }

    private void loadJob() {
        // Content stays hidden behind the progress bar until onJobLoaded either shows it or hands
        // the failure to the error handling.
        view.hideContentView();
        view.showProgressBar();
        disposables.add(
                jobApi.getArticle(jobId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> ArticleDetailPresenter.this.onJobLoaded(response)
                                , throwable -> ArticleDetailPresenter.this.onJobLoadError(throwable))

        );
    }

    private void onCommentPosted(BaseResponse response) throws Exception {
        if (response.isOk()) {
            view.hideLoading();
            view.showArticleComment(job, (Comment) response.getData());
            Log.v(TAG, "Status code " + response.getStatus());
        } else {
            handleResponse(response);
        }
    }

    private void onJobLoaded(BaseResponse response) throws Exception {
        view.hideProgressBar();
        if (response.isOk()) {
            view.showContentView();
            // The payload is read as a FeedJob wrapping the article. This job is what
            // onPageSelected and onCommentPosted later use.
            job = ((FeedJob) response.getData()).getObject();
            view.showRelatedArticles(job, job.getNextArticle(), fragmentUri);

        } else {
            // Passing this as the callback lets a retry from the error view reach onRetry.
            handleResponseWithCallback(response, this);

        }
    }

    private static void onClaimBonusError(Throwable e) throws Exception {
        Log.v(TAG, "Error claimBonus ");
    }

    private void onJobLoadError(Throwable e) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(e, this);
    }

    public void onPageSelected(int pos) {
        if (pos == 0) {
            view.showArticle(job);
        } else {
            // Page pos shows next-article index pos - 1, e.g. page 2 shows
            // getNextArticle().get(1). A page past the end of the list, or one holding null,
            // leaves the view unchanged.
            if (job.getNextArticle() != null && job.getNextArticle().size() > pos - 1 && job.getNextArticle().get(pos - 1) != null) {
                view.showArticle(job.getNextArticle().get(pos - 1));
            }
        }
    }

    public void postComment(int articleId, String content) {
        // Guests get a login prompt and empty text gets a message, and in both cases no request is
        // sent.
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

        // Request failures are logged by onClaimBonusError and shown through handleError.
        disposables.add(
                commentApi.addComment(articleId, param)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> ArticleDetailPresenter.this.onCommentPosted(response),
                                throwable -> {
                                    onClaimBonusError(throwable);
                                    handleError(throwable);
                                })
        );
    }

    public void parseArguments(Bundle arguments, Intent intent) {

        // For link data, the id query parameter must be non-empty digits, such as "?id=123" giving
        // jobId 123. Otherwise onInvalidArticleLink runs and nothing loads. Digit strings beyond int
        // range make parseInt throw.
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            Uri uri = Uri.parse(intent.getDataString());
            String articleId = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(articleId) && TextUtils.isDigitsOnly(articleId)) {
                jobId = Integer.parseInt(articleId);
                fragmentUri = TextHelper.getUriFragment(uri);
            } else {
                view.onInvalidArticleLink();
                return;
            }
        } else if (arguments != null) {
            // Without link data, the id and fragment come from the arguments, and getInt gives 0
            // when JOB_ID is absent. If both are missing, loadJob still runs with jobId at its
            // current value.
            jobId = arguments.getInt("JOB_ID");
            fragmentUri = arguments.getString("FRAGMENT_URI");

        }
        loadJob();
    }

    @Override
    public void onRetry() {
        // Clears the empty and error views before loadJob shows the progress bar again.
        view.hideEmptyView();
        view.hideErrorView();
        loadJob();
    }
}
