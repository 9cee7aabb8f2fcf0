/*
 * Gson request body for a completed duel, holding its id, start and end times, and the questions
 * answered in it.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestDuelResult(
    @SerializedName("game_id")
    val gameId: String,
    @SerializedName("game_start")
    val gameStart: Long,
    @SerializedName("game_end")
    val gameEnd: Long,
    @SerializedName("questions")
    val questions: List<Question>
) {
    /**
     * Each question holds exactly one non-null answer, so a question with no answer cannot be
     * expressed here.
     */
    data class Question(
        @SerializedName("id")
        val id: String,
        @SerializedName("answer")
        val answer: Answer
    )

    data class Answer(
        @SerializedName("id")
        val id: String,
        @SerializedName("timestamp")
        val timestamp: Long
    )
}
