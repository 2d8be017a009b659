/*
 * Sends ad reward requests through DailyQuestService, stamping each with the current time in
 * milliseconds and a signature built from a parameter map and that same time, so the signed time
 * and the sent time match.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.DailyQuestService;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AdService {

    private DailyQuestService adApi;

    public AdService() {
        adApi = ApiClient.createService(DailyQuestService.class);
    }

    /**
     * The id is both put in the signed map and passed to claimDailyQuest.
     */
    public Observable<BaseResponse<BaseModel>> claimAdReward(int id) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        String sig = SecurityUtils.buildSignature(map, time);
        return adApi.claimDailyQuest(id, time, sig);
    }

    public Observable<BaseResponse<VideoRewardModel>> getAdReward(long id) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // The map stays empty, so the signature is built from the timestamp alone.
        String sig = SecurityUtils.buildSignature(map, time);
        return adApi.watchRewardVideo(id, time, sig);
    }
}
