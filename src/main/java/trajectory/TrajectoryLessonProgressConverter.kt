/*
 * Copies a domain lesson progress item field for field into its storage object, storing the item's
 * id as guid. No value is derived or defaulted here, and reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryLessonProgressObject
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem

class TrajectoryLessonProgressConverter : ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>() {
    override fun convert(input: TrajectoryLessonProgressItem): TrajectoryLessonProgressObject {
        return TrajectoryLessonProgressObject(
            guid = input.id,
            stageId = input.stageId,
            isAllowed = input.isAllowed,
            isCompleted = input.isCompleted,
            startAt = input.startAt
        )
    }

    override fun reverseConvert(output: TrajectoryLessonProgressObject): TrajectoryLessonProgressItem {
        throw UnsupportedOperationException()
    }
}
