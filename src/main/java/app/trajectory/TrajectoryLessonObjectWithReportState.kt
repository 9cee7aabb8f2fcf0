/*
 * Pairs a lesson with a completed flag and a nullable completion time.
 */
package app.trajectory

data class TrajectoryLessonObjectWithReportState(
    val trajectoryLessonObject: TrajectoryLessonObject,
    val hasBeenCompleted: Boolean,
    val completedAt: Long?
)
