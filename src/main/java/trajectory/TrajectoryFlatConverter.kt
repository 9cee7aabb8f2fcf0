/*
 * Flattens a trajectory and its progress into one TrajectoryObject. Descriptive and schedule
 * fields come from trajectoryItem, and lesson counts, percentage and lesson time come from
 * progressItem. Converting back throws.
 */
package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryObject
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem

internal class TrajectoryFlatConverter: ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>() {
    override fun convert(
        input: TrajectoryWithProgressItem
    ): TrajectoryObject {
        // label becomes name and id becomes guid. The image and tags of trajectoryItem, and the
        // trajectoryId of progressItem, are not carried over.
        return TrajectoryObject(
            guid = input.trajectoryItem.id,
            name = input.trajectoryItem.label,
            description = input.trajectoryItem.description,
            estimationDays = input.trajectoryItem.estimationDays,
            isShareable = input.trajectoryItem.isShareable,
            withSchedule = input.trajectoryItem.withSchedule,
            withDeadline = input.trajectoryItem.withDeadline,
            deadline = input.trajectoryItem.deadline,
            createdAt = input.trajectoryItem.createdAt,
            assignedAt = input.trajectoryItem.assignedAt,
            completedLessons = input.progressItem.completedLessons,
            percentage = input.progressItem.percentage,
            totalLessons = input.progressItem.totalLessons,
            availableLessons = input.progressItem.availableLessons,
            lessonTime = input.progressItem.lessonTime,
        )
    }

    /**
     * Any call fails with UnsupportedOperationException, so this converter can only be used in the
     * forward direction.
     */
    override fun reverseConvert(
        output: TrajectoryObject
    ): TrajectoryWithProgressItem {
        throw UnsupportedOperationException()
    }
}
