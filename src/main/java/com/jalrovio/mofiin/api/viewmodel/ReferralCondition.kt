/*
 * Wraps a single referral condition text read from the JSON key content.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.google.gson.annotations.SerializedName

data class ReferralCondition(
        @SerializedName("content") var content : String
        ) : BaseModel()
