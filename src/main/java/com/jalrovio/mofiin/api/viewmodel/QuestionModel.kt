/*
 * Describes one question with its options, result bounds and grid column count. Properties without
 * @SerializedName use their own names as JSON keys.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.google.gson.annotations.SerializedName

data class QuestionModel(
    var id: Int = 0,
    var content: String? = null,
    var notice: String? = null,

    @SerializedName("max_result")
    var maxResult: Int = 5,

    @SerializedName("min_result")
    var minResult: Int = 0,
    var no: Int = 1,

    @SerializedName("question_options")
    var questionOptions: List<QuestionOptionModel> = ArrayList(),

    @SerializedName("layout_number_of_columns")
    var layoutColumns: Int = 5
) : BaseModel()
