/*
 * Gson-mapped shape of a trajectory statistics response: an optional data object holding the
 * trajectory id, assignment and deadline strings, and per-stage stats keyed by string.
 */
package com.oblezo.data.api.responses.trajectory

import com.google.gson.annotations.SerializedName

data class ResponseTrajectoryStats (

    @SerializedName("data")
    val data: ResponseTrajectoryStatsItem? = null
) {

    data class ResponseTrajectoryStatsItem (

        @SerializedName("trajectory_id")
        val trajectoryId: String?,

        @SerializedName("assigned_at")
        val assignedAt: String?,

        @SerializedName("deadline")
        val deadline: String?,

        @SerializedName("stages")
        val stages: Map<String, ResponseStageStatsItem>?,
    )
}
