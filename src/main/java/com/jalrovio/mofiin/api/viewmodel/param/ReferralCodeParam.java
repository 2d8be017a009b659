/*
 * Built with the code, which Gson writes under referral_code; there is no setter, so the code is
 * fixed at construction.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of POST /referrals/apply_code.
 */
public class ReferralCodeParam extends BaseModel {
    @SerializedName("referral_code")
    private String referralCode;

    public ReferralCodeParam(String referralCode) {
        this.referralCode = referralCode;
    }
}
