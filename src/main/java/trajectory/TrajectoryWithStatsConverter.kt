/*
 * Merges a trajectory response and a separate stats response into one TrajectoryContentItem. Both
 * data parts and the trajectory id must be present, or IllegalArgumentException is thrown. All
 * dates except createdAt come from the stats part, and a deadline is derived when none is given.
 * Each stage is paired with its stats entry by id before the injected stage converter runs. Only
 * convert works; reverseConvert throws.
 */
package trajectory

import app.convert.MediaFactory
import app.convert.ValueConverter
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStageWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryWithStats
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import java.util.concurrent.TimeUnit

/**
 * Converter of network response item, that contains two distinct objects: trajectory info and trajectory stats info
 * into one entity
 */
class TrajectoryWithStatsConverter(
        private val mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        private val stageWithStatsConverter: ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>
) : ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>() {
    override fun convert(input: ResponseTrajectoryWithStats): TrajectoryContentItem {
        val trajectoryItem = input.responseTrajectory.data
                ?: throw IllegalArgumentException("field responseTrajectoryItem is null")
        val trajectoryStats = input.responseTrajectoryStats.data
                ?: throw IllegalArgumentException("field responseTrajectoryStats is null")
        val id = trajectoryItem.id?: throw IllegalArgumentException("field 'id' is null")
        val stageInfoMap = trajectoryStats.stages
        // Absent dates become 0L, so a missing assignedAt also feeds 0 into the derived deadline
        // below.
        val assignedAt = trajectoryStats.assignedAt?.let { parseDateTime(it) } ?: 0L
        val deadline = trajectoryStats.deadline?.let { parseDateTime(it) } ?: 0L
        // A null estimationDays becomes 0. For example, with no deadline, an assignedAt of
        // 1,000,000 ms and 2 days give a deadline of 1,000,000 + 172,800,000 = 173,800,000 ms.
        // With 0 days the deadline equals assignedAt.
        val estimationDays = trajectoryItem.estimationDays ?: 0

        // Without a deadline, it is computed on the client from the assignment time and the estimated days
        val validDeadline = if (deadline <= 0) assignedAt + TimeUnit.DAYS.toMillis(estimationDays.toLong()) else deadline

        // Each stage carries the trajectory id and assignedAt, plus the stats entry looked up by
        // stage id. A stage with no entry, or no stats map at all, gets null. Missing stages give
        // an empty list.
        val stagesConverterInput = trajectoryItem.stages?.map { trajectoryStageItem ->
            ResponseTrajectoryStageWithInfo(id, assignedAt, trajectoryStageItem,
                    stageInfoMap?.get(trajectoryStageItem.id)
            )
        } ?: emptyList()

        // The image list is built with the trajectory id as its owner, or is empty when no image
        // is sent.
        return TrajectoryContentItem(
                id = id,
                image = trajectoryItem.image?.let { mediaQualityConverter.create(id, null, null, MediaQuality.OwnerType.TRAJECTORY, it) }.orEmpty(),
                name = trajectoryItem.name.orEmpty(),
                description = trajectoryItem.description.orEmpty(),
                isShareable = trajectoryItem.isShareable ?: false,
                withSchedule = trajectoryItem.withSchedule ?: false,
                withCertificate = trajectoryItem.withCertificate ?: false,
                withDeadline = trajectoryItem.withDeadline ?: false,
                estimationDays = estimationDays,
                deadline = validDeadline,
                assignedAt = assignedAt,
                createdAt = trajectoryItem.createdAt?.let { parseDateTime(it) } ?: 0L,
                tags = trajectoryItem.tags.orEmpty(),
                stages = stageWithStatsConverter.convertList(stagesConverterInput)
        )
    }

    override fun reverseConvert(output: TrajectoryContentItem): ResponseTrajectoryWithStats {
        throw UnsupportedOperationException()
    }
}
