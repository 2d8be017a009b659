/*
 * Lists URL handling kinds that Gson maps to snake_case JSON strings. toString is not overridden,
 * so it yields the constant name, not the JSON string.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

public enum UrlType {
    @SerializedName("external_app")
    EXTERNAL_APP,
    @SerializedName("external_browser")
    EXTERNAL_BROWSER,
    @SerializedName("internal_browser")
    INTERNAL_BROWSER,
    @SerializedName("internal_app")
    INTERNAL_APP,
    @SerializedName("fb_sharing_app_plugin")
    FB_SHARING_APP
}
