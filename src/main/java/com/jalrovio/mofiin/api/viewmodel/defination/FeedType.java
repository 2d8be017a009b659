/*
 * Lists feed item kinds that Gson maps from JSON strings through @SerializedName. toString reads
 * the annotation back by reflection, so it returns the JSON string instead of the constant name.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum  FeedType {
    @SerializedName("video") VIDEO,
    @SerializedName("small_video") SMALL_VIDEO,
    @SerializedName("game") GAME,
    @SerializedName("article") ARTICLE,
    @SerializedName("small_article") SMALL_ARTICLE,
    TINY_SQUARE_ARTICLE,
    @SerializedName("product") PRODUCT,
    @SerializedName("group") GROUP,
    @SerializedName("photo") PHOTO,
    @SerializedName("contest") CONTEST,
    @SerializedName("title") TITLE,
    @SerializedName("more") MORE,;

    @Override
    public String toString() {
        try {
            SerializedName annotation = getClass().getField(this.name()).getAnnotation(SerializedName.class);
            return annotation != null ? annotation.value() : super.toString();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
