/*
 * Sends login and referral-code requests through ProfileService and applies the replies to the
 * stored session and the LoginView. Each request runs on the io scheduler, reports back on the
 * main thread and is kept in the shared disposables. Replies branch on isOk, and failures go to
 * the inherited handleResponse or handleError. A successful login saves the token and user in
 * SessionStore and sets RewardTracker's identity. It then starts the application-wide refresh
 * calls before choosing the next screen.
 */
package com.jalrovio.mofiin.auth;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.ReferralCodeParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    private ProfileService authApi = new ProfileService();

    protected String authCode;

    /**
     * Sends the token together with this device's id and the caller's loginType;
     * AccountLoginPresenter passes 0. Loading is hidden in the reply handlers, not here.
     */
    protected void loginWithAccessToken(String accessToken, int loginType) {
        disposables.add(authApi
                .signInWithFacebook(
                        new AccessTokenParam(accessToken, DeviceUtils.getDeviceId(), loginType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseResponse<LoginData>>) obj -> {
                    onLoginResponse((BaseResponse<LoginData>) obj);
                }, (Consumer<Throwable>) obj -> {
                    onRequestFailure((Throwable) obj);
                }));
    }

    /**
     * Shows loading before the request; both reply paths hide it again.
     */
    public void redeemReferralCode(String referralCode) {
        ReferralCodeParam referralCodeParam = new ReferralCodeParam(referralCode);
        view.showLoading();
        disposables.add(
                authApi.applyReferralCode(referralCodeParam).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<BaseResponse<UserPoint>>) response -> {
                            onPointsRefreshed(response);
                        }, (Consumer<Throwable>) error -> {
                            onRequestError(error);
                        }));
    }

    /**
     * On success only the points of the already stored user change, and that user is saved back
     * before the prompt opens. On failure the server reply is handled and the login screen is
     * shown.
     */
    private void onPointsRefreshed(BaseResponse<UserPoint> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            User user = SessionStore.getUser();
            user.setAvailablePoints(response.getData().getAvailablePoint());
            SessionStore.setUser(user);
            view.showLoginPrompt(true);
        } else {
            handleResponse(response);
            view.showLoginScreen();
        }
    }

    /**
     * Token and user are stored before any MApplication call runs. triggerAppJobs runs only when a
     * claim-video reward id is pending; the calls after it run on every successful login. A user
     * flagged new gets showLoginScreen, and any other user gets showNewUserState(false, false). On
     * failure loading is already hidden and only handleResponse runs.
     */
    private void onLoginResponse(BaseResponse<LoginData> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            User user = response.getData().getUser();
            String token = response.getData().getToken();
            RewardTracker.setUserEmail(user.getEmail());
            RewardTracker.setDeviceId(DeviceUtils.getDeviceId());
            SessionStore.setToken(token);
            SessionStore.setUser(user);
            if (!TextUtils.isEmpty(SessionStore.getClaimVideoRewardId())) {
                Log.d("MApplication", SessionStore.getClaimVideoRewardId());
                MApplication.getInstance().triggerAppJobs();
            }
            MApplication.getInstance().registerFcmToken();
            MApplication.getInstance().updateArticleAndStoreCategories();
            MApplication.getInstance().submitVideoReward();
            MApplication.getInstance().updateVideoCategories();
            MApplication.getInstance().updateUserCurrentView();
            MApplication.getInstance().updateUploadVideoCategories();
            MApplication.getInstance().updateFeedbacks();
            MApplication.getInstance().updateBadgeStatus();
            if (user.isNew()) {
                view.showLoginScreen();
            } else {
                view.showNewUserState(false, false);
            }
        } else {
            handleResponse(response);
        }
    }

    /**
     * Error path for redeemReferralCode.
     */
    private void onRequestError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }

    /**
     * Error path for loginWithAccessToken, with the same steps as onRequestError.
     */
    private void onRequestFailure(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }
}
