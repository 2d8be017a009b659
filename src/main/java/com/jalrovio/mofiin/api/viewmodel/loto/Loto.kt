/*
 * Gson parses a loto's JSON into Loto, with its questions, correct answers and the player's
 * answers nested as Question, Option and MyAnswer lists; each key comes from its SerializedName.
 */
package com.jalrovio.mofiin.api.viewmodel.loto

import com.google.gson.annotations.SerializedName
import com.jalrovio.mofiin.api.viewmodel.BaseModel

/**
 * Only state is a var, so it can change after parsing while every other field stays fixed.
 */
data class Loto(
    @SerializedName("bet_coins")
    val betCoins: Double,
    @SerializedName("coins")
    val coins: Double,
    @SerializedName("correct_answers")
    val correctAnswers: List<Option>,
    @SerializedName("description")
    val description: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("join_count")
    val joinCount: Int,
    @SerializedName("lose_count")
    val loseCount: Int,
    @SerializedName("my_answers")
    val myAnswers: List<MyAnswer>,
    @SerializedName("questions")
    val questions: List<Question>,

    @SerializedName("state")
    var state: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("win_count")
    val winCount: Int
) : BaseModel()
