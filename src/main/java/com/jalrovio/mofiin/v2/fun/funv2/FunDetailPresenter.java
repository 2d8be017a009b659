/*
 * Drives a screen that shows one job's photos followed by its comments, and handles likes,
 * bookmarks and new comments on it. parseIntent sets the job or its id from an app link or from
 * intent extras, and must run before a load. createRequest gets the job if none is held, fetches a
 * comment page, and on a refresh puts a header row, one row per photo and a footer row in front of
 * it. footerPosition and commentsStartPosition, set there and again by insertAds, are the adapter
 * indices that the like, bookmark, comment and scroll calls hand to the FunDetailView.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CommentService;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.fun.item.FunDetailFooter;
import com.jalrovio.mofiin.v2.fun.item.FunDetailHeader;
import com.jalrovio.mofiin.v2.fun.item.FunDetailItem;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FunDetailPresenter extends ListPresenter<Object> {
    private static final String TAG = "com.jalrovio.mofiin.v2.fun.funv2.a";
    /**
     * Held job: from the JOB extra, from onJobLoaded, or null. When set, loadJob skips the fetch
     * and reuses it.
     */
    private Job job;
    /**
     * Id used for the job and comment requests. It stays 0 when neither a valid link id nor a
     * JOB_ID extra sets it.
     */
    private int jobId;
    /**
     * Sends comment likes, unlikes and new comments. It is fully qualified because the imported
     * service package also has a class named CommentService.
     */
    private com.jalrovio.mofiin.api.request.CommentService commentApi = new com.jalrovio.mofiin.api.request.CommentService();
    /**
     * Created by ApiClient. Only getPhotoComments is called on it here, to fetch the comment
     * pages.
     */
    private com.jalrovio.mofiin.api.service.CommentService funApi = ApiClient.createService(com.jalrovio.mofiin.api.service.CommentService.class);
    /**
     * Sends the like, unlike, bookmark and unbookmark requests for the job, keyed by its id.
     */
    private ArticleApi likeApi = new ArticleApi();
    /**
     * Fetches the job by jobId when none was passed in.
     */
    private FeedService jobApi = ApiClient.createService(FeedService.class);
    /**
     * Adapter indices, set on a refresh by handleRefreshResponse and moved past ad rows by
     * insertAds. Both are 0 until then.
     */
    private int footerPosition;
    private int commentsStartPosition;
    /**
     * Taken from the link's scroll_to parameter or the SCROLL_TO extra, and handed out only by
     * getScrollTo.
     */
    private String scrollTo;

    /**
     * Checked only by handleLoadMoreResponse; insertAds asks SessionStore and the view instead. A
     * subclass can override this to stop the item count from being reported.
     */
    protected boolean canShowAds() {
        return true;
    }

    /**
     * Each load is one chain. loadJob yields the job reply, and loadDetailList turns it into the
     * comment list, with the extra rows on a refresh. The result is delivered on the main thread
     * after handleLoadMoreResponse has reported the photo count. params go unchanged to
     * getPhotoComments.
     */
    @Override
    protected Observable<ListResponse<Object>> createRequest(final Map<String, String> params) {
        return Observable.just(jobId)
                .flatMap(new Function<Integer, ObservableSource<BaseResponse<FeedJob>>>() {
                    @Override
                    public ObservableSource<BaseResponse<FeedJob>> apply(Integer integer) throws Exception {
                        return loadJob(integer);
                    }
                })
                .flatMap(new Function<BaseResponse<FeedJob>, ObservableSource<ListResponse<Object>>>() {
                    @Override
                    public ObservableSource<ListResponse<Object>> apply(BaseResponse<FeedJob> response) throws Exception {
                        return loadDetailList(params, response);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ListResponse<Object>>() {
                    @Override
                    public void accept(ListResponse<Object> response) throws Exception {
                        // Runs on the main thread because of the observeOn above, so the view may
                        // be called here.
                        handleLoadMoreResponse(response);
                    }
                });
    }

    /**
     * Opens the photo viewer at position; job must already be set, either from extras or by
     * onJobLoaded.
     */
    public void showPhotoDetail(int position) {
        ((FunDetailView) view).showPhotos(position, job.getPhotos());
    }

    /**
     * Counts the FunDetailItem rows, which are the photo rows that handleRefreshResponse adds, and
     * reports the total only when the reply is ok and ads are enabled. Example: a header, 4
     * FunDetailItem rows, a footer and comments of another type give 4.
     */
    private void handleLoadMoreResponse(ListResponse<Object> response) throws Exception {
        if (response.isOk() && canShowAds() && SessionStore.isAdsEnabled()) {
            int count = 0;
            for (int i = 0; i < response.getData().size(); i++) {
                if (response.getData().get(i) instanceof FunDetailItem) {
                    count += 1;
                }
            }
            ((FunDetailView) view).showItemCount(count);
        }
    }

    /**
     * Builds a new response with the same next URL, fields, message and status. Only when the
     * inherited refreshing flag is set does it put a header, one FunDetailItem per photo and a
     * footer ahead of the page, so later pages are appended bare. Each photo row's title is the
     * photo string and its rating is that string's parsed aspect ratio.
     */
    private ListResponse<Object> handleRefreshResponse(ListResponse<Object> response) throws Exception {
        ListResponse<Object> finalResponse = new ListResponse<>();
        finalResponse.setNextUrl(response.getNextUrl());
        finalResponse.setFields(response.getFields());
        finalResponse.setMessage(response.getMessage());
        finalResponse.setStatus(response.getStatus());

        List<Object> data = new ArrayList<>();

        if (refreshing) {
            data.add(new FunDetailHeader());
            // A null or empty photo list still gives a header and a footer.
            if (job.getPhotos() != null && job.getPhotos().size() > 0) {
                for (String item : job.getPhotos()) {
                    FunDetailItem vm = new FunDetailItem();
                    vm.setTitle(item);
                    vm.setRating(ImageUtils.parseAspectRatio(item));
                    data.add(vm);
                }
            }
            // track the footer position
            data.add(new FunDetailFooter());
            // Example: 3 photos put the header at 0, the photos at 1 to 3 and the footer at 4, so
            // footerPosition is 4 and the comments start at 5.
            footerPosition = data.size() - 1;
            commentsStartPosition = data.size();
        }
        // The page's own items follow, in their received order.
        data.addAll(response.getData());
        finalResponse.setData(data);
        return finalResponse;
    }

    /**
     * An app link must carry a non-empty, all-digit id query parameter. If it does not, the view
     * gets isLoaded and jobId, job and scrollTo keep their earlier values. Without link data, the
     * extras supply the job, its id (0 if absent) and scrollTo. With no extras at all, nothing
     * changes.
     */
    public void parseIntent(Intent intent) {
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            final Uri data = Uri.parse(intent.getDataString());
            String sid = data.getQueryParameter("id");
            if (TextUtils.isEmpty(sid) || !TextUtils.isDigitsOnly(sid)) {
                ((FunDetailView) view).isLoaded();
                return;
            }
            jobId = Integer.parseInt(sid);
            scrollTo = data.getQueryParameter("scroll_to");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;
            job = (Job) bundle.getSerializable("JOB");
            jobId = bundle.getInt("JOB_ID");
            scrollTo = bundle.getString("SCROLL_TO");
        }
    }

    /**
     * There is no observeOn here, so both callbacks run on the io scheduler. They only log, and
     * the view is not touched. The disposable joins the inherited disposables like the other
     * requests.
     */
    public void likeComment(final Comment comment) {
        io.reactivex.disposables.Disposable disposable = commentApi.likeComment(comment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        logCommentUnliked(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleRefreshError(throwable);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Failure callback of likeComment; it only logs.
     */
    private static void handleRefreshError(Throwable throwable) throws Exception {
        Log.v(TAG, "like comment failed");
    }

    /**
     * Guests only get showRequireLoginDialog and no request is made. The loading state goes on the row at
     * footerPosition, which is 0 until a refresh has built the list. An ok reply fires
     * JOB_LIKE_CHANGED with true, and anything else is logged.
     */
    public void likeArticle(final Job job) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((FunDetailView) view).showFooterLoading(footerPosition);
        // The reply comes back on the main thread and goes to likeCommentResult.
        io.reactivex.disposables.Disposable disposable = likeApi.likePhoto(job.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        likeCommentResult(job, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logLikeArticleError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Success callback of likeComment; it only logs.
     */
    private static void logCommentUnliked(BaseResponse<BaseModel> response) throws Exception {
        Log.v(TAG, "like comment success");
    }

    /**
     * Failure callback of likeArticle; it only logs.
     */
    private static void logLikeArticleError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * Handles likeArticle replies. A reply that is not ok is only logged, and no event is sent.
     */
    private static void likeCommentResult(Job job, BaseResponse<BaseModel> response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, job.getId(), true);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    /**
     * Handles unlikeArticle replies. A reply that is not ok is only logged, and no event is sent.
     */
    private static void unlikeCommentResult(Job job, BaseResponse<BaseModel> response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED, job.getId(), false);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    /**
     * Rebuilds the list with a FeedAdsItem after chosen photo rows and passes it to showItems.
     * Nothing happens if ads are off, if items is null or empty, or if the view's canInsertAds is
     * false. In those cases footerPosition and commentsStartPosition keep their values.
     */
    public void insertAds(List<Object> items) {
        if (!SessionStore.isAdsEnabled())
            return;

        if (items == null || items.size() == 0) {
            return;
        }
        List<Object> decoratedItems = new ArrayList<>();

        if (((FunDetailView) view).canInsertAds()) {
            int itemIndex = 0;
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // keep adding items
                decoratedItems.add(item);
                // Positions are counted in the decorated list, so ads placed before the footer
                // move them. Example: header, photo, ad, photo, footer puts the footer at 4 and
                // the comments at 5.
                if (item instanceof FunDetailFooter) {
                    footerPosition = decoratedItems.size() - 1;
                    commentsStartPosition = decoratedItems.size();
                }
                if (item instanceof FunDetailItem) {
                    // itemIndex counts photo rows only. An ad follows each photo whose index
                    // modulo the interval equals the offset, and an interval below 1 is used as 1.
                    // Example: interval 3 and offset 1 over 6 photos put ads after the 2nd and
                    // 5th. An offset of 3 or more never matches, so no ads are added.
                    if (itemIndex % Math.max(((FunDetailView) view).getAdsInterval(), 1) == ((FunDetailView) view).getAdsOffset()) {
                        // add ads
                        decoratedItems.add(new FeedAdsItem());
                    }
                    itemIndex += 1;
                }
            }
            // show the data
            ((FunDetailView) view).showItems(decoratedItems);
        }
    }

    /**
     * Works like likeComment: the callbacks stay on the io scheduler and only log.
     */
    public void unlikeComment(final Comment comment) {
        io.reactivex.disposables.Disposable disposable = commentApi.unlikeComment(comment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        logCommentLiked(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleLoadMoreError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Failure callback of unlikeComment; it only logs.
     */
    private static void handleLoadMoreError(Throwable throwable) throws Exception {
        Log.v(TAG, "like comment failed");
    }

    /**
     * Same guest and loading rules as likeArticle. An ok reply fires JOB_LIKE_CHANGED
     * with false.
     */
    public void unlikeArticle(final Job job) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((FunDetailView) view).showFooterLoading(footerPosition);
        // The reply is handled on the main thread by unlikeCommentResult.
        io.reactivex.disposables.Disposable disposable = likeApi.unlikePhoto(job.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        unlikeCommentResult(job, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logLikeCommentError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends the trimmed body as a new comment on the held job. It does nothing without a job or
     * with an empty body, and guests get the login dialog with no request sent. The loading shown
     * here is hidden again by onCommentPosted or onCommentPostError.
     */
    public void postComment(String body) {
        if (job == null) return;
        if (!TextUtils.isEmpty(body)) {
            if (SessionStore.isGuest()) {
                view.showRequireLoginDialog();
                return;
            }
            view.showLoading();
            CommentParam param = new CommentParam();
            param.setContent(body.trim());
            // The comment is sent through updateComment, keyed by the job id, and the reply
            // arrives on the main thread.
            io.reactivex.disposables.Disposable disposable = commentApi.updateComment(job.getId(), param)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<Comment>>() {
                        @Override
                        public void accept(BaseResponse<Comment> response) throws Exception {
                            onCommentPosted(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onCommentPostError(throwable);
                        }
                    });
            // add to subscription
            disposables.add(disposable);
        }
    }

    /**
     * Calls likeApi.bookmarkPhoto with the job id and shows the bookmark loading state at
     * footerPosition. Guests only get showRequireLoginDialog. An ok reply fires JOB_BOOKMARK_CHANGED
     * with true.
     */
    public void bookmark(final Job job) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((FunDetailView) view).showLikeLoading(footerPosition);
        io.reactivex.disposables.Disposable disposable = likeApi.bookmarkPhoto(job.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        likeArticleResult(job, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logUnlikeCommentError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Success callback of unlikeComment; it only logs.
     */
    private static void logCommentLiked(BaseResponse response) throws Exception {
        Log.v(TAG, "like comment success");
    }

    /**
     * Failure callback of bookmark; it only logs.
     */
    private static void logUnlikeCommentError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * Handles bookmark replies. A reply that is not ok is only logged, and no event is sent.
     */
    private static void likeArticleResult(Job job, BaseResponse<BaseModel> response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, job.getId(), true);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    /**
     * Mirrors bookmark(Job) with likeApi.unbookmarkPhoto. An ok reply fires
     * JOB_BOOKMARK_CHANGED with false.
     */
    public void unbookmark(final Job job) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((FunDetailView) view).showLikeLoading(footerPosition);
        io.reactivex.disposables.Disposable disposable = likeApi.unbookmarkPhoto(job.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BaseModel>>() {
                    @Override
                    public void accept(BaseResponse<BaseModel> response) throws Exception {
                        unlikeArticleResult(job, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logUnlikeArticleError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Failure callback of unbookmark; it only logs.
     */
    private static void logUnlikeArticleError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * Handles unbookmark replies. A reply that is not ok is only logged, and no event is sent.
     */
    private static void unlikeArticleResult(Job job, BaseResponse<BaseModel> response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_BOOKMARK_CHANGED, job.getId(), false);
        } else {
            Log.v(TAG, "Error when like article");
        }
    }

    /**
     * Hides postComment's loading before the inherited handleError runs.
     */
    private void onCommentPostError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    /**
     * On an ok reply the held count is raised first, so the count shown at footerPosition and the
     * one broadcast agree. Example: a count of 7 becomes 8 in both. The new comment goes in at
     * commentsStartPosition, at the top of the comments. Replies that are not ok go to the
     * inherited handleResponse.
     */
    private void onCommentPosted(BaseResponse<Comment> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            // increase comment count
            job.setCommentCount(job.getCommentCount() + 1);
            // insert the new comment
            ((FunDetailView) view).insertComment(response.getData(), commentsStartPosition);
            // change number of comments
            ((FunDetailView) view).updateCommentCount(job.getCommentCount(), footerPosition);
            // Local broadcast for receivers of COMMENT_COUNT_CHANGED, carrying the job id and its
            // new count.
            Intent intent = new Intent("COMMENT_COUNT_CHANGED");
            intent.putExtra("JOB_ID", job.getId());
            intent.putExtra("COMMENT_COUNT", job.getCommentCount());
            android.support.v4.content.LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else {
            handleResponse(response);
        }
    }

    /**
     * Failure callback of unlikeArticle; it only logs.
     */
    private static void logLikeCommentError(Throwable throwable) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * Null until parseIntent reads a JOB extra or a load fetches the job.
     */
    public Job getJob() {
        return job;
    }

    /**
     * Null when neither the link nor the extras carried a value.
     */
    public String getScrollTo() {
        return scrollTo;
    }

    /**
     * Does nothing without a job. With zero comments the view's showProgress is called instead of
     * scrolling.
     */
    public void scrollToComments() {
        if (job == null) return;
        if (job.getCommentCount() == 0) {
            ((FunDetailView) view).showProgress();
        } else {
            ((FunDetailView) view).scrollToPosition(commentsStartPosition);
        }
    }

    /**
     * Without a held job, the job is fetched by jobId. onJobLoaded then runs on the main thread so
     * it can store the job and call showJob. After that, emission moves back to io for the comment
     * request. With a job held, an already-built OK reply wrapping it is emitted, and no request
     * is made.
     */
    private ObservableSource<BaseResponse<FeedJob>> loadJob(Integer integer) throws Exception {
        if (job == null) {
            return jobApi.getPhoto(jobId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<BaseResponse<FeedJob>>() {
                        @Override
                        public void accept(BaseResponse<FeedJob> response) throws Exception {
                            // process the job
                            onJobLoaded(response);
                        }
                    })
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function<BaseResponse<FeedJob>, ObservableSource<BaseResponse<FeedJob>>>() {
                        @Override
                        public ObservableSource<BaseResponse<FeedJob>> apply(BaseResponse<FeedJob> response) throws Exception {
                            return Observable.just(response);
                        }
                    });
        } else {
            // the already known job is passed on as the response data
            BaseResponse response = new BaseResponse<>();
            response.setStatus("OK");
            response.setData(job);
            return Observable.just(response);
        }
    }

    /**
     * Unwraps the job from the FeedJob reply and shows it. A reply that is not ok leaves job null,
     * and loadDetailList then takes its fallback branch.
     */
    private void onJobLoaded(BaseResponse<FeedJob> response) throws Exception {
        if (response.isOk()) {
            // set the job
            job = response.getData().getObject();
            // show the job
            ((FunDetailView) view).showJob(job);
        }
    }

    /**
     * Only an ok reply with data fetches a comment page for jobId. That call is cast to a raw
     * Observable so it can be mapped as ListResponse<Object> through handleRefreshResponse.
     * Otherwise a response is emitted with only the job reply's fields, message and status copied
     * and no data set.
     */
    private ObservableSource<ListResponse<Object>> loadDetailList(final Map<String, String> params, BaseResponse<FeedJob> response) throws Exception {
        if (response.isOk() && response.getData() != null) {
            return ((Observable) funApi.getPhotoComments(jobId, params))
                    .map(new Function<ListResponse<Object>, ListResponse<Object>>() {
                        @Override
                        public ListResponse<Object> apply(ListResponse<Object> commentListResponse) throws Exception {
                            return handleRefreshResponse(commentListResponse);
                        }
                    });
        }
        ListResponse<Object> res = new ListResponse<>();
        res.setFields(response.getFields());
        res.setMessage(response.getMessage());
        res.setStatus(response.getStatus());
        return Observable.just(res);
    }

}
