/*
 * Sends a named action to EventService.getLuckyNumber, signing a one-entry map of that action
 * together with the current time in milliseconds.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.EventService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LuckyCodeService {

    private EventService luckyCodeApi;

    public LuckyCodeService() {
        luckyCodeApi = ApiClient.createService(EventService.class);
    }

    public Observable<BaseResponse<LuckyCode>> sendAction(String action) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // The same action string is signed and sent; a null action would be put into the map as a
        // null value.
        map.put("action", action);
        String sig = SecurityUtils.buildSignature(map, time);
        return luckyCodeApi.getLuckyNumber(action, time, sig);
    }
}
