/*
 * Object models a feed item can carry, mapped by Gson to lowercase JSON values.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Model of a feed object; toString gives the "object_model" value that FeedDeserializer matches.
 */
public enum FeedObjectModelType {
    @SerializedName("job")
    JOB,
    @SerializedName("product")
    PRODUCT,
    @SerializedName("contest")
    CONTEST,
    @SerializedName("game")
    GAME,
    @SerializedName("photo")
    PHOTO;

    @Override
    public String toString() {
        try {
            // Reads the SerializedName of the field named after this constant, so PHOTO gives
            // photo; any new constant needs the annotation for this lookup.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
