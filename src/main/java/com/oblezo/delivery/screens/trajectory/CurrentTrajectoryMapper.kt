/*
 * Builds trajectory statistics from one content item by copying its counts and dates, and derives
 * lessonTime from the lessons of its stages.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

internal object CurrentTrajectoryMapper : (TrajectoryContentItem) -> TrajectoryViewModel.TrajectoryStatistics {
    override fun invoke(item: TrajectoryContentItem): TrajectoryViewModel.TrajectoryStatistics {
        // Every lesson is compared with this one instant. lessonTime is the startAt of the first
        // lesson, in stage then lesson order, that starts after now, or null if none does: with
        // now 1000 and starts 500, 2000, 1500 it is 2000.
        val currentTime = System.currentTimeMillis()
        return TrajectoryViewModel.TrajectoryStatistics(
            trajectoryId = item.id,
            totalLessons = item.totalLessons,
            completedLessons = item.completedLessons,
            availableLessons = item.availableLessons,
            withDeadline = item.withDeadline,
            deadline = item.deadline,
            assignedAt = item.assignedAt,
            lessonTime = item.stages.asSequence()
                .flatMap(StageLessonsMapper)
                .firstOrNull { it.startAt > currentTime }
                ?.startAt
        )
    }
}
