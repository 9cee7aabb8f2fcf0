/*
 * Maps lists of cards or training items to their guid lists, keeping input order and duplicates,
 * so empty input gives an empty list.
 */
package app.ids

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.TrainingItem

object IdExtractor {

    fun cardIds(cards: List<BasicCard>): List<String> =
            cards.map { it.guid }

    fun trainingIds(trainings: List<TrainingItem>): List<String> =
            trainings.map { it.guid }

}
