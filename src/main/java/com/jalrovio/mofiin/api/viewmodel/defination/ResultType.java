/*
 * Form of a quest result, mapped by Gson to link, photo or text.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum ResultType {
    @SerializedName("link")
    LINK,
    @SerializedName("photo")
    PHOTO,
    @SerializedName("text")
    TEXT
}
