/*
 * Describes one lesson of a trajectory stage: its schedule, completion and access flags, ordered
 * entities and a mutable lock state. Its images come from the first entity only, and only if that
 * entity implements ImageContent.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import content.ImageContent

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
) : ImageContent by ImageContentDelegate(
    // Images are taken from the first entity, if it carries any
    (entities.firstOrNull() as? ImageContent)?.imageContent ?: emptyList()
) {

    /**
     * New items start as LOCKED unless the caller passes AVAILABLE.
     */
    enum class LessonState {
        AVAILABLE,
        LOCKED
    }
}
