/*
 * Immutable completion state of one stage, with a nullable timestamp and completion time.
 */
package app.trajectory

data class TrajectoryStageCompletionState(
    val stageId: String,
    val timestamp: Long?,
    val isCompleted: Boolean,
    val hasBeenCompleted: Boolean,
    val completedAt: Long?
)
