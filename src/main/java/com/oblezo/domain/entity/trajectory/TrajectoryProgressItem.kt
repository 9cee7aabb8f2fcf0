/*
 * Holds lesson progress counts for one trajectory.
 */
package com.oblezo.domain.entity.trajectory

/**
 * The -1 defaults on the totals set them apart from a real count of zero.
 */
data class TrajectoryProgressItem(
    val trajectoryId: String,
    val completedLessons: Int = 0,
    val percentage: Int = 0,
    val totalLessons: Int = -1,
    val availableLessons: Int = -1,
    val lessonTime: Long? = null
)
