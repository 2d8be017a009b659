/*
 * One answer choice, used both in a question's options and in a loto's correctAnswers.
 */
package com.jalrovio.mofiin.api.viewmodel.loto

import com.google.gson.annotations.SerializedName
import com.jalrovio.mofiin.api.viewmodel.BaseModel

/**
 * isSelected has no SerializedName and starts false; as a var it can be changed after parsing.
 */
data class Option(
    @SerializedName("id")
    val id: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("no")
    val no: Int,
    @SerializedName("is_correct")
    val isCorrect: Boolean,
    var isSelected: Boolean = false
) : BaseModel()
