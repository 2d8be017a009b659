/*
 * Sends follow and unfollow for one topic through a TopicApi service. Each call signs a map
 * holding only the topic id, using a clock reading that is also sent as the time.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the topic follow endpoints and signs each request with the topic id.
 */
public class TopicFollowApi {

    private TopicApi topicApi;

    public TopicFollowApi() {
        topicApi = ApiClient.createService(TopicApi.class);
    }

    public Observable<BaseResponse<BaseModel>> follow(int topicId) {
        // A single clock reading, taken when follow is called, serves both the signature and the
        // request.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(topicId), time);
        return topicApi.followTopic(topicId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> unfollow(int topicId) {
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(idMap(topicId), time);
        return topicApi.unfollowTopic(topicId, time, sig);
    }

    /**
     * Builds the same map form as ArticleApi.idMap, so topicId 3 signs {id=3}.
     */
    private static Map<String, String> idMap(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return map;
    }
}
