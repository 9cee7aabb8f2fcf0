package app.training2

import app.convert.ValueConverter
import app.training.data.TrainingJoinCardObject
import com.oblezo.domain.entity.training.TrainingItem

/**
 * The training's links to its cards (training_card_join), one per card guid in the training's
 * order; the reverse conversion is not supported. TrainingRepositoryImpl stores them with the
 * training.
 */
class TrainingJoinCardConverter : ValueConverter<TrainingItem, MutableList<TrainingJoinCardObject>>() {

    override fun convert(input: TrainingItem): MutableList<TrainingJoinCardObject> =
        input.cards.mapIndexed { index, cardId -> TrainingJoinCardObject(input.guid, cardId, index) }.toMutableList()

    override fun reverseConvert(output: MutableList<TrainingJoinCardObject>): TrainingItem {
        throw UnsupportedOperationException()
    }
}
