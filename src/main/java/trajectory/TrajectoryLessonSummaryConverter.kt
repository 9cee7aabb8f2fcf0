/*
 * Copies a domain lesson's summary fields (name, day, reading time, flags, start time and
 * position) into its storage object, keyed by guid and stage id. Its entities, trajectory id,
 * progress timestamp and state are not stored; reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryLessonObject
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem

class TrajectoryLessonSummaryConverter : ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>(){
    override fun convert(input: TrajectoryLessonItem): TrajectoryLessonObject {
        return TrajectoryLessonObject(guid = input.id,
            stageId = input.stageId,
            name = input.name,
            day = input.day,
            readingTime = input.readingTime,
            isCompleted = input.isCompleted,
            isAllowed = input.isAllowed,
            isStopLesson = input.isStopLesson,
            startAt = input.startAt,
            position = input.position)
    }

    override fun reverseConvert(output: TrajectoryLessonObject): TrajectoryLessonItem {
        throw UnsupportedOperationException()
    }
}
