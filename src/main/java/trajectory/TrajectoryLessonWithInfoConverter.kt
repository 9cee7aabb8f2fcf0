/*
 * Builds a domain lesson from the API response. The lesson's own fields come from lessonItem, and
 * its progress flags and start time come from the optional lessonStatsItem. Each raw entity is
 * wrapped with the lesson's id, stage, trajectory and timestamp so the injected entity converter
 * can produce content items that carry that context. Missing optional values get defaults, and
 * reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import com.oblezo.data.api.responses.trajectory.ResponseLessonEntityWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryLessonWithInfo
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem

class TrajectoryLessonWithInfoConverter(
    private val lessonEntityConverter: ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>
) : ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>() {
    override fun convert(input: ResponseTrajectoryLessonWithInfo): TrajectoryLessonItem {
        val item = input.lessonItem
        val id = requireNotNull(item.id) { "field 'id' is null" }
        val stageId = input.stageId
        val trajectoryId = input.trajectoryId
        val progressTimestamp = input.timestamp
        // stats may be null; then isCompleted and isAllowed default to false and startAt to 0.
        val stats = input.lessonStatsItem
        // A null entities list becomes an empty content list.
        val content = item.entities?.map { ResponseLessonEntityWithInfo(id,stageId,trajectoryId,progressTimestamp, it) }
            ?.let { lessonEntityConverter.convertList(it) }
            ?: emptyList()

        return TrajectoryLessonItem(
            id = id,
            stageId = stageId,
            trajectoryId = trajectoryId,
            name = item.name ?: "",
            readingTime = item.readingTime ?: 0,
            day = item.day ?: 0,
            isCompleted = stats?.completed ?: false,
            isAllowed = stats?.allowed ?: false,
            startAt = stats?.startAt?.let { parseDateTime(it) } ?: 0L,
            progressTimestamp = progressTimestamp,
            entities = content,
            position = item.position ?: 0,
            isStopLesson = false
        )
    }

    override fun reverseConvert(output: TrajectoryLessonItem): ResponseTrajectoryLessonWithInfo {
        throw UnsupportedOperationException()
    }
}
