/*
 * Keeps app-wide cached data in step with the server and with Firebase Remote Config. Each keyed
 * load starts an RxJava request on the io scheduler and stores its Disposable in pendingRequests
 * under a fixed name, disposing any still-running request with that name first, so at most one
 * request per name is in flight. Success handlers write replies into SessionStore, SettingsStore
 * or the application object, and some send local broadcasts (PROFILE_UPDATED,
 * BADGE_STATUS_CHANGED) so screens can reload. refreshUserData throttles the settings, action
 * reward and referral loads with a five-minute window, while fetchRemoteConfig copies ad and
 * upload flags into SessionStore.
 */
package com.jalrovio.mofiin.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.ad.adbonus.VideoRewardType;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.DailyQuestService;
import com.jalrovio.mofiin.api.service.FeedbackApi;
import com.jalrovio.mofiin.api.service.NotificationApi;
import com.jalrovio.mofiin.api.service.ReferralApi;
import com.jalrovio.mofiin.api.service.SettingsApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.request.FeedbackService;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.request.SessionService;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.BadgeStatus;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.NotificationData;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.api.viewmodel.Setting;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserView;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitFeedbackParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.infra.category.CategoryRepository;
import com.jalrovio.mofiin.infra.category.GameRepository;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;
import com.jalrovio.mofiin.utils.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppDataRefresher {

    private static final String TAG = "a";
    private DailyQuestService videoRewardApi;
    /**
     * Maps an operation name to the Disposable of its latest request; loadVideoReward appends the
     * placement to its name, so each placement is tracked on its own. Entries are overwritten on
     * the next call and never removed.
     */
    private HashMap<String, Disposable> pendingRequests;
    /**
     * Epoch milliseconds of the last throttled refresh. It starts at 0, so the first
     * refreshUserData call always runs the three loads, and only refreshUserData updates it.
     */
    private long lastRefreshTime;
    private ReferralApi referralApi;
    /**
     * Holds -1 until setRewardLevel stores a notification unread count.
     */
    private int rewardLevel = -1;
    private FirebaseRemoteConfig remoteConfig;

    void fetchRemoteConfig() {
        // Passing 900 seconds lets Remote Config reuse values fetched less than 15 minutes ago
        // instead of contacting the server; applyRemoteConfig runs on completion whether or not
        // the fetch succeeded.
        remoteConfig.fetch(15 * 60).addOnCompleteListener(task -> applyRemoteConfig(task));
    }

    private void applyRemoteConfig(Task task) {
        if (task.isSuccessful()) {
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            remoteConfig.activateFetched();
        }
        // These reads also run after a failed fetch, and then return the previously activated
        // values or the defaults set in the constructor.
        SessionStore.setAdsEnabled(remoteConfig.getBoolean("feed_enable_ads"));
        // getLong is narrowed to int, so a value outside the int range wraps. A zero or negative
        // stride falls back to 5 rows for the feed and 3 rows for the fun list.
        int adCellStride = (int) remoteConfig.getLong("feed_row_stride_for_ad_cell");
        if (adCellStride <= 0) {
            adCellStride = 5;
        }
        int adCellFunStride = (int) remoteConfig.getLong("fun_row_stride_for_ad_cell");
        if (adCellFunStride <= 0) {
            adCellFunStride = 3;
        }
        SessionStore.setAdsCount(adCellStride);
        SessionStore.setFunAdsCount(adCellFunStride);
        SessionStore.setUploadVideoPolicy(remoteConfig.getString("upload_video_policy"));
        SessionStore.articleDetailAdsEnabled = remoteConfig.getBoolean("article_detail_enable_ads");
        // Narrowed to int like the strides, but stored as read, with no fallback for zero or
        // negative values.
        SessionStore.articleDetailFullscreenAdsFrequency = (int) remoteConfig.getLong("article_detail_fullscreen_ads_frequency");
        SessionStore.articleDetailPageAdEnabled = remoteConfig.getBoolean("article_detail_enable_page_ad");
    }

    AppDataRefresher() {
        videoRewardApi = ApiClient.createService(DailyQuestService.class);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults resource supplies what the getters return until a fetched config has been
        // activated.
        remoteConfig.setDefaults(R.xml.remote_config_default);
        pendingRequests = new HashMap<>();
        referralApi = ApiClient.createService(ReferralApi.class);
    }

    void refreshUserData() {
        Date now = new Date();
        Date lastShareDate = SessionStore.getLastUploadVideoTime();
        // Resets the daily upload counter when TimeUtils reports that now falls on a later day
        // than the last upload.
        if (TimeUtils.isLaterDay(lastShareDate, now)) {
            SessionStore.setCurrentUploadVideoTime(0);
        }

        // Five-minute window: if the last refresh was three minutes ago none of these three loads
        // runs, and at six minutes all three run.
        if ((System.currentTimeMillis() - lastRefreshTime) > (1000l * 60 * 5)) {
            loadSettings();
            loadActionRewards();
            loadReferralLevels();

        }
        // lastRefreshTime moves only in this branch, so while logged out the three loads above run
        // on every call. A logged-in user's profile is reloaded on every call, throttled or not.
        if (SessionStore.isLoggedIn()) {
            if ((System.currentTimeMillis() - lastRefreshTime) > (1000l * 60 * 5)) {
                lastRefreshTime = System.currentTimeMillis();
            }
            updateProfile();
        }
    }

    private void loadReferralLevels() {
        String key = "loadReferralLevels";
        Disposable request = pendingRequests.get(key);
        // Disposing the earlier request drops its pending reply, so a slow older reply is not
        // delivered after the newer request starts.
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // Sent with an empty parameter map; with no observeOn, the handler runs on the io thread.
        request = referralApi.getReferralListLevels(Collections.emptyMap()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AppDataRefresher::handleReferralLevels, AppDataRefresher::logError4);
        pendingRequests.put(key, request);
    }

    private void loadActionRewards() {
        String key = "loadActionRewards";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request = ApiClient.createService(SettingsApi.class).getActionRewards().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AppDataRefresher::handleActionRewards, AppDataRefresher::logError3);
        pendingRequests.put(key, request);
    }

    private void loadSettings() {
        String key = "loadSettings";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request =
                ApiClient.createService(SettingsApi.class).getSettings().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(this::applySettingsResponse, AppDataRefresher::logError);
        pendingRequests.put(key, request);
    }

    /**
     * Called each time the app returns to the foreground; refreshUserData throttles the loads.
     */
    void refreshOnForeground() {
        refreshUserData();
    }

    /**
     * Refreshes the article and store categories (after a login).
     */
    void updateArticleAndStoreCategories() {
        updateArticleCategories();
        updateStoreCategories();
    }

    /**
     * Submits a pending video reward claim.
     */
    void triggerJobs() {
        submitVideoReward();
    }

    void uploadPendingData() {
        // Not tracked in pendingRequests, so repeated calls can overlap. The result is discarded
        // and only errors are printed.
        new GameRepository().markAllGamesFailed().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AppDataRefresher::ignoreResult, t -> t.printStackTrace());
    }

    void updateBadgeStatus() {
        String key = "updateBadgeStatus";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // Sends the last received quest and blog markers stored in SessionStore along with the
        // request.
        request = ApiClient.createService(SettingsApi.class)
                .fetchData(SessionStore.getLastReceivedQuest(), SessionStore.getLastReceivedBlog())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AppDataRefresher::handleBadgeStatus, AppDataRefresher::logError2);
        pendingRequests.put(key, request);
    }

    void updateUploadVideoCategories() {
        String key = "updateUploadVideoCategories";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // Only the reply status is logged here; failures print their stack trace.
        request = new CategoryRepository().fetchCategories(CategoryType.UPLOAD_VIDEO.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> logStatus4(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void updateUserCurrentView() {
        String key = "updateUserCurrentView";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // The handler turns today's view count into the countdown to the next video reward ad.
        request = ApiClient.createService(SettingsApi.class).getTodayViews()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(AppDataRefresher::handleVideoViewCount,
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void setRewardLevel(int rewardLevel) {
        // Keeps the value in this instance and publishes it as the badge count; updateUnreadCount
        // is the caller that passes the notification unread count.
        this.rewardLevel = rewardLevel;
        SessionStore.setBadgeCount(rewardLevel);
    }

    void updateArticleCategories() {
        String key = "updateArticleCategories";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // Same pattern as the upload video load, for the ARTICLE category type.
        request = new CategoryRepository().fetchCategories(CategoryType.ARTICLE.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> logStatus3(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void updateVideoCategories() {
        String key = "updateVideoCategories";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // Same pattern for the VIDEO category type; its status is logged through the logStatus2
        // overload for list replies.
        request = new CategoryRepository().fetchCategories(CategoryType.VIDEO.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> logStatus2(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void updateStoreCategories() {
        String key = "updateStoreCategories";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // PRODUCT is the category type used for the store list.
        request = new CategoryRepository().fetchCategories(CategoryType.PRODUCT.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> logStatus(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void syncHistory() {
        // Untracked like uploadPendingData; the result is dropped on the main thread and only
        // errors are printed.
        new UploadVideoStore().sync()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AppDataRefresher::ignoreResult, t -> t.printStackTrace());
    }

    void syncBookmarks() {
        // Same as syncHistory, but for the photo upload store.
        new UploadPhotoStore().sync()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AppDataRefresher::ignoreResult, t -> t.printStackTrace());
    }


    public void updateProfile() {
        String key = "updateProfile";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // Observed on the main thread, so handleUserProfile's store writes and broadcast happen
        // there.
        request = ApiClient.createService(UserApi.class).getUser()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleUserProfile(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void refreshIfLoggedIn() {
        if (SessionStore.isLoggedIn()) {
            // Both steps run only with a session; a logged-out call does nothing.
            MApplication.getInstance().registerFcmToken();
            refreshNotificationCount();
        }
    }

    void refreshNotificationCount() {
        String key = "refreshNotificationCount";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }

        // No query parameters; only the unread count from the reply is used.
        request = ApiClient.createService(NotificationApi.class).getNotifications(new java.util.HashMap<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> updateUnreadCount(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void logUserInfo() {
        String key = "logUserInfo";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // Refreshes the session; only the reply status is logged, on the main thread.
        request = new SessionService().refreshSession()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> logStatus2(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void updateFeedbacks() {
        String key = "updateFeedbacks";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // Handled on the io thread; handleFeedbacks stores the list only on an ok reply.
        request = ApiClient.createService(FeedbackApi.class).getFeedbacks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AppDataRefresher::handleFeedbacks,
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);

    }

    void submitFeedback(int feedbackId, String answer) {
        String key = "submitFeedback";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // All submissions share one name, so a second answer sent before the first completes
        // disposes the first submission.
        request = new FeedbackService().submitFeedback(feedbackId, new SubmitFeedbackParam(answer))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> logStatus(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void submitVideoReward() {
        String key = "submitVideoReward";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // The stored claim id is parsed on the calling thread. With no pending claim (an empty id)
        // there is nothing to submit.
        if (TextUtils.isEmpty(SessionStore.getClaimVideoRewardId())) return;
        // A non-numeric stored id makes Long.parseLong throw NumberFormatException here. Although
        // observeOn is written before subscribeOn, the request still runs on io and the reply
        // reaches handleProfileUpdate on the main thread.
        request = new AdService().getAdReward(Long.parseLong(SessionStore.getClaimVideoRewardId()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> handleProfileUpdate(result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }


    public void saveProfile(UpdateProfileParam param) {
        // This name differs from updateProfile's, so saving the profile and reloading it do not
        // cancel each other.
        String key = "updateProfileWithParam";
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request = new ProfileService().updateProfile(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AppDataRefresher::ignoreResult, t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    void loadVideoReward(final String placement) {
        // Including the placement in the name lets requests for different placements run side by
        // side while repeats of one placement replace each other.
        String key = "loadVideoReward" + placement;
        Disposable request = pendingRequests.get(key);
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // Same scheduler order as submitVideoReward: the request runs on io and the reply is
        // handled on the main thread.
        request = videoRewardApi.getRewardVideos(placement)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> handleVideoRewardLoaded(placement, result),
                        t -> t.printStackTrace());
        pendingRequests.put(key, request);
    }

    private void applySettings(List<Setting> settings) {
        // A null list is ignored. Entries with an empty value are skipped, so the stored value for
        // that key stays unchanged.
        if (settings == null) return;
        for (Setting setting : settings) {
            if (TextUtils.isEmpty(setting.getValue())) continue;
            // Keys compare case-insensitively and unknown keys are ignored. A numeric value that
            // fails to parse throws out of the loop, so later settings in the same list are not
            // applied.
            if ("read_article_point".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setReadArticlePoint(Integer.parseInt(setting.getValue()));
            } else if ("referral_point".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setReferralPoint(Integer.parseInt(setting.getValue()));
            } else if ("register_point".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setRegisterPoint(Integer.parseInt(setting.getValue()));
            } else if ("upload_video_limit".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setUploadVideoLimit(Integer.parseInt(setting.getValue()));
            } else if ("daily_share_point".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setDailySharePoint(Integer.parseInt(setting.getValue()));
            } else if ("daily_share_limit".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setDailyShareLimit(Integer.parseInt(setting.getValue()));
            } else if ("referral_pass_condition".equalsIgnoreCase(setting.getKey())) {
                // Parsed as a float, unlike the integer point and limit settings around it.
                SettingsStore.setReferralPassCondition(Float.parseFloat(setting.getValue()));
            } else if ("coin_to_point".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setCoinToPoint(Integer.parseInt(setting.getValue()));
            } else if ("app.android.full_screen_ad.enabled".equalsIgnoreCase(setting.getKey())) {
                // Boolean.parseBoolean never throws: any value other than true, in any letter
                // case, reads as false.
                SettingsStore.setFullScreenAdEnabled(Boolean.parseBoolean(setting.getValue()));
            } else if ("app.android.full_screen_ad.duration_sec".equalsIgnoreCase(setting.getKey())) {
                SettingsStore.setFullScreenAdDurationSec(Integer.parseInt(setting.getValue()));
            } else if ("app.video_reward_bonus.disappear_sec".equalsIgnoreCase(setting
                    .getKey())) {
                SettingsStore.setVideoRewardBonusDisappear(Integer.parseInt(setting.getValue()));
            } else if ("app.video_reward_bonus.probability".equalsIgnoreCase(setting
                    .getKey())) {
                SettingsStore.setVideoRewardBonusProbability(Integer.parseInt(setting.getValue()));
            }
        }

    }

    private static void handleProfileUpdate(BaseResponse response) throws Exception {
        // The claim id is cleared only on an ok reply, so a failed claim stays stored and the next
        // triggerJobs submits it again.
        if (response.isOk()) {
            Intent profileBroadcast = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance())
                    .sendBroadcast(profileBroadcast);
            SessionStore.setClaimVideoRewardId("");
        }
        // The status is logged for every reply, ok or not.
        Log.i(TAG, response.getStatus());
    }

    private static void handleFeedbacks(final ListResponse<Feedback> response) throws Exception {
        if (response.isOk()) {
            SessionStore.setFeedbacks(response.getData());
        }
        Log.i(TAG, response.getStatus());
    }

    private static void handleVideoRewardLoaded(final String placement, BaseResponse<List<VideoRewardModel>>
            response) throws
            Exception {
        if (response.isOk()) {
            List<VideoRewardModel> rewards = response.getData();
            // Replies for placements other than ARTICLE_DETAIL and MAIN are fetched but dropped.
            if (placement.equals(VideoRewardType.ARTICLE_DETAIL.getPlacement())) {
                MApplication.getInstance().setSecondaryAdEntries(rewards);
            } else if (placement.equals(VideoRewardType.MAIN.getPlacement())) {
                MApplication.getInstance().setPrimaryAdEntries(rewards);
            }
        }
        Log.i(TAG, response.getStatus());
    }

    private static void handleUserProfile(BaseResponse<User> response) throws Exception {
        if (response.isOk()) {
            // The share count is copied only when statistics are present. The user is stored
            // before the broadcast so receivers read the new profile.
            if (response.getData().getStatistics() != null) {
                SessionStore.setCurrentShareArticleCount(response.getData().getStatistics()
                        .getShareCount());
            }
            SessionStore.setUser(response.getData());
            Intent profileBroadcast = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance())
                    .sendBroadcast(profileBroadcast);
        }
        Log.i(TAG, response.getStatus());
    }

    private static void handleVideoViewCount(BaseResponse<UserView> response) throws Exception {
        if (response.isOk()) {
            int currentUploadVideoCount = response.getData().getVideoView();
            // The resource must be non-zero or the modulo throws. Example with the resource at 5:
            // 10 views gives 0, 7 views gives 5 - 2 = 3, and 0 views gives 5, since the zero
            // branch needs a positive count.
            int totalTimeToShowAd = MApplication.getInstance().getResources()
                    .getInteger(R.integer.show_video_reward_ad_time);
            // Views left before the next video reward ad
            if (currentUploadVideoCount > 0 && currentUploadVideoCount % totalTimeToShowAd == 0) {
                SessionStore.setRemainViewVideoCountdown(0);
            } else {
                SessionStore.setRemainViewVideoCountdown(totalTimeToShowAd - currentUploadVideoCount
                        % totalTimeToShowAd);
            }
        }
        Log.i(TAG, response.getStatus());
    }

    private void updateUnreadCount(BaseResponse<NotificationData> response) throws Exception {
        // The reply status is not checked; null data leaves the badge count as it was.
        if (response.getData() != null) {
            setRewardLevel(response.getData().getUnreadCount());
        }
    }

    private void applySettingsResponse(ListResponse<Setting> response) throws Exception {
        // A reply that is not ok leaves the stored settings unchanged.
        if (response.isOk()) {
            applySettings(response.getData());
        }
    }

    private static void handleBadgeStatus(BaseResponse<BadgeStatus> response) throws Exception {
        if (response.isOk()) {
            // The badge status is stored before the broadcast so receivers read the new value.
            SessionStore.setBadgeStatus(response.getData());
            Intent badgeBroadcast = new Intent("BADGE_STATUS_CHANGED");
            LocalBroadcastManager.getInstance(MApplication.getInstance())
                    .sendBroadcast(badgeBroadcast);
        }
    }

    private static void handleActionRewards(ListResponse<ActionReward> response) throws Exception {
        if (response.isOk()) {
            // Replaces the stored action rewards only on an ok reply.
            SettingsStore.setActionRewards(response.getData());
        }
    }

    private static void handleReferralLevels(final BaseResponse<ReferralListLevels> response) throws Exception {
        if (response.isOk()) {
            // Replaces the stored referral levels only on an ok reply.
            SettingsStore.setReferralLevels(response.getData());
        }
    }

    /**
     * Error handler for the settings load: prints the trace and reports it to Crashlytics.
     */
    private static void logError(Throwable t) throws Exception {
        t.printStackTrace();
        Crashlytics.logException(t);
    }

    /**
     * Same handling, used for the badge status load.
     */
    private static void logError2(Throwable t) throws Exception {
        t.printStackTrace();
        Crashlytics.logException(t);
    }

    /**
     * Same handling, used for the action reward load.
     */
    private static void logError3(Throwable t) throws Exception {
        t.printStackTrace();
        Crashlytics.logException(t);
    }

    /**
     * Same handling, used for the referral level load.
     */
    private static void logError4(Throwable t) throws Exception {
        t.printStackTrace();
        Crashlytics.logException(t);
    }

    /**
     * Overloaded on BaseResponse and ListResponse; the reply type at each call site picks which
     * one runs.
     */
    private static void logStatus(BaseResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    private static void logStatus(ListResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    /**
     * logStatus2 and the methods after it are the same status logging, split by reply type.
     */
    private static void logStatus2(ListResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    private static void logStatus2(BaseResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    private static void logStatus3(ListResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    private static void logStatus4(ListResponse baseResponse) throws Exception {
        Log.i(TAG, baseResponse.getStatus());
    }

    /**
     * The Object varargs signature lets it stand in as a method reference for any single-value
     * consumer; the value is dropped.
     */
    private static void ignoreResult(Object... values) {
    }
}
