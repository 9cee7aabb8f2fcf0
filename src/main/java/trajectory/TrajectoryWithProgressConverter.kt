/*
 * Rebuilds a TrajectoryWithProgressItem from a stored TrajectoryDataObject, splitting its flat
 * trajectoryObject back into a trajectory item and a progress item. Stored media objects are
 * turned back into MediaQuality values through the injected converter's reverseList, which is the
 * only use of that dependency here. Only reverseConvert does any work.
 */
package trajectory

import app.convert.ValueConverter
import app.media.MediaQualityObject

import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryItem
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem

/**
 * Converts stored trajectory data back to trajectory and trajectory progress items
 */
internal class TrajectoryWithProgressConverter(
    private val mediaQualityObjectConverter: ValueConverter<MediaQuality, MediaQualityObject>
): ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject>() {
    override fun convert(
        input: TrajectoryWithProgressItem
    ): TrajectoryDataObject {
        // Only the reverse direction is supported; converting to TrajectoryDataObject always throws.
        throw UnsupportedOperationException()
    }

    /**
     * The trajectory's guid fills both the item id and the progress trajectoryId, which keeps the
     * two halves tied to the same trajectory. Tags are always an empty list, whatever was stored.
     * Every other field is passed through unchanged, under the same names that
     * TrajectoryFlatConverter uses in the forward direction.
     */
    override fun reverseConvert(
        output: TrajectoryDataObject
    ): TrajectoryWithProgressItem {
        // Converting trajectory object back to trajectory item
        return TrajectoryWithProgressItem(
            // Trajectory item without labels
            trajectoryItem = TrajectoryItem(
                id = output.trajectoryObject.guid,
                label = output.trajectoryObject.name,
                description = output.trajectoryObject.description,
                estimationDays = output.trajectoryObject.estimationDays,
                isShareable = output.trajectoryObject.isShareable,
                withSchedule = output.trajectoryObject.withSchedule,
                withDeadline = output.trajectoryObject.withDeadline,
                deadline = output.trajectoryObject.deadline,
                createdAt = output.trajectoryObject.createdAt,
                assignedAt = output.trajectoryObject.assignedAt,
                image = mediaQualityObjectConverter.reverseList(output.media),
                tags = listOf()
            ),
            // Trajectory progress item for progress info
            progressItem = TrajectoryProgressItem(
                trajectoryId = output.trajectoryObject.guid,
                completedLessons = output.trajectoryObject.completedLessons,
                percentage = output.trajectoryObject.percentage,
                totalLessons = output.trajectoryObject.totalLessons,
                availableLessons = output.trajectoryObject.availableLessons,
                lessonTime = output.trajectoryObject.lessonTime
            )
        )
    }
}
