/*
 * Reports reward actions on articles and videos to the server, applies the returned points, and
 * informs the UI and analytics. Each public tracking method starts an ArticleApi.trackArticle
 * request on the io scheduler, handles the reply on the main thread in the matching
 * handle*Response method, and logs a Firebase event right away without waiting for the reply. The
 * handlers send local broadcasts carrying the job id and coin amount and show the server message
 * as a toast. The read and watch handlers also add points to SessionStore's user. The remaining
 * static helpers only tag Crashlytics or log Firebase events.
 */
package com.jalrovio.mofiin.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;

public class RewardTracker {

    private static final String TAG = "f";

    private static RewardTracker instance;

    private RewardTracker() {
    }

    /**
     * The instance holds no fields, so every call behaves the same through any instance.
     */
    public static RewardTracker getInstance() {
        if (instance == null) {
            instance = new RewardTracker();
        }

        return instance;
    }

    /**
     * The share coin intent goes out only for an ok reply with coin above 0. Unlike read and
     * watch, the stored user's points are not changed here. The message toast and refreshProfile run
     * for every reply that arrives, ok or not.
     */
    private static void handleShareResponse(int jodId, BaseResponse<UserPoint> result) throws Exception {
        if (result.isOk() && result.getData().getCoin() > 0) {
            //noinspection ConstantConditions
            Intent intent = new Intent("COIN_ADDED_WHEN_SHARE_ARTICLE");
            intent.putExtra("ADDED_COIN", result.getData().getCoin());
            intent.putExtra("JOB_ID",jodId);
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        }


        if(!TextUtils.isEmpty(result.getMessage())) {
            Toast.makeText(MApplication.getInstance().getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
        }
        MApplication.getInstance().refreshProfile();
    }

    /**
     * An empty or null email is ignored. Otherwise it becomes the Crashlytics user email and the
     * Firebase user property Email.
     */
    public static void setUserEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            com.crashlytics.android.Crashlytics.setUserEmail(email);
            //noinspection ConstantConditions
            MApplication.getInstance().getFirebaseAnalytics().setUserProperty("Email", email);
        }
    }

    /**
     * Points change only for an ok reply whose coin and exp are both above 0. The stored user
     * gains getAdd() while the broadcast reports getCoin(), so with 100 available points and add
     * 20 the user ends at 120 whatever coin is. PROFILE_UPDATED is sent before the coin broadcast.
     * The toast shows only for ok replies, while the status is logged for every reply.
     */
    private static void handleWatchResponse(int jobId, BaseResponse<UserPoint> result) throws Exception {
        if(result.isOk()) {
            UserPoint userPoint = result.getData();

            if (userPoint.getCoin() > 0 && userPoint.getExp() > 0) {
                User user = SessionStore.getUser();
                user.setAvailablePoints(user.getAvailablePoints() + userPoint.getAdd());
                SessionStore.setUser(user);

                //noinspection ConstantConditions
                Intent intentUpdateProfile = new Intent("PROFILE_UPDATED");
                // This broadcast carries no extras; the new points exist only in the user saved to
                // SessionStore just above.
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intentUpdateProfile);

                //noinspection ConstantConditions
                Intent intent = new Intent("COIN_ADDED_WHEN_WATCH_VIDEO_REWARD");
                intent.putExtra("ADDED_COIN", userPoint.getCoin());
                intent.putExtra("JOB_ID",jobId);
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
            }
            if(!TextUtils.isEmpty(result.getMessage())) {
                Toast.makeText(MApplication.getInstance().getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Log.i(TAG, result.getStatus());
    }

    /**
     * The id goes to Crashlytics through the same setUserEmail call that setUserEmail uses, and to
     * Firebase as the user property device_id. Empty or null ids are ignored.
     */
    public static void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            com.crashlytics.android.Crashlytics.setUserEmail(deviceId);
            //noinspection ConstantConditions
            MApplication.getInstance().getFirebaseAnalytics().setUserProperty("device_id", deviceId);
        }
    }

    /**
     * Follows the same flow as handleWatchResponse, except that the coin broadcast action is
     * COIN_ADDED_WHEN_READ_ARTICLE.
     */
    private static void handleReadResponse(int jobId, BaseResponse<UserPoint> result) throws Exception {
        if(result.isOk()) {
            UserPoint userPoint = result.getData();

            if (userPoint.getCoin() > 0 && userPoint.getExp() > 0) {
                User user = SessionStore.getUser();
                user.setAvailablePoints(user.getAvailablePoints() + userPoint.getAdd());
                SessionStore.setUser(user);

                //noinspection ConstantConditions
                Intent intentUpdateProfile = new Intent("PROFILE_UPDATED");
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intentUpdateProfile);

                //noinspection ConstantConditions
                Intent intent = new Intent("COIN_ADDED_WHEN_READ_ARTICLE");
                intent.putExtra("ADDED_COIN", userPoint.getCoin());
                intent.putExtra("JOB_ID",jobId);
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
            }
            if(!TextUtils.isEmpty(result.getMessage())) {
                Toast.makeText(MApplication.getInstance().getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Log.i(TAG, result.getStatus());
    }

    /**
     * Logs select_content with only a screen parameter. shareArticle and readArticle log the same
     * event name, but with articleId and action instead.
     */
    public static void logScreenSelected(String screenKey) {
        Bundle params = new Bundle();
        params.putString("screen", screenKey);
        //noinspection ConstantConditions
        MApplication.getInstance().getFirebaseAnalytics().logEvent("select_content", params);
    }

    /**
     * The analytics event is logged right away, before any reply, so it is recorded even when
     * tracking fails. On error the stack trace is only printed, and handleShareResponse and
     * refreshProfile do not run.
     */
    @SuppressLint("CheckResult")
    public void shareArticle(int jobId) {
        new ArticleApi()
                .trackArticle(jobId, new TrackingParam(ArticleAction.SHARE))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse<UserPoint>>) baseUserPointResponseEntity -> handleShareResponse(jobId, baseUserPointResponseEntity),
                    (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);

        Bundle params = new Bundle();
        params.putString("articleId", String.valueOf(jobId));
        params.putString("action", ArticleAction.SHARE.toString());
        //noinspection ConstantConditions
        MApplication.getInstance().getFirebaseAnalytics().logEvent("select_content", params);
    }

    /**
     * The action is sent to the server and logged to analytics as given, so one method serves
     * every read-type action. The reply goes to handleReadResponse, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    public void readArticle(int jobId,ArticleAction action) {
        new ArticleApi()
                .trackArticle(jobId, new TrackingParam(action))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse<UserPoint>>) baseUserPointResponseEntity -> handleReadResponse(jobId, baseUserPointResponseEntity),
                        (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);

        Bundle params = new Bundle();
        params.putString("articleId", String.valueOf(jobId));
        params.putString("action", action.toString());
        //noinspection ConstantConditions
        MApplication.getInstance().getFirebaseAnalytics().logEvent("select_content", params);
    }

    /**
     * Works like readArticle, but the reply goes to handleWatchResponse, and analytics gets a
     * watch_video_reward event with the current user's id and name. SessionStore.getUser() must
     * therefore return a user when this is called.
     */
    @SuppressLint("CheckResult")
    public void watchVideoReward(int jobId, ArticleAction action) {
        new ArticleApi()
                .trackArticle(jobId, new TrackingParam(action))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse<UserPoint>>) baseUserPointResponseEntity -> handleWatchResponse(jobId, baseUserPointResponseEntity),
                        (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);

        Bundle params = new Bundle();
        params.putInt("user_id", SessionStore.getUser().getId());
        params.putString("user_name",SessionStore.getUser().getFullName());
        params.putString("video_id", String.valueOf(jobId));
        params.putString("action_video", action.toString());
        //noinspection ConstantConditions
        MApplication.getInstance().getFirebaseAnalytics().logEvent("watch_video_reward", params);

        // MApplication.logWatchVideoReward receives the same job id and action string as the
        // Firebase event above.
        MApplication.logWatchVideoReward(jobId,action.toString());
    }
}
