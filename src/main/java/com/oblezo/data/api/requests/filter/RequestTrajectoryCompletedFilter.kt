/*
 * Filter body with a completed flag that defaults to false when omitted.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestTrajectoryCompletedFilter(
    @SerializedName("completed") val isCompleted : Boolean = false
)
