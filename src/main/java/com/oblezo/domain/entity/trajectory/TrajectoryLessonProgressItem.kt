/*
 * Carries the completion, access and start time of one lesson in a stage.
 */
package com.oblezo.domain.entity.trajectory

data class TrajectoryLessonProgressItem(
    val id: String,
    val stageId: String,
    val isCompleted: Boolean,
    val isAllowed: Boolean,
    val startAt: Long,
)
