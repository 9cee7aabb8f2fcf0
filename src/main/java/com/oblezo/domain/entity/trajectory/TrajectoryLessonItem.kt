package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import image.ImageContentHolder

/**
 * state and isStopLesson are vars, yet data-class equals and hashCode include them, so changing
 * either changes equality.
 */
data class TrajectoryLessonItem(
    val id: String,
    val stageId: String,
    val trajectoryId: String,
    val name: String,
    val readingTime: Int,
    val day: Int,
    val isCompleted: Boolean,
    val isAllowed: Boolean,
    val startAt: Long,
    val progressTimestamp: Long?,
    var state: LessonState = LessonState.LOCKED,
    val position: Int,
    val entities: List<TrajectoryLessonEntityItem> = emptyList(),
    var isStopLesson: Boolean = false
) : ImageContentHolder by ImageContentDelegate(
    // Images are taken from the first entity, if it carries any
    (entities.firstOrNull() as? ImageContentHolder)?.imageContent ?: emptyList()
) {

    enum class LessonState {
        AVAILABLE,
        LOCKED
    }
}
