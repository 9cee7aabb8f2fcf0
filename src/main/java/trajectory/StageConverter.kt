/*
 * Builds a TrajectoryStageItem from a stage response together with its optional stats, assigned
 * time and trajectory id. Each raw lesson is wrapped with stage-level context and handed to the
 * injected lesson converter, and the stage image goes through the media factory. Missing fields
 * fall back to empty strings, false or 0, and only the forward direction works.
 */
package trajectory

import app.convert.MediaFactory
import app.convert.ValueConverter
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryLessonWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStageWithInfo
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import java.util.concurrent.TimeUnit

/**
 * Converts trajectory stage data and trajectory info to stage object
 */
internal class StageConverter(
    private val mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
    private val lessonConverter: ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>
): ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>() {
    override fun convert(input: ResponseTrajectoryStageWithInfo): TrajectoryStageItem {
        val stageItem = input.responseStage
        // A stage without an id fails here with IllegalArgumentException, before any lesson or
        // media work, since both use this id.
        val id = requireNotNull(stageItem.id) { "field 'id' is null" }
        val stats = input.responseStageStats

        // Stats timestamps arrive in seconds and become milliseconds, so 1_700 gives 1_700_000.
        // The value stays null when the stats or timestampMin are absent.
        val completedAt = stats?.timestampMin?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
        val lessonsStats = stats?.lessons

        // Each lesson gets the stage's completedAt as its timestamp. It takes its own stats from
        // the lessons map by lesson id, which is null when that map or the entry is missing.
        val stageLessonsWithInfo = stageItem.lessons?.map { lesson ->
            ResponseTrajectoryLessonWithInfo(
                stageId = id,
                trajectoryId = input.trajectoryId,
                timestamp = completedAt,
                lessonItem = lesson,
                lessonStatsItem = lessonsStats?.get(lesson.id)
            )
        }
        // Converting lessons of the stage
        val lessons: List<TrajectoryLessonItem> =
            stageLessonsWithInfo?.let { lessonConverter.convertList(it) } ?: listOf()
        // Converting stage image
        val media: List<MediaQuality> = stageItem.image?.let {
            // The stage id is passed as the owner id with owner type TRAJECTORY_STAGE, and a
            // missing image yields an empty list without calling the factory.
            mediaQualityConverter.create(id, null, null, MediaQuality.OwnerType.TRAJECTORY_STAGE, it)
        } ?: emptyList()

        val estimationDays = stageItem.estimationDays ?: 0
        // With 3 estimation days and an assignedAt of 1_000, the deadline is 1_000 + 259_200_000.
        // A missing estimation gives a deadline equal to assignedAt.
        val deadline = input.assignedAt + TimeUnit.DAYS.toMillis(estimationDays.toLong())

        // completedAt falls back to 0L, while progressTimestamp keeps the possibly null value.
        return TrajectoryStageItem(
            id = id,
            trajectoryId = input.trajectoryId,
            name = stageItem.name ?: "",
            description = stageItem.description ?: "",
            image = media,
            estimationDays = estimationDays,
            examIsStopLesson = stageItem.examIsStopLesson ?: false,
            lessons = lessons,
            withCertificate = stageItem.withCertificate ?: false,
            withDeadline = stageItem.withDeadline ?: false,
            deadline = deadline,
            isAllowed = stats?.allowed ?: false,
            isCompleted = stats?.completed ?: false,
            completedAt = completedAt ?: 0L,
            progressTimestamp = completedAt,
            position = stageItem.position ?: 0
        )
    }

    override fun reverseConvert(output: TrajectoryStageItem): ResponseTrajectoryStageWithInfo {
        throw UnsupportedOperationException()
    }
}
