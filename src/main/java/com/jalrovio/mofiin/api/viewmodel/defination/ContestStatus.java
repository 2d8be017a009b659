/*
 * Contest state, mapped by Gson to the lowercase JSON values open and closed.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum ContestStatus {
    @SerializedName("open")
    OPEN,
    @SerializedName("closed")
    CLOSED
}
