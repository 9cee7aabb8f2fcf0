package com.oblezo.domain.entity.trajectory

/**
 * The content of a trajectory lesson (a card or a training) with where it stands in the
 * trajectory.
 */
sealed interface TrajectoryLessonEntityItem {
    val id: String
    val lessonId: String
    val stageId: String
    val trajectoryId: String
    val entityId: String
    val progressTimestamp: Long?
    val position: Int
}
