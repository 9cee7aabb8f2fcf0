/*
 * Groups a trajectory's content record with its media, its stages with their lessons, and its
 * hashtags.
 */
package trajectory

import app.hashtag.TrajectoryHashTagObject
import app.media.MediaQualityObject

data class TrajectoryContentDataObject(
    val trajectoryContentObject: TrajectoryContentObject,
    val media: List<MediaQualityObject>,
    val stages: List<TrajectoryStageDataObject>,
    val trajectoriesHashTags: List<TrajectoryHashTagObject>
)
