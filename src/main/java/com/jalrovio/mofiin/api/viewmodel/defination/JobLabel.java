/*
 * Lists job labels that Gson maps to hyphenated or underscored JSON strings. toString returns the
 * annotated string, so HOT_VIDEO gives "hot-video".
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum JobLabel {
    @SerializedName("hot-video")
    HOT_VIDEO,
    @SerializedName("trending-video")
    TRENDING_VIDEO,
    @SerializedName("sponsored")
    SPONSORED,

    @SerializedName("trending")
    TRENDING,

    @SerializedName("hot")
    HOT,
    @SerializedName("not_update")
    NOT_UPDATE;

    @Override
    public String toString() {
        try {
            // This line needs every constant to carry @SerializedName, because getAnnotation
            // returns null for an unannotated field.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
