/*
 * Carries a stage's progress fields: its ids, its access and completion flags, and a nullable
 * timestamp.
 */
package trajectory

data class TrajectoryStageProgressObject(
    val guid: String,
    val trajectoryId: String,
    val isAllowed: Boolean,
    val isCompleted : Boolean,
    val timestamp: Long?

)
