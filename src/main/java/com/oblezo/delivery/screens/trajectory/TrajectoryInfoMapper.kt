package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryInfoItem

/**
 * Builds the info event from one content item. includePassed comes from the constructor flag, not
 * the item, so all items mapped by one instance share it. assignedAt becomes assignedDate and
 * imageContent becomes quality.
 */
internal class TrajectoryInfoMapper(
    private val enabled: Boolean
) : (TrajectoryContentItem) -> TrajectoryViewModel.ShowInfoEvent {

    override fun invoke(currentItem: TrajectoryContentItem): TrajectoryViewModel.ShowInfoEvent {
        return TrajectoryInfoItem(
            stagesCount = currentItem.stagesCount,
            totalLessons = currentItem.totalLessons,
            withDeadline = currentItem.withDeadline,
            assignedDate = currentItem.assignedAt,
            deadline = currentItem.deadline,
            withSchedule = currentItem.withSchedule,
            withCertificate = currentItem.withCertificate,
            quality = currentItem.imageContent,
            tags = currentItem.tags,
            name = currentItem.name,
            description = currentItem.description,
            completedLessons = currentItem.completedLessons,
            availableLessons = currentItem.availableLessons,
            includePassed = enabled
        ).let(TrajectoryViewModel::ShowInfoEvent)
    }
}
