/*
 * Groups profile requests across two API interfaces: UserApi for sign-in and profile updates,
 * ReferralApi for applying a referral code. Each method follows one pattern: read the current time
 * in milliseconds, sign the map JsonHelper.toMap returns for its parameter object together with
 * that time, and pass object, time and signature to the matching API method.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.ReferralApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.ReferralCodeParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class ProfileService {

    private UserApi userApi;
    private ReferralApi referralApi;

    /**
     * Both API objects are obtained once here and reused by every call on this instance.
     */
    public ProfileService() {
        userApi = ApiClient.createService(UserApi.class);
        referralApi = ApiClient.createService(ReferralApi.class);
    }

    /**
     * Returns the LoginData that the /fb_sign_in POST yields.
     */
    public Observable<BaseResponse<LoginData>> signInWithFacebook(AccessTokenParam accessTokenParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(accessTokenParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return userApi.signInWithFacebook(accessTokenParam, time, sig);
    }

    /**
     * Goes through referralApi rather than userApi; the result carries a UserPoint.
     */
    public Observable<BaseResponse<UserPoint>> applyReferralCode(ReferralCodeParam codeParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(codeParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return referralApi.applyReferralCode(codeParam, time, sig);
    }

    public Observable<BaseResponse<User>> updateProfile(UpdateProfileParam profileParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(profileParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return userApi.updateProfile(profileParam, time, sig);
    }
}
