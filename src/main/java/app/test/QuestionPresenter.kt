package app.test

import app.ui.selection.ListCursor
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemResult
import java.util.Random

/**
 * The default shuffle uses an unseeded Random, so answer order differs per run; pass a fixed
 * strategy for repeatable order.
 */
class QuestionPresenter(
    private val shuffleStrategy: ShuffleStrategy<TestAnswer> = ShuffleStrategy { src -> src.shuffled(Random()) }
) : ListCursor<TestItemQuestion, TestItemResult, QuestionItem>() {

    private fun buildQuestionItems(card: TestCard): List<QuestionItem> {
        // Non-question items are dropped, so each index counts questions only, not positions in
        // card.items.
        val selection = card.items.filterIsInstance<TestItemQuestion>()
        return selection.mapIndexed { index, item -> QuestionItem(item,index,shuffleStrategy) }
    }

    fun countAnswered(): Int {
        if (items.isEmpty()) return 0
        return items.count { it.isAnswered() }
    }

    fun loadCard(obj: TestCard) {
        items = buildQuestionItems(obj)
    }
}
