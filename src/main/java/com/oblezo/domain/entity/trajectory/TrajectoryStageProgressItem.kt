/*
 * Progress of one stage within a trajectory; timestampMin may be null.
 */
package com.oblezo.domain.entity.trajectory

data class TrajectoryStageProgressItem(
    val stageId: String,
    val trajectoryId: String,
    val isAllowed: Boolean,
    val isCompleted: Boolean,
    val timestampMin: Long?
)
