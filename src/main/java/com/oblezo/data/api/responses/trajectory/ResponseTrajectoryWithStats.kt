/*
 * Pairs a trajectory response with its statistics response in one value.
 */
package com.oblezo.data.api.responses.trajectory

data class ResponseTrajectoryWithStats(
    val responseTrajectory: ResponseTrajectory,
    val responseTrajectoryStats: ResponseTrajectoryStats,
)
