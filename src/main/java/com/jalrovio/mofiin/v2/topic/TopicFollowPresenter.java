/*
 * Loads the topic list through TopicApi and sends follow and unfollow requests through
 * TopicFollowApi. Each request runs on the IO scheduler, delivers its result on the Android main
 * thread and is added to the base class's disposables. A successful reply fires
 * TOPIC_FOLLOW_CHANGED through EventCenter. A failed reply or an error calls removeTopic on the
 * view, which must be a TopicListener, and then passes the reply or error to the base class's
 * handlers.
 */
package com.jalrovio.mofiin.v2.topic;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.request.TopicFollowApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.helper.EventCenter;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;

public class TopicFollowPresenter extends ListPresenter<Topic> {
    private TopicApi apiService;
    private TopicFollowApi followApi;

    public TopicFollowPresenter() {
        apiService = ApiClient.createService(TopicApi.class);
        followApi = new TopicFollowApi();
    }

    @Override
    protected Observable<ListResponse<Topic>> createRequest(Map<String, String> param) {
        return apiService.getTopics(param);
    }

    /**
     * TopicsFragment calls this and then toggles the item in its adapter, so the handlers below
     * only have to undo that toggle when the request fails.
     */
    public void follow(Topic topic) {
        io.reactivex.disposables.Disposable disposable = followApi.follow(topic.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseResponse<BaseModel>>) response -> {
                    onFollowResponse(topic, response);
                }, (Consumer<Throwable>) error -> {
                    onFollowError(topic, error);
                });
        // The subscription is kept in the base class's disposables, so whatever clears that set
        // also cancels a follow request that is still pending.
        disposables.add(disposable);
    }

    public void unfollow(Topic topic) {
        io.reactivex.disposables.Disposable disposable = followApi.unfollow(topic.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseResponse<BaseModel>>) response -> {
                    onUnfollowResponse(topic, response);
                }, (Consumer<Throwable>) error -> {
                    onUnfollowError(topic, error);
                });
        disposables.add(disposable);
    }

    private void onFollowResponse(Topic topic, BaseResponse response) throws Exception {
        // On success, TOPIC_FOLLOW_CHANGED carries the topic id and true for followed; unfollow sends false.
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), true);
        } else {
            // Calling removeTopic a second time reverses the toggle that TopicsFragment made when
            // the request was sent, and then the failure is reported.
            removeTopicFromView(topic);
            handleResponse(response);
        }
    }

    private void onFollowError(Topic topic, Throwable error) throws Exception {
        removeTopicFromView(topic);
        handleError(error);
    }

    private void onUnfollowResponse(Topic topic, BaseResponse response) throws Exception {
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.TOPIC_FOLLOW_CHANGED, topic.getId(), false);
        } else {
            removeTopicFromView(topic);
            handleResponse(response);
        }
    }

    private void onUnfollowError(Topic topic, Throwable error) throws Exception {
        removeTopicFromView(topic);
        handleError(error);
    }

    /**
     * The view is cast here, so a view that is not a TopicListener throws ClassCastException when
     * a request fails.
     */
    private void removeTopicFromView(Topic topic) {
        ((TopicListener) view).removeTopic(topic.getId());
    }
}
