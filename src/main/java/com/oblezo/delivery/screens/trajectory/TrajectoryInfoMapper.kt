package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryInfoItem

/**
 * Builds the info event from one content item. showStartButton comes from the constructor flag, not
 * the item, so all items mapped by one instance share it.
 */
internal class TrajectoryInfoMapper(
    private val enabled: Boolean
) : (TrajectoryContentItem) -> TrajectoryViewModel.ShowInfoEvent {

    override fun invoke(currentItem: TrajectoryContentItem): TrajectoryViewModel.ShowInfoEvent {
        return TrajectoryInfoItem(
            id = currentItem.id,
            stageCount = currentItem.stagesCount,
            lessonCount = currentItem.totalLessons,
            withDeadline = currentItem.withDeadline,
            assignedAt = currentItem.assignedAt,
            deadlineAt = currentItem.deadline,
            withSchedule = currentItem.withSchedule,
            withCertificate = currentItem.withCertificate,
            image = currentItem.imageContent,
            hashTags = currentItem.tags,
            title = currentItem.name,
            text = currentItem.description,
            completedLessons = currentItem.completedLessons,
            availableLessons = currentItem.availableLessons,
            showStartButton = enabled
        ).let(TrajectoryViewModel::ShowInfoEvent)
    }
}
