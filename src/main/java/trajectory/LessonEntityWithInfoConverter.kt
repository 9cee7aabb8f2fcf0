/*
 * Turns one lesson entity from the API response into a domain card or training item, chosen by the
 * raw type string. The entity arrives already wrapped with its lesson, stage, trajectory and
 * progress timestamp. Reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import com.oblezo.data.api.responses.trajectory.ResponseLessonEntityWithInfo
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem

class LessonEntityWithInfoConverter : ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>() {
    override fun convert(input: ResponseLessonEntityWithInfo): TrajectoryLessonEntityItem {
        val item = input.lessonEntity
        // requireNotNull throws IllegalArgumentException when id, entityId or type is missing, so
        // a malformed entity fails instead of producing a partial item; a missing position becomes
        // 0.
        val id = requireNotNull(item.id)
        val lessonId = input.lessonId
        val stageId = input.stageId
        val trajectoryId = input.trajectoryId
        val progressTimestamp = input.progressTimestamp
        val entityId = requireNotNull(item.entityId)
        val position = item.position ?: 0
        // Matching is exact. Any string other than "lesson_card" or "lesson_training", including
        // one that differs only in case, throws with the value in the message.
        return when (val type = requireNotNull(item.type)) {
            "lesson_card" -> TrajectoryLessonCardItem(id, lessonId, stageId, trajectoryId, entityId, progressTimestamp, position)
            "lesson_training" -> TrajectoryLessonTrainingItem(id, lessonId, stageId, trajectoryId, entityId, progressTimestamp, position)
            else -> throw IllegalArgumentException("unknown lesson type $type")
        }
    }

    override fun reverseConvert(output: TrajectoryLessonEntityItem): ResponseLessonEntityWithInfo {
        throw UnsupportedOperationException()
    }
}
