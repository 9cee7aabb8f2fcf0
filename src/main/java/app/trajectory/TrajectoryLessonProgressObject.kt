/*
 * Immutable lesson progress record with guid, stage id, two flags and start time.
 */
package app.trajectory

data class TrajectoryLessonProgressObject(
    val guid: String,
    val stageId: String,
    val isCompleted: Boolean,
    val isAllowed: Boolean,
    val startAt: Long
)
