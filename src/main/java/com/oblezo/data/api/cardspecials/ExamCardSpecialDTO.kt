/*
 * Exam card settings: question blocks, attempt count, timer, correct-answer limits and a flag
 * banning answer display, as a CardSpecial.
 */
package com.oblezo.data.api.cardspecials

import com.oblezo.data.api.deserialize.DeserializerExamSpecialDTO
import com.google.gson.annotations.JsonAdapter

/**
 * Gson builds this class through DeserializerExamSpecialDTO instead of filling fields by
 * reflection.
 */
@JsonAdapter(DeserializerExamSpecialDTO::class)
data class ExamCardSpecialDTO(
    val blocks: List<Block>,
    val attempts: Int,
    val timer: TimerSpecial,
    val correctAnswersLimitEnabled: Boolean,
    val correctAnswersCount: Int,
    val questionsLimit: Int,
    val banDisplayAnswers: Boolean
) : CardSpecial {
    companion object {
        const val UNKNOWN_CORRECT_ANSWERS_COUNT = -1
    }
}
