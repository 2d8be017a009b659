/*
 * Builds the list for one photo job. The job is fetched once and cached, then its comment pages
 * are loaded; on a refresh each page is preceded by a header, one item per photo and a footer.
 * createRequest chains fetchJob, loadFeed and handleRefreshResponse, then reports the photo count
 * on the main thread. The cached job and footerIndex are shared with the like, unlike, bookmark,
 * photo and scroll actions, which read them after the first load has set them. Each subscription
 * is added to the inherited disposables.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.os.Bundle;
import android.util.Log;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CommentService;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.fun.item.FunDetailFooter;
import com.jalrovio.mofiin.v2.fun.item.FunDetailHeader;
import com.jalrovio.mofiin.v2.fun.item.FunDetailItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FunDetailListPresenter extends ListPresenter<Object> {

    /**
     * The log tag is the funv2 FunDetailPresenter's class name, so this presenter's log lines appear under
     * that name.
     */
    private static final String TAG = com.jalrovio.mofiin.v2.fun.funv2.FunDetailPresenter.class.getName();
    /**
     * commentService likes and unlikes single comments, feedService (a CommentService from
     * ApiClient) fetches comment pages, likeService sends the photo like and bookmark requests,
     * and jobService fetches the job itself.
     */
    private com.jalrovio.mofiin.api.request.CommentService commentService = new com.jalrovio.mofiin.api.request.CommentService();
    private CommentService feedService = ApiClient.createService(CommentService.class);
    private ArticleApi likeService = new ArticleApi();
    private FeedService jobService = ApiClient.createService(FeedService.class);
    /**
     * Set only by restoreState, and used as the id for both the job request and the comment page
     * request.
     */
    private int jobId;
    /**
     * Stays null until onJobLoaded stores a successful result; handleRefreshResponse, showPhotos
     * and scrollToComments all read it.
     */
    private Job job;
    private String scrollTo;
    /**
     * Position of the footer in a refreshed list. With two photos the list is header 0, photos 1
     * and 2, footer 3, so the value is 3. Load-more pages leave it unchanged.
     */
    private int footerIndex;

    FunDetailListPresenter() {

    }

    /**
     * Returns true in every case, so only SessionStore.isAdsEnabled decides whether the photo
     * count is reported.
     */
    private boolean isAdsAllowed() {
        return true;
    }

    /**
     * fetchJob ignores the jobId value emitted here and reads the field instead. observeOn moves
     * delivery to the main thread before handleLoadMoreResponse touches the view, and the raw
     * Function casts let one chain carry both BaseResponse and ListResponse.
     */
    @Override
    protected Observable<ListResponse<Object>> createRequest(final Map<String, String> params) {
        return Observable.just(jobId)
                .flatMap((Function) (Function<Integer, ObservableSource>) this::fetchJob)
                .flatMap((Function) (Function<BaseResponse, ObservableSource>) response -> loadFeed(params, response))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<ListResponse>) response -> FunDetailListPresenter.this.handleLoadMoreResponse(response));
    }

    /**
     * Reports 1 plus the number of FunDetailItem entries in the page, and only for an OK response
     * with ads enabled. A refresh with three photos gives 4; a load-more page with no photo items
     * gives 1.
     */
    private void handleLoadMoreResponse(ListResponse listResponse) throws Exception {
        if (listResponse.isOk() && isAdsAllowed() && SessionStore.isAdsEnabled()) {
            // the header counts as one item besides the photos
            int count = 1;
            for (int i = 0; i < ((List) listResponse.getData()).size(); i++) {
                if (((List) listResponse.getData()).get(i) instanceof FunDetailItem) {
                    count++;
                }
            }
            ((FunDetailListView) view).updatePhotoCount(count);
        }
    }
    /**
     * An OK response with data leads to the comment page request for jobId, mapped through
     * handleRefreshResponse. Any other response has its status, message and fields copied into a
     * ListResponse with no data, so the list receives the failure without a second request.
     */
    private ObservableSource loadFeed(Map<String, String> params, BaseResponse response) throws Exception {
        if (response.isOk() && response.getData() != null) {
            return feedService.getPhotoComments(jobId, params).map(FunDetailListPresenter.this::handleRefreshResponse);
        } else {
            ListResponse r = new ListResponse();
            r.setFields(response.getFields());
            r.setMessage(response.getMessage());
            r.setStatus(response.getStatus());
            return Observable.just(r);
        }
    }
    /**
     * Passes the job's photo URLs to the view, so job must already be loaded.
     */
    void showPhotos(int position) {
        ((FunDetailListView) view).showPhotos(position, job.getPhotos());
    }
    /**
     * A null bundle leaves jobId and scrollTo unchanged. Call this before the first request so
     * that createRequest uses the saved id.
     */
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            jobId = bundle.getInt("JOB_ID");
            scrollTo = bundle.getString("SCROLL_TO");
        }
    }

    // reuses the already loaded job instead of requesting it again
    private ObservableSource fetchJob(Integer jobId) throws Exception {
        // The first load fetches the job, runs onJobLoaded on the main thread so it can update the
        // view, then returns to the io scheduler for the comment request.
        if (job == null) {
            return jobService.getPhoto(this.jobId).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(FunDetailListPresenter.this::onJobLoaded)
                    .observeOn(Schedulers.io())
                    .flatMap((Function) (Function<BaseResponse, ObservableSource>) Observable::just);
        }
        // Later loads wrap the cached job in a synthetic OK response. That is enough for loadFeed,
        // which checks only isOk and non-null data.
        BaseResponse b = new BaseResponse<>();
        b.setStatus("OK");
        b.setData(job);
        return Observable.just(b);
    }
    public void likeComment(final Comment comment) {
        final FunDetailListPresenter self = this;
        // Subscribes on io without observeOn, so both callbacks, which only log, run off the main
        // thread.
        Disposable disposable = commentService.likeComment(comment).subscribeOn(Schedulers.io()).subscribe(response -> self.onCommentUnlikeSuccess(response), e -> self.handleRefreshError(e));
        disposables.add(disposable);
    }
    void likeArticle(Job j) {
        // Guests get only the login dialog and no request. For signed-in users the like state is
        // shown at footerIndex before the request returns. Success broadcasts JOB_LIKE_CHANGED with
        // true for this job; a failure is only logged.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
        } else {
            final Job job = j;
            ((FunDetailListView) view).showLikeState(footerIndex);
            Disposable disposable = likeService.likePhoto(j.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> FunDetailListPresenter.onLikeCommentResult(job, response), e -> FunDetailListPresenter.onLikeArticleFailed(e));
            disposables.add(disposable);
        }
    }
    /**
     * Inserts one FeedAdsItem directly before each FunDetailFooter, so header, photo, footer,
     * comment becomes header, photo, ad, footer, comment. Nothing is shown when ads are off, the
     * list is null or empty, or view.showProgress() returns false.
     */
    void insertAds(List<Object> items) {
        if (!SessionStore.isAdsEnabled()) {
            return;
        }

        if (items == null || items.size() == 0) {
            return;
        }

        List<Object> newList = new ArrayList<>();

        if (((FunDetailListView) view).showProgress()) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof FunDetailFooter) {
                    newList.add(new FeedAdsItem());
                }
                newList.add(object);
            }
            ((FunDetailListView) view).showItems(newList);
        }

    }

    public void unlikeComment(final Comment comment) {
        // Like likeComment, this subscribes without observeOn, and both of its handlers only log.
        Disposable disposable = commentService.unlikeComment(comment).subscribeOn(Schedulers.io()).subscribe(response -> FunDetailListPresenter.onCommentLikeSuccess(response), e -> FunDetailListPresenter.this.handleLoadMoreError(e));
        disposables.add(disposable);
    }
    void unlikeArticle(final Job j) {
        // This follows the same guest rule and footer update as likeArticle, but success
        // broadcasts JOB_LIKE_CHANGED with false.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
        } else {
            final Job job = j;
            ((FunDetailListView) view).showLikeState(footerIndex);
            Disposable disposable = likeService.unlikePhoto(j.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> FunDetailListPresenter.onUnlikeCommentResult(job, response), e -> FunDetailListPresenter.onLikeCommentFailed(e));
            disposables.add(disposable);
        }
    }
    void favoriteJob(final Job j) {
        // Favorite changes use highlightPhoto rather than showLikeState, and success broadcasts
        // JOB_BOOKMARK_CHANGED with true.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
        } else {
            final Job job = j;
            ((FunDetailListView) view).highlightPhoto(footerIndex);
            Disposable disposable = likeService.bookmarkPhoto(j.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> FunDetailListPresenter.onLikeArticleResult(job, response), e -> FunDetailListPresenter.onUnlikeCommentFailed(e));
            disposables.add(disposable);
        }
    }
    void unfavoriteJob(final Job j) {
        // Success broadcasts JOB_BOOKMARK_CHANGED with false.
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
        } else {
            final Job job = j;
            ((FunDetailListView) view).highlightPhoto(footerIndex);
            Disposable disposable = likeService.unbookmarkPhoto(j.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> FunDetailListPresenter.onUnlikeArticleResult(job, response), e -> FunDetailListPresenter.onUnlikeArticleFailed(e));
            disposables.add(disposable);
        }
    }
    public Job getJob() {
        return job;
    }
    public String getScrollTo() {
        return scrollTo;
    }
    /**
     * Does nothing before the job loads. With zero comments the view's closeAndRate runs instead
     * of a scroll; otherwise the list scrolls to job.getStartIndexComment().
     */
    public void scrollToComments() {
        if (job == null) {
            return;
        }

        if (job.getCommentCount() == 0) {
            ((FunDetailListView) view).closeAndRate();
            return;
        }

        ((FunDetailListView) view).scrollToComment(job.getStartIndexComment());
    }

    /**
     * Runs on the main thread because of the observeOn in fetchJob. A non-OK response leaves job
     * null and shows nothing.
     */
    private void onJobLoaded(BaseResponse response) throws Exception {
        if (response.isOk()) {
            FeedJob data = (FeedJob) response.getData();
            job = data.getObject();
            ((FunDetailListView) view).showJob(job);
        }
    }

    private static void onCommentLikeSuccess(BaseResponse response) throws Exception {
        Log.v(TAG, "like comment success");
    }
    /**
     * Copies nextUrl, fields, message and status into a new response. Only while refreshing does
     * it place the header, one FunDetailItem per photo URL (titled with the URL and rated by the
     * aspect ratio parsed from it) and the footer ahead of the page's items. It reads job, which
     * onJobLoaded has set by the time an OK response reaches here.
     */
    private ListResponse handleRefreshResponse(ListResponse response) throws Exception {
        ListResponse r = new ListResponse();
        r.setNextUrl(response.getNextUrl());
        r.setFields(response.getFields());
        r.setMessage(response.getMessage());
        r.setStatus(response.getStatus());

        List<Object> items = new ArrayList<>();

        if (refreshing) {
            items.add(new FunDetailHeader());

            if (job.getPhotos() != null && job.getPhotos().size() > 0) {
                for (String url : job.getPhotos()) {
                    FunDetailItem photo = new FunDetailItem();
                    photo.setTitle(url);
                    photo.setRating(ImageUtils.parseAspectRatio(url));
                    items.add(photo);
                }
            }

            items.add(new FunDetailFooter());
            footerIndex = items.size() - 1;
        }

        // Page data is appended after that block, so a load-more page adds only comments.
        items.addAll((Collection) response.getData());
        r.setData(items);
        return r;
    }

    private static void handleLoadMoreError(Throwable th) throws Exception {
        Log.v(TAG, "like comment failed");
    }

    private static void handleRefreshError(Throwable th) throws Exception {
        Log.v(TAG, "like comment failed");
    }

    /**
     * Each result handler broadcasts only on an OK response and logs otherwise. They are static
     * and take the Job captured at subscribe time, so they never touch the view.
     */
    private static void onUnlikeCommentResult(Job j, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, j.getId(), false);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    private static void onLikeCommentResult(Job j, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, j.getId(), true);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    private static void onCommentUnlikeSuccess(BaseResponse response) throws Exception {
        Log.v(TAG, "like comment success");
    }

    private static void onLikeArticleFailed(Throwable th) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    private static void onLikeArticleResult(Job j, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, j.getId(), true);
        } else {
            Log.v(TAG, "Error when like article");
        }

    }

    private static void onUnlikeArticleFailed(Throwable th) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    private static void onUnlikeArticleResult(Job j, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, j.getId(), false);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    private static void onUnlikeCommentFailed(Throwable th) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    private static void onLikeCommentFailed(Throwable th) throws Exception {
        Log.v(TAG, "Error when like article");
    }
}
