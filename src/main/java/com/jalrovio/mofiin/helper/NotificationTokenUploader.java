/*
 * Sends a push notification token, together with the device's agent, OS version and id, to the
 * server through NotificationService, and records in SessionStore whether registration succeeded.
 * refreshToken is the entry point. uploadToken starts the request on the io scheduler, and its
 * callbacks run on the main thread.
 */
package com.jalrovio.mofiin.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.jalrovio.mofiin.api.request.NotificationService;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.NotificationTokenParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.DeviceUtils;

public class NotificationTokenUploader {

    private static void onTokenUploaded(BaseResponse result) throws Exception {
        // The flag follows the server's ok status, so a reply that arrives but is not ok also
        // stores false.
        SessionStore.setRegisteredToken(result.isOk());
    }

    private static void onTokenUploadFailed(Throwable throwable) throws Exception {
        SessionStore.setRegisteredToken(false);
    }

    @SuppressLint("CheckResult")
    private void uploadToken(String token) {
        NotificationTokenParam param = new NotificationTokenParam();
        param.setToken(token);

        // Store more info about device
        param.setAgent(DeviceUtils.getAgent());
        param.setOsVersion(DeviceUtils.getOsVersion());
        param.setDeviceId(DeviceUtils.getDeviceId());

        // The returned Disposable is dropped, so nothing here can cancel the request once it
        // starts.
        new NotificationService()
                .registerNotificationToken(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse<BaseModel>>) result -> onTokenUploaded(result),
                        (io.reactivex.functions.Consumer<Throwable>) throwable -> onTokenUploadFailed(throwable));
    }

    public void refreshToken(String newToken) {
        try {
            // An empty token is not uploaded
            if (!newToken.equals("")) {
                uploadToken(newToken);
            }
        } catch (Exception ex) {
            Log.d("Notification", "Failed to complete token refresh", ex);
        }
    }
}
