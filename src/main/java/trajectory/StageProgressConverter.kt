/*
 * Turns a stage stats response into a holder that pairs the stage's own progress with per-lesson
 * progress. Lesson stats are wrapped with the stage id and passed as one list to the injected
 * lesson converter. The reverse direction throws.
 */
package trajectory

import app.convert.ValueConverter
import com.oblezo.data.api.responses.trajectory.ResponseLessonStatsItemWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseStageStatsItemWithInfo
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressHolder
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem
import java.util.concurrent.TimeUnit

/**
 * Converts trajectory stage data and trajectory info to stage progress
 */
internal class StageProgressConverter(
    private val lessonConverter: ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>
): ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>() {
    override fun convert(
        input: ResponseStageStatsItemWithInfo
    ): TrajectoryStageProgressHolder {
        val response = input.responseStageItem
        // A missing stageId throws IllegalArgumentException with the default requireNotNull
        // message.
        val stageId = requireNotNull(response.stageId)

        // Only the map values are kept, in the map's iteration order, and the lesson keys are
        // dropped. A null map becomes an empty list.
        val lessons = response.lessons?.map { lesson ->
            // Attach the stage id to each lesson's stats
            ResponseLessonStatsItemWithInfo(
                stageId = stageId,
                lessonStatsItem = lesson.value
            )
        }.orEmpty()

        // timestampMin goes from seconds to milliseconds, so 60 becomes 60_000, and it stays null
        // when absent. The allowed and completed flags default to false.
        return TrajectoryStageProgressHolder(
            stageProgress = TrajectoryStageProgressItem(
                stageId = stageId,
                trajectoryId = input.trajectoryId,
                isAllowed = response.allowed ?: false,
                isCompleted = response.completed ?: false,
                timestampMin = response.timestampMin?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
            ),
            lessonsProgresses = lessonConverter.convertList(lessons)
        )
    }

    override fun reverseConvert(
        output: TrajectoryStageProgressHolder
    ): ResponseStageStatsItemWithInfo {
        throw UnsupportedOperationException()
    }

}
