/*
 * Pairs a TestAnswer with an integer variant.
 */
package app.test

import com.oblezo.domain.entity.cards.common.TestAnswer

data class TestAnswerSelectedEvent(val answer: TestAnswer, val variant: Int)
