/*
 * Origin of a video, mapped by Gson to the lowercase JSON values yeah1news and youtube.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum VideoSource {
    @SerializedName("yeah1news")
    YEAH1NEWS,
    @SerializedName("youtube")
    YOUTUBE
}
