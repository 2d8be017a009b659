/*
 * Describes a link target from JSON: a url with internal and external fallbacks, an app id, an
 * opening mode and two flags. The key names sit in constants that other code can reuse.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.google.gson.annotations.SerializedName

open class UrlModel : BaseModel() {

    companion object {
        const val IS_FULL_SCREEN = "is_full_screen"
        const val IS_REQUIRED_APP_TOKEN = "is_required_app_token"
        const val OPEN_URL_WITH = "open_url_with"
        const val URL = "url"
        const val ANDROID_APP_ID = "android_app_id"
    }

    @SerializedName(URL)
    var url: String? = null
        get() {
            // Falls back to the internal URL, then the external one, and caches the result
            if (field == null) {
                // Once stored, url no longer follows later changes to internalUrl or externalUrl.
                // For example, with internalUrl "a" and externalUrl "b", the first read returns
                // "a".
                field = internalUrl ?: externalUrl
            }
            return field
        }

    @SerializedName(ANDROID_APP_ID)
    var appId: String? = null

    @SerializedName("external_url")
    var externalUrl: String? = null

    @SerializedName("internal_url")
    var internalUrl: String? = null

    @SerializedName(OPEN_URL_WITH)
    var type: String? = null

    @SerializedName(IS_FULL_SCREEN)
    var isFullScreen = false

    @SerializedName(IS_REQUIRED_APP_TOKEN)
    var isRequiredAppToken = false
}
