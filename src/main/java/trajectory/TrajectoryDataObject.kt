/*
 * Pairs a trajectory object with the list of its media quality entries.
 */
package trajectory

import app.trajectory.TrajectoryObject
import app.media.MediaQualityObject

data class TrajectoryDataObject(
    val trajectoryObject: TrajectoryObject,
    val media: List<MediaQualityObject>
)
