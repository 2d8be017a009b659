/*
 * Gson serializes these two credential strings under the snake_case keys api_key and api_secret.
 */
package com.jalrovio.mofiin.api.viewmodel.ads

import com.google.gson.annotations.SerializedName

data class AuthBody(
    @SerializedName("api_key")
    var apiKey: String = "",

    @SerializedName("api_secret")
    var apiSecret: String = ""
)
