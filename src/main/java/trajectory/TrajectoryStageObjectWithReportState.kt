/*
 * Wraps a stage with whether it has been completed and a nullable completion time.
 */
package trajectory

data class TrajectoryStageObjectWithReportState(
    val trajectoryStageObject: TrajectoryStageObject,
    val hasBeenCompleted: Boolean,
    val completedAt: Long?
)
