/*
 * Lists the completion state of each lesson in one stage of a trajectory.
 */
package trajectory

data class TrajectoryStageWithLessonsCompletionState(
    val stageId: String,
    val trajectoryId : String,
    val timestamp : Long?,
    val lessonsState: List<TrajectoryLessonCompletionState>
)
