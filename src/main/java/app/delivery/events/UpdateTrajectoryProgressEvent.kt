/*
 * Data class holding a trajectory id and an optional stage id; it implements no event interface.
 */
package app.delivery.events

internal data class UpdateTrajectoryProgressEvent(val trajectoryId: String, val stageId: String?)
