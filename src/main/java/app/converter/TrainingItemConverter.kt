/*
 * Flattens a TrainingItem into join records, one per card; reverse conversion throws.
 */
package app.converter

import app.convert.ValueConverter
import app.training.data.TrainingJoinCardObject as TrainingJoinCard
import com.oblezo.domain.entity.training.TrainingItem

class TrainingItemConverter : ValueConverter<TrainingItem, List<TrainingJoinCard>>() {

    override fun convert(input: TrainingItem): List<TrainingJoinCard> {

        // The index keeps card order: cards [a, b] become (guid, a, 0) and (guid, b, 1).
        return input.cards.mapIndexed { index, card -> TrainingJoinCard(input.guid, card, index) }

    }

    override fun reverseConvert(output: List<TrainingJoinCard>): TrainingItem {

        throw UnsupportedOperationException()

    }

}
