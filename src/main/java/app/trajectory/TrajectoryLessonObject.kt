/*
 * Immutable value describing one lesson in a stage, with day, start time, reading time, position
 * and status flags.
 */
package app.trajectory

data class TrajectoryLessonObject(
    val guid: String,
    val stageId: String,
    val name: String,
    val day: Int,
    val readingTime: Int,
    val isCompleted: Boolean,
    val isAllowed: Boolean,
    val isStopLesson: Boolean,
    val startAt: Long,
    val position: Int
)
