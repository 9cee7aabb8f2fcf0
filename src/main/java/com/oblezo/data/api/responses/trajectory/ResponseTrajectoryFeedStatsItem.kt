/*
 * Holds the progress counters for one trajectory, and trajectoryId links them to a feed item.
 */
package com.oblezo.data.api.responses.trajectory

import com.google.gson.annotations.SerializedName

/**
 * The counters default to 0 rather than null, so a missing key reads as zero progress.
 */
data class ResponseTrajectoryFeedStatsItem(
    @SerializedName("trajectory_id")
    val trajectoryId: String? = null,
    @SerializedName("completed_lessons")
    val completedLessons: Int = 0,
    @SerializedName("percentage")
    val percentage: Int = 0,
    @SerializedName("total_lessons")
    val totalLessons: Int = 0,
    @SerializedName("available_lessons")
    val availableLessons: Int = 0,
    @SerializedName("lesson_time")
    val lesson_time: String? = null
)
