/*
 * Lists notification actions that Gson maps from JSON strings through @SerializedName. toString
 * reads that annotation back by reflection, and fromSerializedName compares each constant's
 * toString with the given string. Both directions therefore use the same JSON names.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum NotificationAction {
    @SerializedName("job_result_rejected")
    JOB_RESULT_REJECTED,
    @SerializedName("job_result_approved")
    JOB_RESULT_APPROVED,
    @SerializedName("order_rejected")
    ORDER_REJECTED,
    @SerializedName("order_approved")
    ORDER_APPROVED,
    @SerializedName("point_bonus")
    POINT_BONUS,
    @SerializedName("point_referral")
    POINT_REFERRAL,
    @SerializedName("custom_message")
    CUSTOM_MESSAGE,
    /**
     * From here on, constant names differ from their JSON names; HOT_NEWS is "hot_article", so
     * lookups must pass the JSON string.
     */
    @SerializedName("hot_article")
    HOT_NEWS,
    @SerializedName("new_quest")
    NEW_QUEST,
    @SerializedName("video_approved")
    VIDEO_APPROVED,
    @SerializedName("contest_result_approved")
    CONTEST_VIDEO_APPROVED,
    @SerializedName("new_lucky_number")
    EVENT_LUCKY_NUMBER,
    @SerializedName("contest_result_rejected")
    CONTEST_VIDEO_REJECT;

    public static NotificationAction fromSerializedName(String serializedName) {
        for (NotificationAction value : NotificationAction.values()) {
            if (value.toString().equals(serializedName))
                return value;
        }
        // Unknown input returns null, and so does null input, since equals(null) is false; callers
        // must check the result.
        return null;
    }

    @Override
    public String toString() {
        try {
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
