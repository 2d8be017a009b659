/*
 * One entry of a loto's myAnswers, parsed from JSON.
 */
package com.jalrovio.mofiin.api.viewmodel.loto

import com.google.gson.annotations.SerializedName
import com.jalrovio.mofiin.api.viewmodel.BaseModel

/**
 * isCompleted has no SerializedName, starts false, and can be set after parsing.
 */
data class MyAnswer(
    @SerializedName("content")
    val content: String,
    @SerializedName("is_correct")
    val isCorrect: Boolean,
    @SerializedName("no")
    val no: Int,
    var isCompleted: Boolean = false
) : BaseModel()
