/*
 * One question of a loto parsed from JSON, holding its choices as Option objects along with answer
 * counts and layout values.
 */
package com.jalrovio.mofiin.api.viewmodel.loto

import com.google.gson.annotations.SerializedName
import com.jalrovio.mofiin.api.viewmodel.BaseModel

/**
 * Every field here is a val, so a Question stays fixed once parsed; only its options' isSelected
 * flags can change.
 */
data class Question(
    @SerializedName("content")
    val content: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("layout_number_of_columns")
    val layoutNumberOfColumns: Int,
    @SerializedName("max_answer")
    val maxAnswer: Int,
    @SerializedName("min_answer")
    val minAnswer: Int,
    @SerializedName("no")
    val no: Int,
    @SerializedName("notice")
    val notice: String,
    @SerializedName("option_shape")
    val optionShape: String,
    @SerializedName("question_options")
    val questionOptions: List<Option>,

    @SerializedName("state")
    val state: String,
    @SerializedName("source_result")
    val sourceResult: String
) : BaseModel()
