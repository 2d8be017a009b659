/*
 * Sends a parameterless signed request: the signature comes from an empty map and the current time
 * in milliseconds, and both go to SettingsApi.trackArticle.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.SettingsApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SessionService {

    private SettingsApi sessionApi;

    public SessionService() {
        sessionApi = ApiClient.createService(SettingsApi.class);
    }

    public Observable<BaseResponse<BaseModel>> refreshSession() {
        long time = System.currentTimeMillis();
        // With no parameters to sign, the timestamp is the only varying input to the signature.
        Map<String, String> map = new HashMap<>();
        String sig = SecurityUtils.buildSignature(map, time);
        return sessionApi.trackArticle(time, sig);
    }
}
