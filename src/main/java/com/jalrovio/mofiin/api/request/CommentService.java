/*
 * Signs and sends comment edits, likes and unlikes through the API interface of the same simple
 * name in the service package, which is why that type is written fully qualified. Each method
 * reads the current time in milliseconds, builds a signature over a parameter map and that time,
 * and passes both with the request.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.param.CommentParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommentService {

    private com.jalrovio.mofiin.api.service.CommentService commentApi;

    public CommentService() {
        commentApi = ApiClient.createService(com.jalrovio.mofiin.api.service.CommentService.class);
    }

    public Observable<BaseResponse<Comment>> updateComment(int commentId, CommentParam commentParam) {
        long time = System.currentTimeMillis();
        // The map is what JsonHelper.toMap returns for commentParam plus the id, so the id in the
        // path is signed along with those entries, replacing any id entry toMap produced.
        Map<String, String> map = JsonHelper.toMap(commentParam);
        map.put("id", String.valueOf(commentId));
        String sig = SecurityUtils.buildSignature(map, time);
        return commentApi.postComment(commentId, commentParam, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> likeComment(Comment comment) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // comment must not be null; getId is read twice, once for the signed map and once for the
        // call.
        map.put("id", String.valueOf(comment.getId()));
        String sig = SecurityUtils.buildSignature(map, time);
        return commentApi.likeComment(comment.getId(), time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unlikeComment(Comment comment) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(comment.getId()));
        String sig = SecurityUtils.buildSignature(map, time);
        return commentApi.unlikeComment(comment.getId(), time, sig);
    }
}
