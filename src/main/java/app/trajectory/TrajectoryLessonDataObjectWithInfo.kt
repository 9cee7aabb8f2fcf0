/*
 * Immutable value wrapping a lesson with its trajectory id, a nullable progress timestamp and two
 * flags.
 */
package app.trajectory

import trajectory.TrajectoryLessonDataObject

data class TrajectoryLessonDataObjectWithInfo(
    val trajectoryId: String,
    val progressTimestamp: Long?,
    val trajectoryLessonDataObject: TrajectoryLessonDataObject,
    val examIsStopLesson: Boolean,
    val stageCompleted: Boolean
)
