/*
 * Turns a content item's tag strings into hash tag objects keyed by the item id, passing each
 * tag's list index; for example, tags [a, b] give indices 0 and 1. reverseConvert throws.
 */
package trajectory

import app.convert.ValueConverter
import app.hashtag.TrajectoryHashTagObject
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

/**
 * Converter of request object: TrajectoryContentItem to incoming DataBase object
 */
class TrajectoryTagConverter : ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>() {
    override fun convert(input: TrajectoryContentItem) = input.tags.mapIndexed { i, s -> TrajectoryHashTagObject(input.id, s, i) }

    override fun reverseConvert(output: List<TrajectoryHashTagObject>): TrajectoryContentItem {
        throw UnsupportedOperationException()
    }
}
