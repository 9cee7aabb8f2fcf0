/*
 * Records one lesson's completion flags along with a nullable completion time.
 */
package trajectory

data class TrajectoryLessonCompletionState(
    val lessonId: String,
    val isCompleted: Boolean,
    val isStopLesson: Boolean,
    val hasBeenCompleted: Boolean,
    val completedAt: Long?
)
