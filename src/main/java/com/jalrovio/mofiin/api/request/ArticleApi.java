/*
 * Builds the signed requests for jobs, photo posts, comments and quest results on top of one
 * JobApi service. Each action reads the clock once, signs a string map with that reading, and
 * passes the same time and the signature to the service, so the two always match. The map is the
 * path id alone when no body is sent, or the body's top-level fields plus the id when one is. The
 * time is fixed when the method is called, so an Observable that is subscribed later still sends
 * that earlier time.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Wraps the job, photo, comment and quest-result actions of JobApi and signs each request. The
 * path id is always part of the signed map; a body adds its own fields.
 */
public class ArticleApi {

    /**
     * Created once per ArticleApi in the constructor, and every action goes through it.
     */
    private JobApi jobApi;

    public ArticleApi() {
        jobApi = ApiClient.createService(JobApi.class);
    }

    /**
     * Signing map for actions with no body: only "id", as decimal text, so jobId 42 signs {id=42}.
     */
    private static Map<String, String> idMap(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * The body fields go in first and the path id goes in last. A body field named id is therefore
     * replaced by the path id in the signed map, while the body itself is sent unchanged. For id 7
     * and a body whose only field is content "hi", the map is {content=hi, id=7}.
     */
    private static Map<String, String> bodyMap(int id, Object param) {
        Map<String, String> map = JsonHelper.toMap(param);
        map.put("id", String.valueOf(id));
        return map;
    }

    // Jobs (articles and videos)

    public Observable<BaseResponse<BaseModel>> like(int jobId) {
        // One clock reading is used both for the signature and for the time the request sends.
        // Reading the clock twice could sign one time and send another.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(jobId), time);
        return jobApi.likeJob(jobId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unlike(int jobId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(jobId), time);
        return jobApi.unlikeJob(jobId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> save(int jobId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(jobId), time);
        return jobApi.addJobBookmark(jobId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unsave(int jobId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(jobId), time);
        return jobApi.removeJobBookmark(jobId, time, sig);
    }

    /**
     * Same request as save.
     */
    public Observable<BaseResponse<BaseModel>> addBookmark(int jobId) {
        return save(jobId);
    }

    /**
     * Same request as unsave.
     */
    public Observable<BaseResponse<BaseModel>> removeBookmark(int jobId) {
        return unsave(jobId);
    }

    /**
     * Same request as save: the video screen's bookmark button.
     */
    public Observable<BaseResponse<BaseModel>> bookmarkJob(int jobId) {
        return save(jobId);
    }

    /**
     * Same request as unsave.
     */
    public Observable<BaseResponse<BaseModel>> unbookmarkJob(int jobId) {
        return unsave(jobId);
    }

    /**
     * The same param object is both signed through bodyMap and sent as the body.
     */
    public Observable<BaseResponse<Comment>> addComment(int jobId, CommentParam param) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(bodyMap(jobId, param), time);
        return jobApi.addComment(jobId, param, time, sig);
    }

    /**
     * A GET, so HeaderInterceptor adds time and sig.
     */
    public Observable<ListResponse<Comment>> getComments(int jobId) {
        return jobApi.getJobComments(jobId);
    }

    /**
     * Unlike the other job actions, which return BaseModel, this one returns a UserPoint.
     */
    public Observable<BaseResponse<UserPoint>> trackArticle(int jobId, TrackingParam param) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(bodyMap(jobId, param), time);
        return jobApi.trackJob(jobId, param, time, sig);
    }

    // Photo posts

    public Observable<BaseResponse<BaseModel>> likeItem(int photoId) {
        // Photo actions sign the same {id} map as job actions, and only the service method
        // differs.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(photoId), time);
        return jobApi.likePhoto(photoId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unlikeItem(int photoId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(photoId), time);
        return jobApi.unlikePhoto(photoId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> saveItem(int photoId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(photoId), time);
        return jobApi.addPhotoBookmark(photoId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unsaveItem(int photoId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(photoId), time);
        return jobApi.removePhotoBookmark(photoId, time, sig);
    }

    /**
     * Same request as likeItem.
     */
    public Observable<BaseResponse<BaseModel>> likePhoto(int photoId) {
        return likeItem(photoId);
    }

    /**
     * Same request as unlikeItem.
     */
    public Observable<BaseResponse<BaseModel>> unlikePhoto(int photoId) {
        return unlikeItem(photoId);
    }

    /**
     * Same request as saveItem.
     */
    public Observable<BaseResponse<BaseModel>> bookmarkPhoto(int photoId) {
        return saveItem(photoId);
    }

    /**
     * Same request as unsaveItem.
     */
    public Observable<BaseResponse<BaseModel>> unbookmarkPhoto(int photoId) {
        return unsaveItem(photoId);
    }

    // Comments

    public Observable<BaseResponse<BaseModel>> likeComment(int commentId) {
        // Comment likes sign the comment id in the same {id} form.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(commentId), time);
        return jobApi.likeComment(commentId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unlikeComment(int commentId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(commentId), time);
        return jobApi.unlikeComment(commentId, time, sig);
    }

    // Quest results. A link or text answer is a JSON body; a photo answer is one multipart part.

    public Observable<BaseResponse<QuestResult>> submitAnswer(int questId, Object param) {
        // param can be any object Gson turns into a JSON object. A String or a list would make
        // JsonHelper.toMap throw before any request is built.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(bodyMap(questId, param), time);
        return jobApi.submitQuestResult(questId, param, time, sig);
    }

    /**
     * Takes the id of an existing quest result, not the quest id, and signs that id together with
     * the new body.
     */
    public Observable<BaseResponse<QuestResult>> updateAnswer(int questResultId, Object param) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(bodyMap(questResultId, param), time);
        return jobApi.updateQuestResult(questResultId, param, time, sig);
    }

    /**
     * Only the id is signed, not the photo.
     */
    public Observable<BaseResponse<QuestResult>> submitPhoto(int questId, MultipartBody.Part photo) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(questId), time);
        return jobApi.submitQuestResultMultipart(questId, photo, time, sig);
    }

    /**
     * Keyed by the quest result id, like updateAnswer, and, like submitPhoto, only that id is
     * signed.
     */
    public Observable<BaseResponse<QuestResult>> updatePhoto(int questResultId, MultipartBody.Part photo) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(questResultId), time);
        return jobApi.updateQuestResultMultipart(questResultId, photo, time, sig);
    }
}
