package com.oblezo.data.api.requests.filter

import om.c_2

/**
 * Built with no arguments, this filter has isCompleted set to false.
 */
data class RequestTrajectoryCompletedFilter(
    @c_2("completed") val isCompleted : Boolean = false
)
