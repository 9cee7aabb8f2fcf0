/*
 * Event data naming a chosen test answer and an integer variant.
 */
package app.exam

import com.oblezo.domain.entity.cards.common.TestAnswer

data class ExamAnswerSelectedEvent(
    val answer: TestAnswer,
    val variant: Int
)
