/*
 * Gson request body listing trajectory ids under the JSON key trajectories; the list may be null.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestTrajectoryFeedStatsIds (
    @SerializedName("trajectories")
    val ids: List<String>? = null)
