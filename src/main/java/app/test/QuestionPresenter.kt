/*
 * Turns a TestCard into per-question states and hands them to the ListCursor base through
 * setItems. The base then exposes them as allItems. loadCard replaces the current items.
 * countAnswered counts the loaded states whose isCorrect2 returns true.
 */
package app.test

import app.exam.TestItemState
import app.ui.selection.ListCursor
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemResult
import java.util.Random

class QuestionPresenter(
    private val shuffleStrategy: ShuffleStrategy<TestAnswer> = ShuffleStrategy { src -> src.shuffled(Random()) }
) : ListCursor<TestItemQuestion, TestItemResult, TestItemState>() {

    private fun buildQuestionItems(card: TestCard): List<TestItemState> {
        val selection = card.items.filterIsInstance<TestItemQuestion>()
        // The index counts positions among questions only, not in card.items: for items [question,
        // other, question] the two questions get 0 and 1.
        return selection.mapIndexed { index, item -> TestItemState(item,index,shuffleStrategy,false) }
    }

    fun countAnswered(): Int {
        if (allItems.isEmpty()) return 0
        return allItems.count { it.isCorrect2() }
    }

    fun loadCard(obj: TestCard) {
        setItems(buildQuestionItems(obj))
    }
}
