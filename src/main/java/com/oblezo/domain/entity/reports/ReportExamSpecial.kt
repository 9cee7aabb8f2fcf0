/*
 * Gson payload holding an exam attempt id and an answer list, each defaulting to null.
 */
package com.oblezo.domain.entity.reports

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportExamSpecial(
    @SerializedName("attempt_id")
    val attemptId: String? = null,

    @SerializedName("answers")
    val answers: List<ReportExamAnswer>? = null
) {

    /**
     * expired defaults to true when a is empty at construction, and later additions to a do not
     * change it.
     */
    data class ReportExamAnswer(
        @Expose
        @SerializedName("q")
        val q: String,

        @Expose
        @SerializedName("a")
        val a: MutableList<String> = mutableListOf(),

        @Expose
        @SerializedName("expired")
        val expired: Boolean = a.isEmpty()
    )
}
