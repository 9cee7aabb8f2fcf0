/*
 * Rebuilds domain stages and their lessons from stored stage records; only the reverse direction
 * works. reverseConvert handles one stage: it decides from the completion report whether all
 * lessons should count as complete, passes that decision with each lesson record to the injected
 * lesson converter, and derives the stage's finished flag. reverseList runs over all stages in
 * order, sets each lesson's state from the previous lesson's completion, and recomputes stage
 * availability and counts. Lesson and stage states are therefore set only when stages go through
 * reverseList.
 */
package trajectory

import app.convert.ValueConverter
import app.media.MediaQualityObject
import app.trajectory.TrajectoryLessonDataObjectWithInfo

import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import java.util.concurrent.TimeUnit

class TrajectoryStageConverter(
    lessonsDataConverter: ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>,
    private val mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>
) : ValueConverter<TrajectoryStageItem, TrajectoryStageDataObject>() {
    private val lessonConverter = lessonsDataConverter

    override fun convert(input: TrajectoryStageItem): TrajectoryStageDataObject {
        throw UnsupportedOperationException()
    }

    /**
     * A stage whose conversion throws any Exception is dropped, so the returned list can be
     * shorter than outputs.
     */
    override fun reverseList(outputs: List<TrajectoryStageDataObject>): List<TrajectoryStageItem> {
        val items = outputs.mapNotNull { dataObject ->
            try {
                reverseConvert(dataObject)
            }catch (e:Exception){ null }
        }
        // Lessons are chained across all stages: a lesson is available only if the previous one is completed
        var allowed = true
        items.asSequence().flatMap { it.lessons }.forEach { lesson ->
            val available = lesson.isAllowed && (lesson.isCompleted || allowed)
            allowed = lesson.isCompleted
            lesson.state = if (available) TrajectoryLessonItem.LessonState.AVAILABLE else TrajectoryLessonItem.LessonState.LOCKED
        }

        items.forEach { stage ->
            stage.isAllowed = stage.lessons.firstOrNull {
                it.state == TrajectoryLessonItem.LessonState.AVAILABLE
            }?.isAllowed ?: false

            stage.state =
                if (stage.isAllowed) TrajectoryStageItem.StageState.AVAILABLE
                else TrajectoryStageItem.StageState.LOCKED

            stage.completedLessons = stage.lessons.count { it.isCompleted }
            // availableLessons counts allowed, unfinished lessons from their flags, not from the
            // computed state.
            stage.availableLessons = stage.lessons.count { !it.isCompleted && it.isAllowed }
        }

        return items
    }

    override fun reverseConvert(output: TrajectoryStageDataObject): TrajectoryStageItem {
        val item = output.trajectoryStageDataObject.trajectoryStageObject
        val trajectoryId = item.trajectoryId
        val progressTimestamp = item.timestamp
        val isDeadlineEnabled = output.trajectoryStageDataObject.hasBeenCompleted
        // The completion report's time; a missing one becomes 0, which makes currentSeconds 0.
        val currentTimeMillis = output.trajectoryStageDataObject.completedAt ?: 0L
        val currentSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis)

        // Example: progressTimestamp 5000 ms and completedAt 7000 ms give 5 < 7, so the result is
        // true; a null progressTimestamp always gives true.
        val shouldCompleteAllLessons = progressTimestamp == null || TimeUnit.MILLISECONDS.toSeconds(progressTimestamp) < currentSeconds

        val stageStopLesson = item.examIsStopLesson
        // In a stage whose exam is a stop lesson, only the record's own isCompleted counts.
        // Otherwise && binds tighter than ||, so the stage completes if the record says so, or if
        // it has been completed and the progress timestamp is older than the completion time.
        val shouldCompleteStage = if (stageStopLesson) {
            item.isCompleted
        }else{
            item.isCompleted || isDeadlineEnabled && shouldCompleteAllLessons
        }

        // Each lesson record carries the stage's trajectory, timestamp, stop-lesson flag and
        // completion decision into the lesson converter.
        val lessonDataObjects = output.lessons.map { lessonData ->
            TrajectoryLessonDataObjectWithInfo(
                trajectoryId,
                progressTimestamp,
                lessonData,
                stageStopLesson,
                shouldCompleteStage)
        }
        val lessons = lessonConverter.reverseList(lessonDataObjects)
        val isStopLesson = lessons.any { it.isStopLesson }
        // With a stop lesson present, finished follows the record alone. Otherwise the
        // shouldCompleteStage condition must hold, and then every lesson must be completed; an
        // empty lesson list counts as all completed.
        val finished = when{
            isStopLesson -> item.isCompleted
            item.isCompleted || isDeadlineEnabled && shouldCompleteAllLessons -> lessons.all { it.isCompleted }
            else -> false
        }

        return TrajectoryStageItem(id=item.guid,
            trajectoryId=trajectoryId,
            name=item.name,
            description=item.description,
            image=mediaConverter.reverseList(output.media),
            estimationDays=item.estimationDays,
            examIsStopLesson=stageStopLesson && isStopLesson,
            lessons=lessons,
            withCertificate=item.withCertificate,
            withDeadline=item.withDeadline,
            deadline=item.deadline,
            isAllowed=lessons.firstOrNull()?.isAllowed == true,
            isCompleted=finished,
            hasBeenCompleted = isDeadlineEnabled,
            completedAt = currentTimeMillis,
            progressTimestamp=progressTimestamp,
            position=item.position)
    }
}
