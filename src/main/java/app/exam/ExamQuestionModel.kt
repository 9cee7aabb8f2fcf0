/*
 * Builds cursor items from an exam card's questions and counts items passing isCorrect2, reusing
 * the ListCursor base for navigation state.
 */
package app.exam

import app.ui.selection.ListCursor
import app.test.ShuffleStrategy
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemResult
import java.util.Random

/**
 * The default strategy returns the answers in a new order from an unseeded Random, so each model
 * orders answers differently unless a fixed strategy is injected.
 */
class ExamQuestionModel(
    private val shuffleStrategy: ShuffleStrategy<TestAnswer> = ShuffleStrategy { src -> src.shuffled(Random()) }) : ListCursor<TestItemQuestion, TestItemResult, TestItemState>() {

    // Non-question items are dropped before indexing, so indices count questions only: items
    // [text, Q, Q] give indices 0 and 1.
    private fun buildQuestionItems(card: ExamCard): List<TestItemState> {
        return card.items
            .filterIsInstance<TestItemQuestion>()
            .mapIndexed { index, question ->
                TestItemState(question, index, shuffleStrategy, card.isBanDisplayAnswers)
            }
    }

    fun countAnswered() = allItems.count { it.isCorrect2() }

    fun loadCard(obj: ExamCard) {
        setItems(buildQuestionItems(obj))
    }
}
