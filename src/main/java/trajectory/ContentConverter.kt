/*
 * Maps a trajectory content item into a TrajectoryContentObject field by field, renaming only id
 * to guid. The mapping runs one way, because the reverse direction throws.
 */
package trajectory

import app.convert.ValueConverter

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

/**
 * Converts a trajectory content item to a content object
 */
internal class ContentConverter: ValueConverter<TrajectoryContentItem, TrajectoryContentObject>() {
    /**
     * Every value is passed through as it is, so the nullability and units of deadline, assignedAt
     * and createdAt are those of the input item.
     */
    override fun convert(
        input: TrajectoryContentItem
    ): TrajectoryContentObject {
        return TrajectoryContentObject(
            guid = input.id,
            name = input.name,
            description = input.description,
            estimationDays = input.estimationDays,
            isShareable = input.isShareable,
            withSchedule = input.withSchedule,
            withCertificate = input.withCertificate,
            withDeadline = input.withDeadline,
            deadline = input.deadline,
            assignedAt = input.assignedAt,
            createdAt = input.createdAt
        )
    }

    override fun reverseConvert(output: TrajectoryContentObject): TrajectoryContentItem {
        throw UnsupportedOperationException()
    }
}
