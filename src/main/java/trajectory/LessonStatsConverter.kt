/*
 * Maps a lesson's stats from the API response, paired with its stage id, into a domain progress
 * item; reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import com.oblezo.data.api.responses.trajectory.ResponseLessonStatsItemWithInfo
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem

class LessonStatsConverter : ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>() {
    override fun convert(input: ResponseLessonStatsItemWithInfo): TrajectoryLessonProgressItem {
        // A missing stats block or lesson id throws IllegalArgumentException. Missing flags
        // default to false, a missing start time becomes 0, and a present one goes through
        // parseDateTime.
        val stats = requireNotNull(input.lessonStatsItem)
        return TrajectoryLessonProgressItem(
            id = requireNotNull(stats.lessonId),
            stageId = input.stageId,
            isAllowed = stats.allowed ?: false,
            isCompleted = stats.completed ?: false,
            startAt = stats.startAt?.let { parseDateTime(it) } ?: 0L)
    }

    override fun reverseConvert(output: TrajectoryLessonProgressItem): ResponseLessonStatsItemWithInfo {
        throw UnsupportedOperationException()
    }
}
