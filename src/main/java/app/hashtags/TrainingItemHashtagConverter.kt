package app.hashtags

import app.convert.ValueConverter
import app.hashtag.TrainingHashTagObject
import com.oblezo.domain.entity.training.TrainingItem

/**
 * Converts a training item into its hashtag objects; the reverse conversion is not supported.
 */
class TrainingItemHashtagConverter : ValueConverter<TrainingItem, List<TrainingHashTagObject>>() {
    /**
     * Each hashtag string maps to one object carrying the item's guid and its position from 0.
     */
    override fun convert(input: TrainingItem): List<TrainingHashTagObject> =
        input.hashtags.mapIndexed { index, s -> TrainingHashTagObject(input.guid, s, index) }

    /**
     * Always throws UnsupportedOperationException; convert forward only.
     */
    override fun reverseConvert(output: List<TrainingHashTagObject>): TrainingItem {
        throw UnsupportedOperationException()
    }
}
