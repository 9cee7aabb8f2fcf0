/*
 * Wraps an answer-check reply: an optional data payload plus an untyped meta list.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseExamAnswersCheck(
    @SerializedName("data")
    val data: AnswersData? = null,
    @SerializedName("meta")
    val meta: List<Any>? = null
)
