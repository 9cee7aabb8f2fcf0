/*
 * Rebuilds a TrajectoryContentItem from its stored form. Stages and media go to the injected
 * converters, and lesson totals and completion are derived from the converted stages. Only the
 * reverse direction works; convert throws.
 */
package trajectory

import app.convert.ValueConverter
import app.media.MediaQualityObject


import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

/**
 * Converter of request object: TrajectoryContentItem to incoming DataBase object
 */
class TrajectoryContentConverter(
        private val stagesDataConverter: ValueConverter<TrajectoryStageItem, TrajectoryStageDataObject>,
        private val mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>
) : ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>() {

    override fun convert(input: TrajectoryContentItem): TrajectoryContentDataObject {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(output: TrajectoryContentDataObject): TrajectoryContentItem {
        val trajectoryObject = output.trajectoryContentObject
        // Stages are converted first because both the lesson counters and isCompleted below are
        // computed from the converted items.
        val stages = stagesDataConverter.reverseList(output.stages)
        // Sums three values in one pass: index 0 counts lessons, index 1 adds availableLessons and
        // index 2 adds completedLessons. For example, stages with 3 and 2 lessons and 1 and 2
        // completed give totalLessons 5 and completedLessons 3. An empty stage list leaves all
        // three sums at 0.
        val trajectoryProgress = stages.fold(intArrayOf(0, 0, 0), { it, item ->
            it[0] = it[0] + item.lessons.size
            it[1] = it[1] + item.availableLessons
            it[2] = it[2] + item.completedLessons
            it
        })
        // With no stages, all on an empty list is true, so isCompleted comes out true.
        return TrajectoryContentItem(
                id = trajectoryObject.guid,
                name = trajectoryObject.name,
                description = trajectoryObject.description,
                image = mediaConverter.reverseList(output.media),
                estimationDays = trajectoryObject.estimationDays,
                isShareable = trajectoryObject.isShareable,
                withSchedule = trajectoryObject.withSchedule,
                withCertificate = trajectoryObject.withCertificate,
                withDeadline = trajectoryObject.withDeadline,
                deadline = trajectoryObject.deadline,
                assignedAt = trajectoryObject.assignedAt,
                createdAt = trajectoryObject.createdAt,
                stages = stages,
                tags = output.trajectoriesHashTags.map { it.hashTag },
                totalLessons = trajectoryProgress[0],
                availableLessons = trajectoryProgress[1],
                completedLessons = trajectoryProgress[2],
                isCompleted = stages.all(TrajectoryStageItem::isCompleted)
        )
    }
}
