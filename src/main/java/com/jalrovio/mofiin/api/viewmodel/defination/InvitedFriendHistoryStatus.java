/*
 * State of an invited-friend history entry, mapped by Gson to approved or pending.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * toString gives the JSON value, which is also the name of its localized string.
 */
public enum InvitedFriendHistoryStatus {
    @SerializedName("approved")
    APPROVED,
    @SerializedName("pending")
    PENDING;

    @Override
    public String toString() {
        // Looks up the SerializedName on the enum field named after this constant, so PENDING
        // gives pending.
        try {
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
