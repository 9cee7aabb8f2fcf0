/*
 * Tags an entity bundle with stage and trajectory ids and a nullable timestamp.
 */
package app.trajectory

data class TrajectoryLessonEntityDataObjectWithInfo(
    val stageId: String,
    val trajectoryId: String,
    val progressTimestamp: Long?,
    val trajectoryLessonEntityDataObject: TrajectoryLessonEntityDataObject
)
