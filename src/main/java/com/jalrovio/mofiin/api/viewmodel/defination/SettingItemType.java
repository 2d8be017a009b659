/*
 * Setting item kinds with no SerializedName, so Gson would use the constant names.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

public enum SettingItemType {
    NORMAL,
    PROFILE,
    WALLET,
    INVITE,
    HOT
}
