/*
 * Review states mapped by Gson to accepted, pending, processing and rejected.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Review state of an uploaded video, contest entry or exchange order. toString gives the JSON
 * value, which is also the name of its localized string.
 */
public enum UploadVideoStatus {
    @SerializedName("accepted")
    ACCEPTED,
    @SerializedName("pending")
    PENDING,
    @SerializedName("processing")
    PROCESSING,
    @SerializedName("rejected")
    REJECTED;

    @Override
    public String toString() {
        try {
            // Resolves the value through the field's SerializedName, so PROCESSING gives
            // processing; changing a JSON value therefore also changes which localized string is
            // looked up.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
