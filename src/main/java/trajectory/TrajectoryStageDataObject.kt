/*
 * Nests one stage's report-state record with its media and lesson data, forming a stage level of
 * the trajectory tree.
 */
package trajectory

import app.media.MediaQualityObject

data class TrajectoryStageDataObject(
    val trajectoryStageDataObject: TrajectoryStageObjectWithReportState,
    val media: List<MediaQualityObject>,
    val lessons: List<TrajectoryLessonDataObject>
)
