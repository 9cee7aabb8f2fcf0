package com.oblezo.data.api.responses.trajectory

/**
 * Tags a stage stats item with the id of its trajectory.
 */
data class ResponseStageStatsItemWithInfo(val trajectoryId: String, val responseStageItem: ResponseStageStatsItem)
