/*
 * Works out, for a trajectory at a given moment, when it unlocks and what share of its deadline
 * time remains.
 */
package com.oblezo.domain.entity.trajectory

data class TrajectoryWithProgressItem(val trajectoryItem: TrajectoryItem, val progressItem: TrajectoryProgressItem) {
    private val totalTime: Float = (trajectoryItem.deadline - trajectoryItem.assignedAt).coerceAtLeast(0L).toFloat()

    fun getLockedTime(millis: Long): Long? {
        val trajectoryAssignedAt = trajectoryItem.assignedAt
        // A future assignedAt wins; otherwise a future lessonTime counts only when no lessons are
        // available; otherwise null.
        return trajectoryAssignedAt.takeIf { it > millis } ?: progressItem.lessonTime?.takeIf { it > millis && progressItem.availableLessons == 0 }
    }

    /**
     * For example, assignedAt 0, deadline 100 and millis 25 give 0.75, and a passed deadline gives
     * 0.
     */
    fun getRemainingTimeRatio(millis: Long) =
        if (trajectoryItem.withDeadline) (if (totalTime > 0f) (trajectoryItem.deadline - millis).coerceAtLeast(0L) / totalTime else 0f)
        else 1f
}
