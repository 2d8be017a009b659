/*
 * Action a daily quest asks for; Gson maps each constant to the lowercase JSON value on its
 * annotation.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum DailyQuestAction {
    @SerializedName("view_ads")
    VIEW_ADS,
    @SerializedName("article")
    ARTICLE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("referral")
    REFERRAL
}
