/*
 * Lists element kinds that Gson reads from JSON, each mapped to a lowercase JSON string by
 * @SerializedName. The constructor stores that same string, so getValue returns it without
 * reflection.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum  ElementType {
    @SerializedName("image")
    IMAGE("image"),
    @SerializedName("text")
    TEXT("text"),
    @SerializedName("title")
    TITLE("title"),

    @SerializedName("video") VIDEO("video"),
    @SerializedName("html") HTML("html"),
    @SerializedName("ad") AD("ad"),
    @SerializedName("small_ad") SMALL_AD("small_ad");
    private String value;

    ElementType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
