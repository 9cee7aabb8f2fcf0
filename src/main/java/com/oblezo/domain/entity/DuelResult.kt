package com.oblezo.domain.entity

import java.io.Serializable

/**
 * The answers one player gave in a duel game: the game, when it started and ended, and per question
 * the chosen answer and when it was given. The duel repositories and converters name it.
 */
data class DuelResult(
    val gameGuid: String,
    val gameStart: Long,
    val gameEnd: Long,
    val questions: List<Question>,
) : Serializable {

    data class Question(
        val questionId: String,
        val answerId: String,
        val answerTimestamp: Long,
    ) : Serializable
}
