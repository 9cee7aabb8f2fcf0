/*
 * Pairs a trajectory guid with the completion states of its stages.
 */
package trajectory

import app.trajectory.TrajectoryStageCompletionState

data class TrajectoryWithStagesCompletionState(
    val guid: String,
    val stagesStates: List<TrajectoryStageCompletionState>
)
