package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * Nothing here checks that answer timestamps fall between gameStart and gameEnd, or that question
 * ids are unique.
 */
data class RequestDuelResult(
    @FieldName("game_id")
    val gameId: String,
    @FieldName("game_start")
    val gameStart: Long,
    @FieldName("game_end")
    val gameEnd: Long,
    @FieldName("questions")
    val questions: List<Question>
) {
    data class Question(
        @FieldName("id")
        val id: String,
        @FieldName("answer")
        val answer: Answer
    )

    data class Answer(
        @FieldName("id")
        val id: String,
        @FieldName("timestamp")
        val timestamp: Long
    )
}
