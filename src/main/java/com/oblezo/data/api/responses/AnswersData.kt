/*
 * Gson model pairing an optional question flag with optional Answers.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class AnswersData(
    @SerializedName("question")
    val question: Boolean? = null,
    @SerializedName("answers")
    val answers: Answers? = null
)
