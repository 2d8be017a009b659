/*
 * Submits profile changes through ProfileService and reports back to a LoginCallback view.
 * updateProfile runs the request on the io scheduler, delivers on the main thread and keeps the
 * Disposable in the presenter's disposables. When the response is ok, onProfileUpdated stores the
 * returned user and calls onLoginDone; otherwise it passes the response to handleResponse.
 * Transport errors go to handleError.
 */
package com.jalrovio.mofiin.profile;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.LoginCallback;
import com.jalrovio.mofiin.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the answers of the profile form (POST /me). Loading is shown first and hidden in both the
 * success and error handlers.
 */
public class ProfileUpdatePresenter extends BasePresenter<LoginCallback> {

    private ProfileService profileApi = new ProfileService();

    public void updateProfile(UpdateProfileParam param) {
        view.showLoading();
        // Each call starts its own request; an earlier one still in flight is not cancelled, so
        // two quick submits both reach the server.
        Disposable disposable = profileApi
                .updateProfile(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUpdated, this::onProfileError);
        disposables.add(disposable);
    }

    /**
     * The session user is replaced before the view is told, so the screens that refresh on
     * UPDATE_PROFILE_COMPLETED already read the completed profile.
     */
    private void onProfileUpdated(BaseResponse<User> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            SessionStore.setUser(response.getData());
            view.onLoginDone();
        } else {
            handleResponse(response);
        }
    }

    private void onProfileError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }
}
