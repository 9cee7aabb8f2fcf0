/*
 * Bundles a lesson that carries its report state with the lesson entities belonging to it.
 */
package trajectory

import app.trajectory.TrajectoryLessonEntityDataObject
import app.trajectory.TrajectoryLessonObjectWithReportState

data class TrajectoryLessonDataObject(
    val lessonObject: TrajectoryLessonObjectWithReportState,
    val entities: List<TrajectoryLessonEntityDataObject>
)
