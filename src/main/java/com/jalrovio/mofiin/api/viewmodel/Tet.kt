/*
 * Holds an enabled flag, an optional end time read as a Date, and a URL, all taken from snake_case
 * JSON keys.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Tet(
        @SerializedName("enabled")
        var enabled: Boolean = false,

        @SerializedName("end_at")
        var endAt: Date? = null,

        @SerializedName("url")
        var url: String = ""
    )
