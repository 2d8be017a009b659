/*
 * Delivery method of a product, mapped by Gson to online or offline.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum DeliveryMethod {
    @SerializedName("online")
    ONLINE,
    @SerializedName("offline")
    OFFLINE
}
