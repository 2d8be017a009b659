/*
 * Lists point reward kinds, each with @SerializedName for Gson and an identical string in value.
 * fromValue matches against value, while toString reads the annotation by reflection, so the two
 * strings must stay equal.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum RewardedPointType {
    @SerializedName("video")
    VIDEO("video"),
    @SerializedName("seeding")
    SEEDING("seeding"),
    @SerializedName("referral")
    REFERRAL("referral"),
    @SerializedName("bonus")
    BONUS("bonus"),
    @SerializedName("article")
    ARTICLE("article");

    private String value;

    RewardedPointType(String value) {
        this.value = value;
    }

    public static RewardedPointType fromValue(String value) {
        for (RewardedPointType type : RewardedPointType.values()) {
            if (type.value.equals(value))
                return type;
        }
        // Any string with no match, including null, gives null; "Video" returns null because
        // equals is case-sensitive.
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
