/*
 * Flattens a domain lesson entity into its storage record and maps the item's subtype to the
 * stored type tag: card items become LESSON_CARD and training items become LESSON_TRAINING. The
 * embedded card or training, stage, trajectory and timestamp are not written, and reverseConvert
 * throws.
 */
package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryLessonEntityObject
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem

class LessonEntityInfoConverter : ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>() {
    override fun convert(input: TrajectoryLessonEntityItem): TrajectoryLessonEntityObject {
        return TrajectoryLessonEntityObject(
            guid = input.id,
            lessonId = input.lessonId,
            type = when (input) {
                is TrajectoryLessonCardItem -> TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_CARD
                is TrajectoryLessonTrainingItem -> TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_TRAINING
            },
            entityId = input.entityId,
            position = input.position)
    }

    override fun reverseConvert(output: TrajectoryLessonEntityObject): TrajectoryLessonEntityItem {
        throw UnsupportedOperationException()
    }
}
