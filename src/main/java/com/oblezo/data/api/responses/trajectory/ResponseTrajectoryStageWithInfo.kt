/*
 * Bundles one stage with its trajectory id, its assignment time as a Long and optional stats.
 */
package com.oblezo.data.api.responses.trajectory

data class ResponseTrajectoryStageWithInfo(
    val trajectoryId: String,
    val assignedAt: Long,
    val responseStage: ResponseTrajectory.ResponseStageItem,
    val responseStageStats: ResponseStageStatsItem?
)
