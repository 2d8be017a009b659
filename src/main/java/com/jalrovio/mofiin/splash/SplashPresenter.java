/*
 * Runs the startup network sequence that ends in the splash view's goToMain. start chooses between
 * a full path (settings, then config) and a short path (config only). On the config result, a
 * non-guest session goes straight to main, while a guest first signs in by device id; a successful
 * sign-in saves the session and triggers app-wide refreshes. Failed responses and errors are
 * passed to BasePresenter helpers together with a retry method, and every subscription is added to
 * disposables so it can be cleared with the activity.
 */
package com.jalrovio.mofiin.splash;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.SettingsApi;
import com.jalrovio.mofiin.api.service.TetApi;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.Setting;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashNavigator> {

    /**
     * Saves the Tet only on an ok response, but always switches to the settings request, so a bad
     * config response never blocks settings.
     */
    private static ObservableSource<ListResponse<Setting>> handleConfigResponse(final SettingsApi settingsApi, final BaseResponse response) throws Exception {
        if (response.isOk()) {
            SessionStore.setTet((Tet) response.getData());
        }
        return settingsApi.getSettings();
    }

    /**
     * A failed config request is dropped and the settings request runs instead; the error itself
     * is not used.
     */
    private static ObservableSource<ListResponse<Setting>> handleConfigError(final SettingsApi settingsApi, final Throwable e) throws Exception {
        return settingsApi.getSettings();
    }

    /**
     * On success, settings are stored and loadConfig fetches the Tet a second time to drive
     * navigation. Otherwise loadSettings is handed over as the retry action.
     */
    private void onSettingsLoaded(ListResponse response) throws Exception {
        if (response.isOk()) {
            applySettings((List<Setting>) response.getData());
            loadConfig();
        } else handleResponseWithCallback(response, this::loadSettings);
    }

    /**
     * A null list, empty values and unknown keys are ignored, and keys match case-insensitively. A
     * non-numeric value makes Integer.parseInt throw inside the onNext consumer, which RxJava
     * routes to that subscription's error consumer, onConfigError.
     */
    private void applySettings(final List<Setting> settings) {
        if (settings != null) {
            for (Setting setting : settings) {
                if (!TextUtils.isEmpty(setting.getValue())) {
                    if ("read_article_point".equalsIgnoreCase(setting.getKey())) { //SỐ PHẦN THƯỞNG KHI ĐỌC BÀI
                        SettingsStore.setReadArticlePoint(Integer.parseInt(setting.getValue()));
                    } else if ("referral_point".equalsIgnoreCase(setting.getKey())) { //SỐ PHẦN THƯỞNG KHI MỜI BẠN BÈ
                        SettingsStore.setReferralPoint(Integer.parseInt(setting.getValue()));
                    } else if ("register_point".equalsIgnoreCase(setting.getKey())) { //SỐ PHẦN THƯỞNG KHI ĐĂNG KÝ TÀI KHOẢN
                        SettingsStore.setRegisterPoint(Integer.parseInt(setting.getValue()));
                    } else if ("upload_video_limit".equalsIgnoreCase(setting.getKey())) { //SỐ LƯỢNG VIDEO ĐƯỢC UPLOAD TỐI ĐA
                        SettingsStore.setUploadVideoLimit(Integer.parseInt(setting.getValue()));
                    } else if ("daily_share_point".equalsIgnoreCase(setting.getKey())) { //SỐ PHẦN THƯỞNG CHIA SẺ MỖI NGÀY
                        SettingsStore.setDailySharePoint(Integer.parseInt(setting.getValue()));
                    } else if ("daily_share_limit".equalsIgnoreCase(setting.getKey())) { //SỐ LẦN CHIA SẺ MỖI NGÀY
                        SettingsStore.setDailyShareLimit(Integer.parseInt(setting.getValue()));
                    }
                }
            }
        }
    }

    /**
     * The token and user are saved before the MApplication refresh calls run, and navigation
     * happens only after all of them have been started. A non-ok response passes autoLogin as the
     * retry.
     */
    private void onLoginLoaded(BaseResponse response) throws Exception {
        if (response.isOk()) {
            User user = ((LoginData) response.getData()).getUser();
            String token = ((LoginData) response.getData()).getToken();
            RewardTracker.setUserEmail(user.getEmail());
            RewardTracker.setDeviceId(DeviceUtils.getDeviceId());
            SessionStore.setToken(token);
            SessionStore.setUser(user);
            MApplication.getInstance().registerFcmToken();
            MApplication.getInstance().updateArticleAndStoreCategories();
            MApplication.getInstance().submitVideoReward();
            MApplication.getInstance().updateVideoCategories();
            MApplication.getInstance().updateUserCurrentView();
            MApplication.getInstance().updateUploadVideoCategories();
            MApplication.getInstance().updateFeedbacks();
            MApplication.getInstance().updateBadgeStatus();
            view.goToMain();
        } else handleResponseWithCallback(response, this::autoLogin);
    }

    /**
     * The request runs on the io scheduler and delivers to the main thread. A network error goes
     * to onSettingsError, which navigates or signs in without retrying the config.
     */
    private void loadConfig() {
        Disposable subscription = ApiClient.createService(TetApi.class)
                .getTet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onConfigLoaded(response);
                }, e -> {
                    onSettingsError(e);
                });
        disposables.add(subscription);
    }

    /**
     * A non-ok config response is not retried; autoLogin is passed as the callback instead, even
     * for non-guest sessions.
     */
    private void onConfigLoaded(BaseResponse response) throws Exception {
        if (response.isOk()) {
            SessionStore.setTet((Tet) response.getData());
            // Registered sessions go straight to main; guests must sign in first.
            if (!SessionStore.isGuest()) {
                view.goToMain();
            } else autoLogin();
        } else handleResponseWithCallback(response, this::autoLogin);
    }

    /**
     * Receives errors from the loadSettings chain that survive its onErrorResumeNext, meaning
     * failures of the settings request or exceptions thrown in onSettingsLoaded, and passes
     * loadSettings as the retry.
     */
    private void onConfigError(final Throwable e) throws Exception {
        handleErrorWithCallback(e, this::loadSettings);
    }

    private void autoLogin() {
        // The sign-in depends only on the device id; the other two arguments are fixed.
        AccessTokenParam param = new AccessTokenParam("",
                DeviceUtils.getDeviceId(),
                0);
        Disposable subscription = new ProfileService().signInWithFacebook(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onLoginLoaded(response);
                }, e -> {
                    onLoginError(e);
                });
        disposables.add(subscription);
    }

    /**
     * A sign-in error passes autoLogin as the retry, so a guest reaches main only after a
     * successful sign-in.
     */
    private void onLoginError(final Throwable e) throws Exception {
        handleErrorWithCallback(e, this::autoLogin);
    }

    // Loads the Tet config first (ignoring its failure), then the settings list
    private void loadSettings() {
        SettingsApi settingsApi = ApiClient.createService(SettingsApi.class);
        Disposable subscription = ApiClient.createService(TetApi.class)
                .getTet()
                .flatMap(response -> handleConfigResponse(settingsApi, response))
                .onErrorResumeNext((Throwable e) -> handleConfigError(settingsApi, e))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onSettingsLoaded(response);
                }, e -> {
                    onConfigError(e);
                });
        disposables.add(subscription);
    }

    /**
     * Used as the error path of loadConfig: the failure is not retried, and the flow continues as
     * it would after a successful config.
     */
    private void onSettingsError(final Throwable throwable) throws Exception {
        if (!SessionStore.isGuest()) {
            view.goToMain();
        } else autoLogin();
    }

    /**
     * -1 is taken to mean no settings are stored, so settings are fetched first; any other value
     * skips straight to the config request.
     */
    void start() {
        if (SettingsStore.getRegisterPoint() != -1) loadConfig();
        else loadSettings();
    }
}
