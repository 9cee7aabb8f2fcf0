package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryStage
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

/**
 * The arguments are positional, so their order must follow TrajectoryStage's parameters. Lessons,
 * media, isDeadlineEnabled and currentTimeMillis are not stored.
 */
class TrajectoryStageDataConverter : ValueConverter<TrajectoryStageItem, TrajectoryStage>() {
    override fun convert(input: TrajectoryStageItem): TrajectoryStage {
        return TrajectoryStage(input.id, input.trajectoryId, input.name,
            input.description, input.estimationDays, input.examIsStopLesson,
            input.withCertificate, input.withDeadline, input.deadline,
            input.isAllowed, input.isCompleted, input.progressTimestamp,
            input.position)
    }
    override fun reverseConvert(output: TrajectoryStage): TrajectoryStageItem {
        throw UnsupportedOperationException()
    }
}
