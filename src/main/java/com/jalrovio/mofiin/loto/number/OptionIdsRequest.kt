/*
 * Gson request body sending the selected option ids as question_option_ids.
 */
package com.jalrovio.mofiin.loto.number

import com.google.gson.annotations.SerializedName

class OptionIdsRequest(
    @SerializedName("question_option_ids") private val optionIds: ArrayList<Int>
)
