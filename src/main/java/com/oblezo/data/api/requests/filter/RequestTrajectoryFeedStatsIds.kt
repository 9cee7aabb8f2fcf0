package com.oblezo.data.api.requests.filter

import om.SerializedName

/**
 * The ids are sent under the key trajectories and default to null.
 */
data class RequestTrajectoryFeedStatsIds (
    @SerializedName("trajectories")
    val ids: List<String>? = null)
