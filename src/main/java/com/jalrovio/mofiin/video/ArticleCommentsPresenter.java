/*
 * Loads a job's comments page by page through the list base class. On a refresh it also fetches
 * recommended videos and builds one list: a header item, each recommended video's object, a title
 * item when there are comments, then the comments. commentStartIndex records where the comments
 * begin, so showNewComment and scrollToFirstComment can target that spot later. Article like,
 * unlike, bookmark and unbookmark toggle the view before the request runs, and on an OK reply they
 * broadcast the change through EventCenter. Every subscription is added to disposables.
 */
package com.jalrovio.mofiin.video;

import android.util.Log;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CommentService;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.video.item.RelatedVideoHeaderItem;
import com.jalrovio.mofiin.video.item.RelatedVideoTitleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCommentsPresenter extends ListPresenter<Object> {
    private static final String TAG = "com.jalrovio.mofiin.video.e";
    private JobApi jobApi = ApiClient.createService(JobApi.class);
    private CommentService commentListApi = ApiClient.createService(CommentService.class);
    private com.jalrovio.mofiin.api.request.CommentService commentLikeApi = new com.jalrovio.mofiin.api.request.CommentService();
    private ArticleApi articleApi = new ArticleApi();
    /**
     * Job id used by the comment request and by the recommended-videos request.
     */
    private int jobId;
    // Position of the first comment, after the related videos
    private int commentStartIndex;
    /**
     * True once the list holds the comments title item, so showNewComment inserts it at most once.
     */
    private boolean hasCommentsTitle;

    public ArticleCommentsPresenter(int jobId) {
        this.jobId = jobId;
    }

    @Override
    protected Observable<ListResponse<Object>> createRequest(Map<String, String> requestParams) {
        // Each page of comments passes through handleLoadMoreResponse, which may return a merged
        // list instead of the raw page.
        return commentListApi.getPhotoComments(jobId, requestParams)
                .flatMap(response -> handleLoadMoreResponse(response));
    }

    /**
     * Copies status, next URL, message and fields into a new response whose data list is built
     * here. It returns either that response right away or, on a successful refresh, the
     * recommendations request mapped into it.
     */
    private io.reactivex.ObservableSource handleLoadMoreResponse(ListResponse response) throws Exception {
        ListResponse mergedResponse = new ListResponse();
        mergedResponse.setStatus(response.getStatus());
        mergedResponse.setNextUrl(response.getNextUrl());
        mergedResponse.setMessage(response.getMessage());
        mergedResponse.setFields(response.getFields());
        List items = new ArrayList<>();
        mergedResponse.setData(items);
        // A failed reply or a non-refresh page carries its comments over unchanged. Only a
        // successful refresh adds the header and the related videos.
        if (!response.isOk() || !refreshing)
            items.addAll((List) response.getData());
        else {
            // On refresh the related videos are loaded and placed above the comments
            items.add(new RelatedVideoHeaderItem());
            // The recommendations request sends an empty parameter map, and its reply is mapped
            // into the same merged response, so the refresh emits once both calls are done.
            // Because this runs inside flatMap, an error from this request fails the whole
            // refresh.
            return jobApi.getRecommendedVideos(jobId, new HashMap<>()).map(feedResponse ->
                    mergeRelatedResponses(items, response, mergedResponse, feedResponse));
        }
        return Observable.just(mergedResponse);
    }

    /**
     * Fills items after the header: the object of each FeedJob when the feed reply is OK (a failed
     * feed reply adds none), then the title, then the comments. Example: 3 videos and some
     * comments put the header at 0, the videos at 1 to 3 and the title at 4, which gives
     * commentStartIndex 5.
     */
    private ListResponse mergeRelatedResponses(List items, ListResponse response, ListResponse mergedResponse, ListResponse feedResponse) throws Exception {
        if (feedResponse.isOk()) {
            List trendingItems = new ArrayList<>();
            if (feedResponse.getData() != null && ((List) feedResponse.getData()).size() > 0) {
                for (FeedJob feedJob : (List<FeedJob>) feedResponse.getData())
                    trendingItems.add(feedJob.getObject());
            }
            items.addAll(trendingItems);
        }
        // With no comments there is no title item and hasCommentsTitle keeps its value. Example: 4
        // videos and no comments give commentStartIndex 5.
        if (response.getData() != null && ((List) response.getData()).size() > 0) {
            items.add(new RelatedVideoTitleItem());
            hasCommentsTitle = true;
        }
        commentStartIndex = items.size();
        items.addAll((List) response.getData());
        return mergedResponse;
    }

    /**
     * Runs on the io scheduler. Both outcomes only log, and the view is not changed here or in the
     * callbacks.
     */
    public void likeComment(Comment item) {
        Disposable disposable = commentLikeApi.likeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onCommentLikeSuccess(response), error -> onCommentLikeError(error));
        disposables.add(disposable);
    }

    /**
     * Guests only get showRequireLoginDialog and no request is made. A successful reply fires JOB_LIKE_CHANGED
     * with true, and a failed one is only logged.
     */
    public void likeArticle(Job job, int index) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((VideoCommentView) view).toggleLike(index);
        // Observed on the main thread, so the EventCenter notification in onArticleLiked fires
        // there.
        Disposable disposable = articleApi.like(job.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onArticleLiked(job, response),
                        error -> onArticleLikeError(error));
        disposables.add(disposable);
    }

    /**
     * Same flow as likeComment: background request, logging only.
     */
    public void unlikeComment(Comment item) {
        Disposable disposable = commentLikeApi.unlikeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onCommentUnlikeSuccess(response),
                        error -> onCommentUnlikeError(error));
        disposables.add(disposable);
    }

    /**
     * The same guest rule as likeArticle applies. A successful reply fires JOB_LIKE_CHANGED with
     * false.
     */
    public void unlikeArticle(Job job, int index) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((VideoCommentView) view).toggleLike(index);
        Disposable disposable = articleApi.unlike(job.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onArticleUnliked(job, response),
                        error -> onArticleUnlikeError(error));
        disposables.add(disposable);
    }

    /**
     * When no title item exists yet, the view inserts one at commentStartIndex and the index moves
     * past it. Example: with commentStartIndex 5 and no title, the title goes to 5 and the comment
     * is shown at 6. Before any refresh the index is 0, which gives title 0 and comment 1.
     */
    public void showNewComment(Comment comment) {
        if (!hasCommentsTitle) {
            hasCommentsTitle = true;
            ((VideoCommentView) view).insertCommentsTitle(commentStartIndex);
            commentStartIndex++;
        }
        ((VideoCommentView) view).showComment(comment, commentStartIndex);
    }

    /**
     * The same guest rule applies. A successful reply fires VIDEO_BOOKMARK_CHANGED with true.
     */
    public void bookmarkVideo(Job job, int index) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((VideoCommentView) view).toggleBookmark(index);
        Disposable disposable = articleApi.bookmarkJob(job.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoBookmarked(job, response),
                        error -> onVideoBookmarkError(error));
        disposables.add(disposable);
    }

    /**
     * A successful reply fires VIDEO_BOOKMARK_CHANGED with false.
     */
    public void unbookmarkVideo(Job job, int index) {
        if (SessionStore.isGuest()) {
            view.showRequireLoginDialog();
            return;
        }
        ((VideoCommentView) view).toggleBookmark(index);
        Disposable disposable = articleApi.unbookmarkJob(job.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoUnbookmarked(job, response),
                        error -> onVideoUnbookmarkError(error));
        disposables.add(disposable);
    }

    /**
     * Before any refresh has set it, commentStartIndex is 0, so this scrolls to the top.
     */
    public void scrollToFirstComment() {
        ((VideoCommentView) view).scrollToPosition(commentStartIndex);
    }

    /**
     * On an OK reply, listeners get the job id with true. Any other reply is only logged.
     */
    private static void onVideoBookmarked(Job job, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_BOOKMARK_CHANGED,
                    job.getId(), true);
        } else
            Log.v(TAG, "Error when like article");
    }

    private static void onVideoUnbookmarked(Job job, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.VIDEO_BOOKMARK_CHANGED,
                    job.getId(), false);
        } else
            Log.v(TAG, "Error when like article");
    }

    /**
     * Like and unlike request errors are only logged, and the earlier view toggle is not reverted.
     */
    private static void onArticleLikeError(Throwable error) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    private static void onArticleUnlikeError(Throwable error) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * Listeners receive JOB_LIKE_CHANGED only when the server reply is OK.
     */
    private static void onArticleLiked(Job job, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED,
                    job.getId(), true);
        } else
            Log.v(TAG, "Error when like article");
    }

    private static void onArticleUnliked(Job job, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.JOB_LIKE_CHANGED,
                    job.getId(), false);
        } else
            Log.v(TAG, "Error when like article");
    }

    private static void onVideoBookmarkError(Throwable error) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    private static void onVideoUnbookmarkError(Throwable error) throws Exception {
        Log.v(TAG, "Error when like article");
    }

    /**
     * The four comment-like callbacks only write verbose logs under TAG.
     */
    private static void onCommentUnlikeSuccess(BaseResponse response) throws Exception {
        Log.v(TAG, "like comment success");
    }

    private static void onCommentLikeSuccess(BaseResponse response) throws Exception {
        Log.v(TAG, "like comment success");
    }

    private static void onCommentUnlikeError(Throwable error) throws Exception {
        Log.v(TAG, "like comment failed");
    }

    private static void onCommentLikeError(Throwable error) throws Exception {
        Log.v(TAG, "like comment failed");
    }
}
