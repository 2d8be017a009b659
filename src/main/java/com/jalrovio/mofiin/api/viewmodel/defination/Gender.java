/*
 * Profile gender, sent in UpdateProfileParam and mapped by Gson to lowercase JSON values.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("male")
    MALE,
    @SerializedName("female")
    FEMALE,
    @SerializedName("other")
    OTHER
}
