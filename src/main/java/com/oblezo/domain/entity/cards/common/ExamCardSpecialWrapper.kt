/*
 * Exam card settings (attempts, timer, question limit, answer-display ban) and test items, which
 * Gson parses through ExamCardSpecialDeserializer.
 */
package com.oblezo.domain.entity.cards.common

import com.oblezo.domain.entity.cards.deserializer.ExamCardSpecialDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(ExamCardSpecialDeserializer::class)
data class ExamCardSpecialWrapper(
    @SerializedName("attempts") val attempts: Int,
    @SerializedName("hasTimer") val hasTimer: Boolean,
    @SerializedName("timerSeconds") val timerSeconds: Long,
    @SerializedName("blocks") val items: List<TestItem>,
    @SerializedName("correct_answers_count") val correctAnswersCount: Int,
    @SerializedName("questions_limit") val questionsLimit: Int,
    @SerializedName("ban_display_answers") val banDisplayAnswers: Boolean,
) {
    companion object {
        /**
         * Marks correctAnswersCount as unknown; being negative, it cannot equal a real count.
         */
        const val UNKNOWN_CORRECT_ANSWERS_COUNT = -1
    }
}
