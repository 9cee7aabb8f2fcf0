/*
 * Rebuilds a TrajectoryLessonItem from its stored form plus trajectory, stage and progress
 * context. Each lesson entity is wrapped with that context and passed to the injected entity
 * converter. Card items among the results are then marked as stop lessons when the stage is
 * unfinished and its exam is a stop lesson. Completion combines the stored flag with a comparison
 * of the local progress timestamp against the stored completion time. Only reverseConvert works;
 * convert throws.
 */
package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryLessonDataObjectWithInfo
import app.trajectory.TrajectoryLessonEntityDataObjectWithInfo
import com.oblezo.domain.entity.basic.StopLesson
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import java.util.concurrent.TimeUnit

/**
 * Converter of request object: TrajectoryLessonItem to incoming DataBase object
 */
class TrajectoryLessonConverter(
        private val lessonEntityDataConverter: ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>
) : ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>() {

    override fun convert(input: TrajectoryLessonItem): TrajectoryLessonDataObjectWithInfo {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(output: TrajectoryLessonDataObjectWithInfo): TrajectoryLessonItem {
        val trajectoryLessonDataObject = output.trajectoryLessonDataObject
        val trajectoryLessonObject = trajectoryLessonDataObject.lessonObject.trajectoryLessonObject
        val trajectoryLessonStarted = trajectoryLessonDataObject.lessonObject.hasBeenCompleted

        val stageId = trajectoryLessonObject.stageId
        val trajectoryId = output.trajectoryId
        // The completion report's time is stored in milliseconds and compared in seconds below; a
        // null time gives 0, e.g. 90,000 ms becomes 90 s.
        val lessonDuration = TimeUnit.MILLISECONDS.toSeconds(trajectoryLessonDataObject.lessonObject.completedAt ?: 0)
        val timestamp = output.progressTimestamp
        val lessonEntities = trajectoryLessonDataObject.entities

        // Each entity is paired with the lesson's stage id, trajectory id and progress timestamp,
        // so the entity converter receives that context along with the entity.
        val entitiesConverterInput = lessonEntities.map {
            TrajectoryLessonEntityDataObjectWithInfo(stageId = stageId, trajectoryId = trajectoryId, progressTimestamp = timestamp, trajectoryLessonEntityDataObject = it)
        }

        val entities = lessonEntityDataConverter.reverseList((entitiesConverterInput))

        // A card is blocked only while the stage is not completed and the exam is flagged as a
        // stop lesson. Once the stage is completed, the flag is cleared on every card.
        val blocked = !output.stageCompleted && output.examIsStopLesson

        // This marking runs before the StopLesson scan below, so an entity that is both a card and
        // a StopLesson is scanned with the updated flag.
        entities.asSequence().filter(TrajectoryLessonCardItem::class.java::isInstance)
                .map(TrajectoryLessonCardItem::class.java::cast)
                .forEach { it.isStopLesson = blocked }

        // If any entity is a stop lesson, the stored isCompleted is used as is. Otherwise a
        // started lesson also counts as completed when it has no timestamp. It also counts when
        // its timestamp is below the duration, e.g. 60,000 ms (60 s) against a 90 s duration.
        val stopLesson = entities.asSequence()
                .filter(StopLesson::class.java::isInstance)
                .map(StopLesson::class.java::cast)
                .any(StopLesson::isStopLesson)

        //automatically calculates completed status depending on local progress timestamp (and remote completed flag)
        val completed =
                if (stopLesson) trajectoryLessonObject.isCompleted
                else trajectoryLessonObject.isCompleted || (trajectoryLessonStarted && if (timestamp != null) TimeUnit.MILLISECONDS.toSeconds(timestamp) < lessonDuration else true)

        // isAllowed also becomes true once the current time in epoch milliseconds passes startAt.
        return TrajectoryLessonItem(
                id = trajectoryLessonObject.guid,
                trajectoryId = trajectoryId,
                stageId = stageId,
                name = trajectoryLessonObject.name,
                readingTime = trajectoryLessonObject.readingTime,
                day = trajectoryLessonObject.day,
                //automatically calculates completed status depending on local progress timestamp (and remote completed flag)
                isCompleted = completed,
                isAllowed = trajectoryLessonObject.isAllowed || System.currentTimeMillis() > trajectoryLessonObject.startAt,
                startAt = trajectoryLessonObject.startAt,
                progressTimestamp = timestamp,
                position = trajectoryLessonObject.position,
                entities = entities,
                isStopLesson = stopLesson
        )
    }
}
