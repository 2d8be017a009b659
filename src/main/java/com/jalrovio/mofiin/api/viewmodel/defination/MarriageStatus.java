/*
 * Marriage status sent by UpdateProfileParam under marriage_status; Gson maps each constant to its
 * snake_case JSON value.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum MarriageStatus {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("married")
    MARRIED,
    @SerializedName("single")
    SINGLE,
    @SerializedName("in_relationship")
    IN_RELATIONSHIP
}
