/*
 * Holds one leaderboard entry read from snake_case JSON keys, pairing a user with coin, referral
 * and count figures.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.google.gson.annotations.SerializedName

data class LeaderBoard(

    @SerializedName("coins")
    var coins : Float = 0F,

    @SerializedName("user")
    var user : User = User(),

    @SerializedName("user_id")
    var userId: Int = 0,

    @SerializedName("ref_count")
    var refCount: Int = 0,

    @SerializedName("count")
    var count: Int = 0

) : BaseModel()
