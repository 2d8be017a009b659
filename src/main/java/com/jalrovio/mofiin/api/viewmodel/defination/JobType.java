/*
 * Kind of job, mapped by Gson to banner, article, video or seeding in JSON.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum JobType {
    @SerializedName("banner")
    BANNER,
    @SerializedName("article")
    ARTICLE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("seeding")
    SEEDING
}
