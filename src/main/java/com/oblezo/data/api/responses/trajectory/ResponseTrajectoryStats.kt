package com.oblezo.data.api.responses.trajectory

import app.json.JsonName

data class ResponseTrajectoryStats (

    @JsonName("data")
    val data: ResponseTrajectoryStatsItem? = null
) {

    /**
     * Every field may be null; stages maps a string key to that stage's stats.
     */
    data class ResponseTrajectoryStatsItem (

        @JsonName("trajectory_id")
        val trajectoryId: String?,

        @JsonName("assigned_at")
        val assignedAt: String?,

        @JsonName("deadline")
        val deadline: String?,

        @JsonName("stages")
        val stages: Map<String, ResponseStageStatsItem>?,
    )
}
