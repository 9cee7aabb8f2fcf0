/*
 * Turns a network feed item into a TrajectoryItem. A null item or id is rejected, and every other
 * missing field is replaced with a default. Only this forward direction works; reverseConvert
 * throws.
 */
package trajectory

import app.convert.MediaFactory
import app.convert.ValueConverter
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryItem

/**
 * Converter of network response item to domain entity
 */
class TrajectoryFeedConverter(
        private val mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>) : ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>() {

    /**
     * The parameter is nullable, so a null input fails with IllegalArgumentException rather than a
     * NullPointerException.
     */
    override fun convert(item: ResponseTrajectoryFeedItem?): TrajectoryItem =
            with(item ?: throw IllegalArgumentException("input item is NULL")) {
                // The id is required both as the entity id and as the owner id passed to the media
                // factory for the image.
                val trajectoryId = id ?: throw IllegalArgumentException("field 'id' is NULL")
                // Defaults are empty strings and tags, false flags, estimationDays -1, 0L for each
                // absent date, and an empty image list when no image is sent.
                return TrajectoryItem(
                        id = trajectoryId,
                        label = name.orEmpty(),
                        description = description.orEmpty(),
                        estimationDays = estimationDays ?: -1,
                        isShareable = isShareable ?: false,
                        withSchedule = withSchedule ?: false,
                        withDeadline = withDeadline ?: false,
                        deadline = deadline?.let { parseDateTime(it) } ?: 0L,
                        createdAt = createdAt?.let { parseDateTime(it) } ?: 0L,
                        assignedAt = assignedAt?.let { parseDateTime(it) } ?: 0L,
                        image = image?.let { mediaQualityConverter.create(trajectoryId, null, null, MediaQuality.OwnerType.TRAJECTORY, it) }
                                ?: emptyList(),
                        tags = tags.orEmpty()
                )
            }

    override fun reverseConvert(output: TrajectoryItem): ResponseTrajectoryFeedItem {
        throw UnsupportedOperationException("Not implemented!")
    }

}
