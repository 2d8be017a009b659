/*
 * Registers a push notification token by signing the map JsonHelper.toMap gives for the
 * NotificationTokenParam with the current time in milliseconds and passing param, time and
 * signature to registerPushNotification.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.NotificationApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.NotificationTokenParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class NotificationService {

    private NotificationApi notificationApi;

    public NotificationService() {
        notificationApi = ApiClient.createService(NotificationApi.class);
    }

    public Observable<BaseResponse<BaseModel>> registerNotificationToken(NotificationTokenParam tokenParam) {
        // Time is read once and used both for the signature and the request, so the two always
        // match.
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(tokenParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return notificationApi.registerPushNotification(tokenParam, time, sig);
    }
}
