package com.jalrovio.mofiin.ad

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can construct it, and missing JSON keys keep these
 * defaults.
 */
data class VideoRewardModel
(@SerializedName("id")            val id:Long              =0,
 @SerializedName("placement_id")  val placementId:String   ="",
 @SerializedName("countdown_sec") var countdownSec:Int		=0,
 @SerializedName("duration_sec")  private val durationSec:Int		=0,
 @SerializedName("reward_coin")   val rewardCoin:Float        =0F,
 @SerializedName("ad_network_source") val adNetworkSource:String="",
 @SerializedName("app_id")        val appId:String         =""
)
