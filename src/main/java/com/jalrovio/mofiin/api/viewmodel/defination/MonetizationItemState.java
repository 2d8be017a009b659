/*
 * Item states with no SerializedName, so Gson would use the constant names.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

public enum MonetizationItemState {
    NORMAL,
    NEW,
    NOT_AVAILABLE
}
